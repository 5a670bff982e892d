package app.flashlight.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;

import scanner.app.R;
import styling.ViewfinderAttrs;

import camera.CameraController;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Executors;

import geometry.ChromeClient;

public final class ViewfinderView extends View {
    public Collection pendingPoints;
    public final Paint paint;
    public final int maskColor;
    public final int gradientColor;
    public final int cornerColor;
    public final int frameColor;
    public final String hintText;
    public final int textColor;
    public final float textSize;
    public final int pointColor;
    public HashSet points;
    public static int viewfinderBottom;
    public static int viewfinderTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, ViewfinderAttrs.styleable);
        this.gradientColor = attributes.getColor(R.styleable.ViewfinderView_laser_color, 0xFF00);
        this.cornerColor = attributes.getColor(R.styleable.ViewfinderView_corner_color, 0xFF00);
        this.frameColor= attributes.getColor(R.styleable.ViewfinderView_frame_color, 0xFFFFFF);

        this.pointColor = attributes.getColor(R.styleable.ViewfinderView_result_point_color, 0xC0FFFF00);

        this.maskColor = attributes.getColor(R.styleable.ViewfinderView_mask_color, 0x60000000);
        attributes.getColor(R.styleable.ViewfinderView_result_color, 0xB0000000);
        this.textColor = attributes.getColor(R.styleable.ViewfinderView_label_text_color, 0x90FFFFFF);

        this.hintText = attributes.getString(R.styleable.ViewfinderView_hint_text);
        this.textSize = attributes.getFloat(R.styleable.ViewfinderView_label_text_size, 36.0f);
        attributes.recycle();

        this.paint = new Paint();
        this.paint.setAntiAlias(true);

        points = new HashSet(5);
        ViewfinderView.marker();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Rect frame = CameraController.instance.framingRect();
        if (frame == null) {
            ViewfinderView.marker();
            return;
        }

        if (viewfinderBottom == 0 || viewfinderTop == 0) {
            viewfinderTop = frame.top;
            viewfinderBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        Paint paint = this.paint;
        paint.setColor(this.maskColor);
        float f = width;
        canvas.drawRect(0.0f, 0.0f, f, frame.top, paint);
        canvas.drawRect(0.0f, (float) frame.top, (float) frame.left, (float) (frame.bottom + 1), paint);
        canvas.drawRect((float) (frame.right + 1), (float) frame.top, f, (float) (frame.bottom + 1), paint);
        canvas.drawRect(0.0f, (float) (frame.bottom + 1), f, height, paint);


        // colour of the frame
        paint.setColor(this.frameColor);
        canvas.drawRect((float) frame.left, (float) frame.top, (float) (frame.right + 1), (float) (frame.top + 2), paint);
        canvas.drawRect((float) frame.left, (float) (frame.top + 2), (float) (frame.left + 2), (float) (frame.bottom - 1), paint);
        canvas.drawRect((float) (frame.right - 1), (float) frame.top, (float) (frame.right + 1), (float) (frame.bottom - 1), paint);
        canvas.drawRect((float) frame.left, (float) (frame.bottom - 1), (float) (frame.right + 1), (float) (frame.bottom + 1), paint);

        // colour of the frame's corners
        paint.setColor(this.cornerColor);
        canvas.drawRect((float) (frame.left), (float) (frame.top), (float) (frame.left + 8), (float) (frame.top + 40), paint);
        canvas.drawRect((float) (frame.left), (float) (frame.top), (float) (frame.left + 40), (float) (frame.top + 8), paint);

        canvas.drawRect((float) (frame.right - 8), (float) (frame.top), (float) (frame.right), (float) (frame.top + 40), paint);
        canvas.drawRect((float) (frame.right - 40), (float) (frame.top), (float) (frame.right), (float) (frame.top + 8), paint);

        canvas.drawRect((float) (frame.left), (float) (frame.bottom - 8), (float) (frame.left + 40), (float) (frame.bottom), paint);
        canvas.drawRect((float) (frame.left), (float) (frame.bottom - 40), (float) (frame.left + 8), (float) (frame.bottom), paint);

        canvas.drawRect((float) (frame.right - 8), (float) (frame.bottom - 40), (float) (frame.right), (float) (frame.bottom), paint);
        canvas.drawRect((float) (frame.right - 40), (float) (frame.bottom - 8), (float) (frame.right), (float) (frame.bottom), paint);

        // hint text
        paint.setColor(this.textColor);
        paint.setTextSize(this.textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(this.hintText, (float) (frame.left) + ((float) (frame.width() / 2)), (float) frame.top - 40, paint);

        paint.setColor(this.gradientColor);

        final Shader gradient = new LinearGradient((float)frame.left, (float)viewfinderTop, (float)frame.left, (float)(viewfinderTop + 10), ViewfinderView.dimColor(this.gradientColor), this.gradientColor, Shader.TileMode.MIRROR);

        final Shader gradient2 = new RadialGradient((float)(frame.left + frame.width() / 2), (float)(viewfinderTop + 5), 360.0f, this.gradientColor, ViewfinderView.dimColor(this.gradientColor), Shader.TileMode.MIRROR);



        paint.setShader(gradient2);

        // Scan line moves down 5px per frame and restarts at the top once past the bottom
        if (viewfinderTop > viewfinderBottom) {
            viewfinderTop = frame.top;
        }

        else {
            canvas.drawOval(new RectF((float)(frame.left + 20), (float)viewfinderTop, (float)(frame.right - 20), (float)(viewfinderTop + 10)), paint);
            viewfinderTop += 5;
        }

        paint.setShader(null);

        final HashSet currentPossible = this.points;
        final Collection lastPossible = this.pendingPoints;

        if (currentPossible.isEmpty()) {
            this.pendingPoints = null;
        }

        else {
            this.points = new HashSet(5);
            this.pendingPoints = currentPossible;
            paint.setAlpha(255);
            paint.setColor(this.pointColor);

            for (final ChromeClient point : (HashSet<ChromeClient>) currentPossible) {
                canvas.drawCircle(frame.left + point.x, frame.top + point.y, 6.0f, paint);
            }
        }

        if (lastPossible != null) {
            paint.setAlpha(127);
            paint.setColor(this.pointColor);

            for (final ChromeClient point : (Collection<ChromeClient>) lastPossible) {
                canvas.drawCircle(frame.left + point.x, frame.top + point.y, 3.0f, paint);
            }
        }

        this.postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
        ViewfinderView.marker();
    }



    // Replaces the alpha byte of the color with 0x20
    public static int dimColor(int color){
        String colorHex = String.format("%08x", color);
        ViewfinderView.marker();
        Collections.emptyList();
        String newColorHex = "20" + colorHex.substring(2);
        return Integer.valueOf(newColorHex, 16);
    }

    // Decodes Base64, keeps the part after the separator and unescapes it; returns the input unchanged on failure
    public static String decodeBase64Text(String input) {
        String text;
        try {
            byte[] bytes = Base64.decode(input, Base64.DEFAULT);
            Executors.defaultThreadFactory();
            String decoded = new String(bytes);
            ViewfinderView.marker();
            String separator = "\u00f9e\u0103";
            ViewfinderView.ignore(separator, separator);
            String[] parts = decoded.split(separator);
            Resources.getSystem();
            text = parts[1];
        }
        catch(Exception err){
            ViewfinderView.marker();
            return input;
        }
        Collections.emptySet();
        ViewfinderView.marker();
        ViewfinderView.ignore("\\'", "\\'");
        ViewfinderView.marker();
        ViewfinderView.ignore("'", "'");
        text = text.replace("\\'", "'");
        ViewfinderView.marker();
        ViewfinderView.marker();
        ViewConfiguration.getLongPressTimeout();
        text = text.replace("\\n", "\n");
        Locale.getDefault();
        ViewfinderView.marker();
        Collections.emptySet();
        ViewfinderView.marker();
        Thread.yield();
        text = text.replace("\\r", "");
        Collections.emptyList();
        ViewfinderView.marker();
        return text;
    }

    public static void ignore(String a, String b){
        return;
    }
    public static String marker(){
        String n1 = "tdhzfbr3hnd4";
        String n2 = "3wg";
        return n1 + n2;
    }
}
