package app.startup;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;

import java.util.Locale;

/**
 * Both decoders read the same format: Base64 text whose decoded form holds the payload after a
 * separator. They differ only in the separator.
 */
public class StringDecoder {
    public StringDecoder() {
        marker();
    }

    public static String marker() {
        return "zb9jz462dcdpicr_97f8fcnqcr";
    }

    // Does nothing.
    public static void logPair(String first, String second) {
    }

    // Base64-decodes the text, keeps the part after the separator and unescapes it; returns the input unchanged on failure.
    public static String decodeText(String str) {
        String str3;
        try {
            Runtime.getRuntime();
            byte[] bytes = Base64.decode(str, 0);
            System.nanoTime();
            String str2 = new String(bytes);
            marker();
            Runtime.getRuntime();
            // Only the segment after the first separator, up to any second one, survives. With no
            // separator, split[1] throws and the input is returned as is.
            String[] split = str2.split("dcă");
            Runtime.getRuntime();
            str3 = split[1];
        } catch (Exception e) {
            marker();
            return str;
        }
        marker();
        logPair("\\'", "\\'");
        marker();
        logPair("'", "'");
        String str4 = str3.replace("\\'", "'");
        marker();
        logPair("\\n", "\\n");
        marker();
        logPair("\n", "\n");
        String str5 = str4.replace("\\n", "\n");
        Resources.getSystem();
        marker();
        logPair("\\r", "\\r");
        marker();
        logPair("", "");
        // Escaped \r sequences are removed rather than turned into carriage returns.
        String str6 = str5.replace("\\r", "");
        marker();
        return str6;
    }

    // Base64-decodes the text, keeps the part after the separator and unescapes it; returns the input unchanged on failure.
    public static String decodeString(String str) {
        String str3;
        try {
            byte[] bytes = Base64.decode(str, 0);
            Runtime.getRuntime();
            String str2 = new String(bytes);
            marker();
            logPair("\ue7c8\u01dc\u0103", "\ue7c8\u01dc\u0103");
            // Taking split[1] keeps only the segment after the first separator. A missing
            // separator throws here, and the catch returns the input unchanged.
            String[] split = str2.split("\ue7c8\u01dc\u0103");
            Locale.getDefault();
            str3 = split[1];
        } catch (Exception e) {
            marker();
            return str;
        }
        Parcel.obtain();
        marker();
        Thread.currentThread();
        marker();
        logPair("'", "'");
        String str4 = str3.replace("\\'", "'");
        marker();
        logPair("\\n", "\\n");
        marker();
        SystemClock.uptimeMillis();
        String str5 = str4.replace("\\n", "\n");
        System.nanoTime();
        marker();
        logPair("\\r", "\\r");
        marker();
        Thread.currentThread();
        String str6 = str5.replace("\\r", "");
        Resources.getSystem();
        marker();
        return str6;
    }
}
