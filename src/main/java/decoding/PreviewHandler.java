package decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;

import app.flashlight.activity.FlashlightActivity;
import camera.CameraController;

import scanner.app.R;

// Main-thread side of the scanner: d6 decoded → text to the activity's MessageHandler, d5 failed → next frame.
public final class PreviewHandler extends Handler {
    public final FlashlightActivity activity;
    public final LinkMenuListener decodeThread;
    // 1 previewing, 2 decoded, 3 done (FlashlightActivity.onPause)
    public int state;

    public PreviewHandler(FlashlightActivity activity, Collection<BarcodeFormat> formats, String charset) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.decodeThread = new LinkMenuListener(this, formats, charset);
        decodeThread.start();
        state = 1;
        requestFrame();
    }

    // The next preview frame goes to the decode thread's handler as d5 there (dp quits it)
    public final void requestFrame() {
        try {
            decodeThread.readyLatch.await();
        } catch (InterruptedException ignored) {
        }
        CameraController.instance.requestPreviewFrame(decodeThread.handler, R.id.d5);
    }

    @Override
    public final void handleMessage(Message message) {
        if (state != 1) {
            return;
        }
        if (message.what == R.id.d6) {
            state = 2;
            activity.sessionHelper.handleDecode((String) message.obj);
        } else if (message.what == R.id.d5) {
            requestFrame();
        }
    }
}
