package app.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import app.flashlight.activity.FlashlightActivity;
import app.startup.BrowserActivity;
import camera.CameraController;
import scanner.app.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    static final String URL = "https://scan.example.org/page?id=42";
    /**
     * The frame size must match these, or the NV21 buffer would not fit the preview.
     */
    static final int W = 640, H = 480; // ShadowCamera's preview size

    ActivityController<BrowserActivity> browser;
    ActivityController<FlashlightActivity> controller;

    // The media store: one image row, in the column the app asks for, holding the file the test wrote
    public static class Media extends ContentProvider {
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the projection, so whatever column the app asks for holds the path.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only id 7 (the "image:7" document picked in pickImage) finds a row; any other id
            // gets an empty cursor.
            if ("7".equals(args[0])) cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // The browser's scan control starts the scanner (for a user who granted the permissions); its surface comes up
    FlashlightActivity startScanner() {
        // Pausing first releases the camera a previous scanner in the same test still holds.
        pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        browser = Robolectric.buildActivity(BrowserActivity.class).setup();
        browser.get().findViewById(R.id.scan_button).performClick();
        controller = Robolectric.buildActivity(FlashlightActivity.class, shadowOf(browser.get()).getNextStartedActivity()).setup();
        FlashlightActivity activity = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.dx)).getFakeSurfaceHolder();
        // The fake holder does not fire its callbacks on its own; surfaceCreated is what starts
        // the camera preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return activity;
    }

    @After
    public void pause() {
        // Once paused, CameraController.camera is null, so this skips a second pause.
        if (controller != null && CameraController.camera != null) controller.pause();
    }

    static BitMatrix qr(int size) throws Exception {
        return new QRCodeWriter().encode(URL, BarcodeFormat.QR_CODE, size, size);
    }

    // An NV21 preview frame: white luminance, the code (if any) in the middle, grey chroma
    static byte[] frame(boolean withCode) throws Exception {
        // NV21 is W×H luminance bytes followed by W×H/2 interleaved chroma: 640×480×3/2 = 460,800
        // bytes.
        byte[] data = new byte[W * H * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour.
        Arrays.fill(data, (byte) 128);
        Arrays.fill(data, 0, W * H, (byte) 230);
        if (withCode) {
            BitMatrix m = qr(300);
            // left 170 and top 90 centre the 300-pixel code in the 640×480 frame.
            int left = (W - 300) / 2, top = (H - 300) / 2;
            for (int y = 0; y < 300; y++)
                for (int x = 0; x < 300; x++)
                    if (m.get(x, y)) data[(top + y) * W + left + x] = 20;
        }
        return data;
    }

    /**
     * Gives up after 500 tries of about 10 ms each and returns null, so callers assert on the
     * result.
     */
    static <T> T await(Supplier<T> until) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = until.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        return null;
    }

    // The scanner hands the text to the browser and closes; the browser loads it
    void assertBrowserLoadsUrl(FlashlightActivity activity) throws Exception {
        // Decoding runs on another thread, so the started Intent is polled for.
        Intent started = await(() -> shadowOf(activity).getNextStartedActivity());
        assertNotNull(started);
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The Intent goes to the browser that is already running, as a new Intent, not a fresh
        // start.
        browser.newIntent(started);
        assertEquals(URL, shadowOf((WebView) browser.get().activeWebView).getLastLoadedUrl());
    }

    @Test
    public void previewFrameWithCodeOpensTheUrlInTheBrowser() throws Exception {
        FlashlightActivity activity = startScanner();
        shadowOf(CameraController.camera).invokePreviewCallback(frame(true));
        assertBrowserLoadsUrl(activity);
    }

    @Test
    public void galleryImageWithCodeOpensTheUrlInTheBrowser() throws Exception {
        FlashlightActivity activity = pickImage(true);
        assertBrowserLoadsUrl(activity);
    }

    @Test
    public void noCodeKeepsScanning() throws Exception {
        FlashlightActivity activity = startScanner();
        CameraController camera = CameraController.instance;
        // A blank preview frame: the next frame is asked for and nothing is started
        shadowOf(CameraController.camera).invokePreviewCallback(frame(false));
        // The frame consumed the listener's data; it is set again, to the decode thread's handler,
        // when the next frame is asked for.
        assertNull(camera.listener.data);
        assertSame(activity.previewHandler.decodeThread.handler, await(() -> camera.listener.data));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // ... and that next frame, holding a code, is decoded
        shadowOf(CameraController.camera).invokePreviewCallback(frame(true));
        assertBrowserLoadsUrl(activity);

        // A gallery image without a code: the failure message, the screen stays
        activity = pickImage(false);
        assertEquals(activity.getString(R.string.scan_failed), await(ShadowToast::getTextOfLatestToast));
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void flashTogglesTorchAndPauseReleasesTheCamera() throws Exception {
        FlashlightActivity activity = startScanner();
        Camera camera = CameraController.camera;
        activity.findViewById(R.id.du).performClick();
        assertNotNull(camera.getParameters().getFlashMode());
        // The first click turns the torch on, so the mode is set and not "off".
        assertNotEquals("off", camera.getParameters().getFlashMode());
        activity.findViewById(R.id.du).performClick();
        assertEquals("off", camera.getParameters().getFlashMode());

        // The torch is left on before pausing, so the pause itself must switch it off and release
        // the camera.
        activity.findViewById(R.id.du).performClick();
        controller.pause();
        assertEquals("off", camera.getParameters().getFlashMode());
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(CameraController.camera);
        assertNull(activity.previewHandler);
    }

    // Gallery button → the pick Intent (request 100) → the chosen document's file is decoded
    FlashlightActivity pickImage(boolean withCode) throws Exception {
        FlashlightActivity activity = startScanner();
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        BitMatrix m = qr(400);
        for (int y = 0; y < 400; y++)
            for (int x = 0; x < 400; x++)
                image.setRGB(x, y, withCode && m.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(image, "png", file);
        Media.path = file.getPath();
        // The provider is registered under the "media" authority that MediaStore's content URIs
        // use.
        Robolectric.setupContentProvider(Media.class, "media");

        activity.findViewById(R.id.dt).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A7")));
        return activity;
    }
}
