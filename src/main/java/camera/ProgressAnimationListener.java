package camera;

import android.hardware.Camera;
import android.os.Handler;

// Preview callback: hands one frame to `data` (the decode thread's handler) as message `index`.
public final class ProgressAnimationListener implements Camera.PreviewCallback {
    public final FrameBuffer buffer;
    public Handler data;
    public int index;

    public ProgressAnimationListener(FrameBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void onPreviewFrame(byte[] frame, Camera camera) {
        Handler handler = this.data;
        if (handler == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        buffer.frame = frame;
        buffer.size = frame.length;
        handler.obtainMessage(index, size.width, size.height, buffer).sendToTarget();
        this.data = null;
    }
}
