package app.flashlight.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.PostedTask;

import compat.MessageHandler;
import compat.ImageMenuListener;

import app.web2.MainDispatcher;
import tasks.CameraCallback;

import camera.CameraController;
import camera.FlashReflector;
import camera.FrameBuffer;
import camera.ProgressAnimationListener;

import decoding.PreviewHandler;
import decoding.LinkMenuListener;

import listeners.ActionClickListener;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.flashlight.view.ViewfinderView;
import app.startup.StringDecoder;

import scanner.app.R;

public class FlashlightActivity extends ImageMenuListener implements SurfaceHolder.Callback, CameraCallback {
    public final MessageHandler sessionHelper = new MessageHandler(this);

    public ViewfinderView viewfinder;
    public RelativeLayout galleryLayout;
    public RelativeLayout flashLayout;
    public TextView flashButton;

    public PreviewHandler previewHandler;
    public String imagePath;

    public ProgressDialog progressDialog;
    public boolean previewReady;
    public boolean flashOn = false;
    public boolean resumed;

    public FlashlightActivity() {
        FlashlightActivity.marker();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);

        Application app = getApplication();
        if (CameraController.instance == null) {
            CameraController.instance = new CameraController(app);
        }

        viewfinder = (ViewfinderView) findViewById(R.id.e_);
        galleryLayout = (RelativeLayout) findViewById(R.id.dt);
        flashLayout = (RelativeLayout) findViewById(R.id.du);
        flashButton = (TextView) findViewById(R.id.e7);

        galleryLayout.setOnClickListener(new ActionClickListener(this, 0));
        flashLayout.setOnClickListener(new ActionClickListener(this, 1));
        flashButton.setOnClickListener(new ActionClickListener(this, 2));

