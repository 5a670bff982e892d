package listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import app.flashlight.activity.FlashlightActivity;

// Scanner buttons: 0 gallery, 1 flash, 2 close
public final class ActionClickListener implements View.OnClickListener {
    public final FlashlightActivity activity;
    public final int kind;

    public ActionClickListener(FlashlightActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FlashlightActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                return;
            case 1:
                activity.flashOn = !activity.flashOn;
                activity.toggleFlash();
                return;
            default:
                activity.finish();
        }
    }
}
