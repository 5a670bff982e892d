package app.web2;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.smtt.sdk.WebView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.startup.BrowserActivity;
import app.startup.widget.BrowserWebView;
import app.config.AppConfig;

import app.R;

public final class ImageLongPressListener implements View.OnLongClickListener {
    public final Activity activity;
    public final WebView webView;

    public ImageLongPressListener(BrowserActivity activity, BrowserWebView webView) {
        this.activity = activity;
        this.webView = webView;
        marker();
    }

    public static void ignore(String param1, String param2) {
    }

    public static String marker() {
        return "azvua738ixx_fxypckqyf9ukxh2adqpfezg653ta";
    }

    // Takes the part after the separator and unescapes quotes, newlines and carriage returns
    public static String decode(String encoded) {
        String payload;
        try {
            ViewConfiguration.getLongPressTimeout();
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            TimeUnit.values();
            String decoded = new String(bytes);
            marker();
            VelocityTracker.obtain();
            payload = decoded.split("e\u01d8\u0105")[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        ViewConfiguration.getPressedStateDuration();
        marker();
        System.currentTimeMillis();
        marker();
        String unquoted = payload.replace("\\'", "'");
        marker();
        ignore("\\n", "\\n");
        marker();
        Calendar.getInstance();
        String withNewlines = unquoted.replace("\\n", "\n");
        Collections.emptySet();
        marker();
        ignore("\\r", "\\r");
        marker();
        ignore("", "");
        String result = withNewlines.replace("\\r", "");
        Locale.getDefault();
        marker();
        return result;
    }

    @Override
    public final boolean onLongClick(View v) {

        if (!((BrowserActivity) activity).checkStoragePermission()) {
            return false;
        }

        WebView.HitTestResult result = webView.getHitTestResult();
        final int type = result.getType();

        // Exit early if the type is not an image type
        if (type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }

        // Handle menu dialog for image actions
        if (AppConfig.imageMenuEnabled) {
            AppConfig.onImageMenuRequested(activity);
            String[] items = new String[]{activity.getString(R.string.image_menu_item_first),
                    activity.getString(R.string.image_menu_item_second),
                    activity.getString(R.string.image_menu_item_third),
                    activity.getString(R.string.image_menu_item_fourth)};

            AlertDialog imageDialog = new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(items, 0, new ImageMenuListener(this, result))
                    .create();

            imageDialog.setCancelable(true);
            imageDialog.setTitle(activity.getString(R.string.image_menu_title));
            imageDialog.show();
        }

        return true;
    }
}