        previewReady = false;
        FlashlightActivity.marker();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 100) {
            String imagePath = null;

            Uri uri = data.getData();
            try {
                String wholeID = DocumentsContract.getDocumentId(uri);
                FlashlightActivity.marker();
                ViewConfiguration.getPressedStateDuration();
                String[] parts = wholeID.split(":");
                if (parts != null) {
                    String id = parts.length > 1 ? parts[1] : parts[0];
                    String[] projection = new String[1];
                    FlashlightActivity.marker();
                    ViewConfiguration.getLongPressTimeout();
                    projection[0] = StringDecoder.decodeString(FlashlightActivity.decodeBase64Text("ZsO5xI/HlGTEjVpzZVl4SVh1bjRqSG5NU0RYMlJoZEdIdW40akhuTVNEeGF2SG5NU0bHlGTEje6fiGLEkQ=="));
                    FlashlightActivity.marker();
                    FlashlightActivity.ignore("YceWxJHHlGTEjXg1akR1c1NIN3ArSXg1ekVnMTlwWkQwLzdwK0l4NXpFZzJUSG5NU0jHlGTEjceaxavEkw==",
                            "YceWxJHHlGTEjXg1akR1c1NIN3ArSXg1ekVnMTlwWkQwLzdwK0l4NXpFZzJUSG5NU0jHlGTEjceaxavEkw==");
                    String selection = StringDecoder.decodeString(FlashlightActivity.decodeBase64Text("YceWxJHHlGTEjXg1akR1c1NIN3ArSXg1ekVnMTlwWkQwLzdwK0l4NXpFZzJUSG5NU0jHlGTEjceaxavEkw=="));
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{id}, null);

                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    String path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                    cursor.close();
                    imagePath = path;
                }
            } catch (Exception ignored) {
            }

            this.imagePath = imagePath;
            if (progressDialog == null) progressDialog = new ProgressDialog(this);

            FlashlightActivity.marker();
            Runtime.getRuntime();
            progressDialog.setMessage(StringDecoder.decodeString(FlashlightActivity.decodeBase64Text("YWXEk8eUZMSNeDV4bHhJbnVuNGpIbk1TRDVxMmo1WnlvNW9tcjVvK1BMaTR1N3ArSXg1ekVnOE81WThTSseUZMSNx5ZlxJU=")));
            progressDialog.setCancelable(false);
            progressDialog.show();

            MainDispatcher.getInstance().execute(new PostedTask(12, this));
        }
        super.onActivityResult(requestCode, resultCode, data);
        FlashlightActivity.marker();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (!previewReady) {
            previewReady = true;
            try {
                CameraController.instance.startPreview(holder);
            } catch (IOException | RuntimeException e) {
                // The camera could not be opened (held by another app): say so; onResume tries again
                Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_SHORT).show();
                FlashlightActivity.marker();
                return;
            }
            if (previewHandler == null)
                previewHandler = new PreviewHandler(this, null, null);
        }
        FlashlightActivity.marker();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        FlashlightActivity.marker();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        previewReady = false;
        FlashlightActivity.marker();
    }

    @Override
    public final void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.dx);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        preview:
        {
            if (previewReady) {
                try {
                    CameraController.instance.startPreview(surfaceHolder);
                } catch (IOException | RuntimeException e) {
                    Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_SHORT).show();
                    break preview;
                }
                if (previewHandler == null) {
                    previewHandler = new PreviewHandler(this, null, null);
                }
            } else {
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }

        FlashlightActivity.marker();

        TimeUnit.values();
        AudioManager audioService = (AudioManager) getSystemService(StringDecoder.decodeString(FlashlightActivity.decodeBase64Text("x5rDucSBx5RkxI14NWpGcThTTDdwK0l4NXpFZzJGMVpHbHY3cCtJeDV6RWc4ZWFZOFNMx5RkxI3DvGXEgw==")));
        audioService.getRingerMode();
        this.resumed = true;
        FlashlightActivity.marker();
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (flashOn) {
            flashOn = !flashOn;
            toggleFlash();
        }

        if (previewHandler != null) {
            previewHandler.state = 3;
            CameraController cameraController = CameraController.instance;
            Camera camera = CameraController.camera;
            if (camera != null) {
                if (cameraController.previewing) {
                    if (!cameraController.usePreviewCallback) {
                        camera.setPreviewCallback(null);
                    }
                    CameraController.camera.stopPreview();
                    ProgressAnimationListener progressAnimationListener = cameraController.listener;
                    progressAnimationListener.data = null;
                    progressAnimationListener.index = 0;
                    FrameBuffer frameBuffer = cameraController.buffer;
                    frameBuffer.frame = null;
                    frameBuffer.size = 0;
                    cameraController.previewing = false;
                }
            }

            // Stop the decode thread and drop its pending messages
            LinkMenuListener decodeThread = previewHandler.decodeThread;
            try {
                decodeThread.readyLatch.await();
            } catch (InterruptedException ignored) {
            }
            Message.obtain(decodeThread.handler, R.id.dp).sendToTarget();
            try {
                decodeThread.join();
            } catch (InterruptedException ignored) {
            }
            previewHandler.removeMessages(R.id.d6);
            previewHandler.removeMessages(R.id.d5);
            this.previewHandler = null;
        }

        if (CameraController.camera != null) {
            Object target = FlashReflector.target;
            if (target != null) {
                Object[] args = {Boolean.FALSE};
                Method method = FlashReflector.method;
                ViewConfiguration.getLongPressTimeout();
                FlashReflector.invoke(method, target, args);
            }
            CameraController.camera.release();
            CameraController.camera = null;
        }

        FlashlightActivity.marker();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        FlashlightActivity.marker();
    }

    public final void toggleFlash() {
        if (CameraController.camera == null) {
            CameraController.camera = Camera.open();
        }
        Camera camera = CameraController.camera;

        Camera.Parameters parameters;
        String flashMode;
        if (flashOn) {
            flashLayout.setBackground(getResources().getDrawable(R.drawable.ay));
            parameters = camera.getParameters();
            FlashlightActivity.marker();
            flashMode = StringDecoder.decodeString(FlashlightActivity.decodeBase64Text("w7rHlMSNx5RkxI1ZMkhFZys2ZmlNZWN4SU4wYjNKamFPNmZpTWVjeElQdW40aGh4SU09x5RkxI1mx5rEjw=="));
        } else {
            flashLayout.setBackground(getResources().getDrawable(R.drawable.b3));
            parameters = camera.getParameters();
            FlashlightActivity.marker();
            flashMode = "off";
            FlashlightActivity.ignore("off", "off");
        }

        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
        FlashlightActivity.marker();
    }

    // Decodes Base64, keeps the part after the separator and unescapes it; returns the input unchanged on failure
    public static String decodeBase64Text(String input) {
        String text;
        try {
            Looper.getMainLooper();
            byte[] bytes = Base64.decode(input, Base64.DEFAULT);
            System.currentTimeMillis();
            String decoded = new String(bytes);
            FlashlightActivity.marker();
            ViewConfiguration.getPressedStateDuration();
            String separator = "\u01d4d\u010d";
            String[] parts = decoded.split(separator);
            Looper.getMainLooper();
            text = parts[1];
        } catch (Exception e) {
            FlashlightActivity.marker();
            return input;
        }
        Calendar.getInstance();
        FlashlightActivity.marker();
        FlashlightActivity.ignore("\\'", "\\'");
        FlashlightActivity.marker();
        FlashlightActivity.ignore("'", "'");
        text = text.replace("\\'", "'");
        FlashlightActivity.marker();
        System.nanoTime();
        FlashlightActivity.marker();
        Calendar.getInstance();
        text = text.replace("\\n", "\n");
        Parcel.obtain();
        FlashlightActivity.marker();
        FlashlightActivity.ignore("\\r", "\\r");
        FlashlightActivity.marker();
        FlashlightActivity.ignore("", "");
        text = text.replace("\\r", "");
        FlashlightActivity.marker();
        return text;
    }

    public static void ignore(String a, String b){
        return;
    }
    public static String marker(){
        String n1 = "p0";
        String n2 = "wlifr7wmpsavkrog9bd93xi6w75p";
        String n3 = "_";
        String n4 = "epa0p";
        return n1 + n2 + n3 + n4;
    }
}
