package camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraController {
    public static CameraController instance;
    public static Camera camera;

    public final Context context;
    public final FrameBuffer buffer = new FrameBuffer();
    public final ProgressAnimationListener listener = new ProgressAnimationListener(buffer);
    // One-shot preview callbacks exist after Cupcake
    public final boolean usePreviewCallback = Build.VERSION.SDK_INT > 3;
    public boolean previewing;
    public Rect framingRect;

    public CameraController(Context context) {
        this.context = context;
    }

    public final void startPreview(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException();
            }
        }
        camera.setPreviewDisplay(holder);
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    // Asks for the next preview frame, delivered to handler as message what
    public final void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            listener.data = handler;
            listener.index = what;
            if (usePreviewCallback) {
                camera.setOneShotPreviewCallback(listener);
            } else {
                camera.setPreviewCallback(listener);
            }
        }
    }

    // The viewfinder: a square of three quarters of the shorter screen side, centred
    public final Rect framingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
