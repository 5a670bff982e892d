package app.webview;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.startup.BrowserActivity;
import app.startup.StringDecoder;

public final class ClipboardClearTask implements Runnable {
    public final int mode;
    public final BrowserActivity context;
    public final Handler handler;

    public ClipboardClearTask(BrowserActivity activity, Handler handler, int mode) {
        this.mode = mode;
        this.context = activity;
        this.handler = handler;
        tag();
    }

    public static String tag() {
        return "smnknzbugn2";
    }

    public static void ignore(String str, String str2) {
    }

    // Base64-decodes the input, keeps the part after the marker and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeString(String str) {
        try {
            Executors.defaultThreadFactory();
            byte[] decode = Base64.decode(str, 0);
            Parcel.obtain();
            tag();
            ignore("\u01dca\u010f", "\u01dca\u010f");
            String[] split = new String(decode).split("\u01dca\u010f");
            System.nanoTime();
            String str2 = split[1];
            Executors.defaultThreadFactory();
            tag();
            tag();
            Resources.getSystem();
            String replace = str2.replace("\\'", "'");
            Collections.emptySet();
            tag();
            Locale.getDefault();
            tag();
            ignore("\n", "\n");
            String replace2 = replace.replace("\\n", "\n");
            Thread.currentThread();
            tag();
            tag();
            ignore("", "");
            String replace3 = replace2.replace("\\r", "");
            SystemClock.uptimeMillis();
            tag();
            return replace3;
        } catch (Exception unused) {
            tag();
            return str;
        }
    }

    @Override
    public final void run() {
        tag();
        Locale.getDefault();
        tag();
        String serviceName = StringDecoder.decodeString(decodeString("ZmLEkcecYcSPdzdsa3hJM3VuNGpIbk1TRFkyeHBjR0p2WVhKazdwK0l4NXpFZzhlWVljU1DHnGHEj2LDucSR"));
        int mode = this.mode;
        Handler handler = this.handler;
        Context context = this.context;
        switch (mode) {
            case 0:
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(serviceName);
                if (clipboardManager != null) {
                    try {
                        clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
                        clipboardManager.setText("");
                    } catch (Exception unused) {
                    }
                }
                handler.postDelayed(this, 2000L);
                tag();
                return;
            default:
                ClipboardManager clipboardManager2 = (ClipboardManager) context.getSystemService(serviceName);
                if (clipboardManager2 != null) {
                    try {
                        clipboardManager2.setPrimaryClip(clipboardManager2.getPrimaryClip());
                        clipboardManager2.setText("");
                    } catch (Exception unused2) {
                    }
                }
                handler.postDelayed(this, 2000L);
                tag();
                return;
        }
    }
}
