package app.webview;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;

import java.util.concurrent.Executors;

import app.startup.BrowserActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final BrowserActivity activity;

    public CancelListener(BrowserActivity activity) {
        this.activity = activity;
        tag();
    }

    // Base64-decodes the input, keeps the part after the marker and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeString(String str) {
        try {
            SystemClock.elapsedRealtime();
            byte[] decode = Base64.decode(str, 0);
            VelocityTracker.obtain();
            tag();
            ignore("\u00fab\u010d", "\u00fab\u010d");
            String[] split = new String(decode).split("\u00fab\u010d");
            VelocityTracker.obtain();
            String str2 = split[1];
            System.nanoTime();
            tag();
            ignore("\\'", "\\'");
            tag();
            ignore("'", "'");
            String replace = str2.replace("\\'", "'");
            Executors.defaultThreadFactory();
            tag();
            tag();
            SystemClock.uptimeMillis();
            String replace2 = replace.replace("\\n", "\n");
            tag();
            SystemClock.uptimeMillis();
            tag();
            String replace3 = replace2.replace("\\r", "");
            Runtime.getRuntime();
            tag();
            return replace3;
        } catch (Exception unused) {
            tag();
            return str;
        }
    }

    public static void ignore(String str, String str2) {
    }

    public static String tag() {
        return "jt1fov8m4ssqt4xix6j4_y8e5g2y5zoy0opq6raeie2oh6lj1";
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.cancelFileCallbacks();
        tag();
    }
}
