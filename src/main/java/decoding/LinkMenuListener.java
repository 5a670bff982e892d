package decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.flashlight.activity.FlashlightActivity;
import app.flashlight.view.ViewfinderView;
import camera.CameraController;
import camera.FrameBuffer;
import geometry.ChromeClient;

import scanner.app.R;

// The scanner's decode thread: decodes preview frames and answers the PreviewHandler with d6 / d5.
public final class LinkMenuListener extends Thread implements Handler.Callback, ResultPointCallback {
    public final PreviewHandler previewHandler;
    public final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Counted down once handler exists; callers must wait on it, because handler is null until
     * then.
     */
    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public Handler handler;
    public int frameWidth;
    public int frameHeight;

    public LinkMenuListener(PreviewHandler previewHandler, Collection<BarcodeFormat> formats, String charset) {
        this.previewHandler = previewHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, only QR codes are decoded.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats != null ? formats : EnumSet.of(BarcodeFormat.QR_CODE));
        if (charset != null) {
            hints.put(DecodeHintType.CHARACTER_SET, charset);
        }
        // Lets the reader report candidate points to foundPossibleResultPoint while decoding.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, this);
        reader.setHints(hints);
    }

    @Override
    public final void run() {
        // The thread runs its own looper, so frames are decoded here, off the main thread, one
        // message at a time.
        Looper.prepare();
        handler = new Handler(Looper.myLooper(), this);
        readyLatch.countDown();
        Looper.loop();
    }

    @Override
    public final boolean handleMessage(Message message) {
        // R.id.dp quits the loop and ends the thread; later messages are never handled.
        if (message.what == R.id.dp) {
            Looper.myLooper().quit();
            return true;
        }
        FrameBuffer buffer = (FrameBuffer) message.obj;
        byte[] frame = buffer.frame;
        // A buffer without a frame gets no reply, neither d6 nor d5.
        if (frame != null) {
            decode(frame, buffer.size, message.arg1, message.arg2);
        }
        return true;
    }

    // A YUV preview frame: its first width*height bytes are the luminance
    public final void decode(byte[] frame, int size, int width, int height) {
        Result result = null;
        // A short buffer skips decoding but still answers d5. Example: a 640x480 frame needs at
        // least 307200 bytes.
        if (size >= width * height) {
            // Stored before decoding, because foundPossibleResultPoint scales by them during
            // decodeWithState.
            frameWidth = width;
            frameHeight = height;
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException ignored) {
            } finally {
                // Clears the reader's state, which decodeWithState keeps between frames.
                reader.reset();
            }
        }
        if (result != null) {
            Message.obtain(previewHandler, R.id.d6, result.getText()).sendToTarget();
        } else {
            Message.obtain(previewHandler, R.id.d5).sendToTarget();
        }
    }

    // Scales a point of the frame into the viewfinder square and adds it on the main thread
    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
        Rect rect = CameraController.instance.framingRect();
        // Float scaling by the rect's size over the frame's size, with no offset for the rect's
        // position. Example: x 320 of a 640-wide frame maps to 150 in a 300-wide rect.
        ChromeClient found = new ChromeClient(point.getX() * rect.width() / frameWidth, point.getY() * rect.height() / frameHeight);
        ViewfinderView viewfinder = previewHandler.activity.viewfinder;
        // viewfinder.points is changed only on the main thread; this callback runs on the decode
        // thread.
        previewHandler.post(() -> viewfinder.points.add(found));
    }

    // Decodes the QR code in the chosen gallery image (activity.imagePath); runs off the main thread
    public static void decodeImage(FlashlightActivity activity) {
        String text = null;
        Bitmap bitmap = null;
        // A camera photo is read at most about 1024 pixels a side: whole, it and its pixel array can exhaust memory
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Two streams are opened: the bounds pass consumes the first, and the pixels are read from
        // the start of the second.
        try (FileInputStream bounds = new FileInputStream(activity.imagePath); FileInputStream in = new FileInputStream(activity.imagePath)) {
            BitmapFactory.decodeStream(bounds, null, options);
            // Example: 4000x3000 gives 4000 / 1024 = 3, which the decoder may round down to a
            // power of two, 2, giving 2000x1500. Sides under 2048 give 1.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException ignored) {
        }
        // A missing or undecodable file leaves bitmap null, and the user then gets the scan_failed
        // toast.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // TRY_HARDER trades speed for accuracy, which is acceptable because this runs off the
            // main thread.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
            } catch (ReaderException ignored) {
            }
        }
        String result = text;
        // The progress dialog is dismissed in both outcomes, and only on the main thread.
        activity.runOnUiThread(() -> {
            activity.progressDialog.dismiss();
            if (result != null) {
                activity.sessionHelper.handleDecode(result);
            } else {
                Toast.makeText(activity, R.string.scan_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
