package app.webview;

import android.content.pm.ActivityInfo;
import android.util.Base64;

import app.startup.AppBootstrap;
import app.startup.BrowserActivity;

public final class CountdownHandler extends android.os.CountDownTimer {
    public static String getMarker() {
        return "kyzqmfavgzfab7s4o1zqx38h938tz680j7w6rp4g5kd33e_z0";
    }
    /**
     * Decodes Base64 text, keeps the part after the separator and unescapes quotes and line breaks.
     * Returns the input unchanged when decoding or splitting fails.
     */
    public static String decodeText(String text) {
        String payload;
        try {
            android.view.ViewConfiguration.getPressedStateDuration();
            byte[] rawData = Base64.decode(text, 0);
            android.os.SystemClock.uptimeMillis();
            String decoded = new String(rawData);
            getMarker();
            String marker = "\u01dc\u01d8\u0101";
            sink(marker, marker);
            String[] parts = decoded.split(marker);
            java.util.Collections.emptySet();
            payload = parts[1];
        } catch (Exception ignored) {
            getMarker();
            return text;
        }
        getMarker();
        java.lang.System.nanoTime();
        getMarker();
        String apostrophe = "'";
        sink(apostrophe, apostrophe);
        String escapedApostrophe = "\\'";
        String restored = payload.replace(escapedApostrophe, apostrophe);
        getMarker();
        android.os.Looper.getMainLooper();
        getMarker();
        String escapedNewline = "\\n";
        restored = restored.replace(escapedNewline, "\n");
        java.util.Collections.emptySet();
        getMarker();
        String escapedCarriageReturn = "\\r";
        sink(escapedCarriageReturn, escapedCarriageReturn);
        getMarker();
        android.view.ViewConfiguration.getPressedStateDuration();
        restored = restored.replace(escapedCarriageReturn, "");
        java.util.Collections.emptyList();
        getMarker();
        return restored;
    }
    public static void sink(String x, String y) {}
    public final int position;
    public final BrowserActivity activity;

    public CountdownHandler(BrowserActivity activity, long duration, long interval, int position) {
        super(duration, interval);
        this.position = position;
        this.activity = activity;
        getMarker();
    }

    @Override
    public final void onFinish() {
        switch (position) {
            default: {
                getMarker();
                return;
            }
            case 0: 
        }
        activity.buildStartUrl();
        getMarker();
    }

    @Override
    public final void onTick(long millis) {
        switch (position) {
            default: {
                int requestedOrientation = AppBootstrap.enabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(requestedOrientation);
                getMarker();
                return;
            }
            case 0: 
        }
        android.widget.TextView timerTextView = activity.countdownView;
        long secondsLeft = millis / 1000;
        getMarker();
        String emptyString = "";
        sink(emptyString, emptyString);
        String text = emptyString + secondsLeft;
        timerTextView.setText(text);
        getMarker();
    }

}
