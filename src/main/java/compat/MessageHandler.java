package compat;

import android.content.Intent;
import android.net.Uri;

import app.flashlight.activity.FlashlightActivity;
import app.startup.BrowserActivity;

// Takes the scanner's decoded text back to the browser, which loads it.
public final class MessageHandler {
    public final FlashlightActivity activity;

    public MessageHandler(FlashlightActivity activity) {
        this.activity = activity;
    }

    public final void handleDecode(String text) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(text));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
