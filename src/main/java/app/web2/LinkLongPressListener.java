package app.web2;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.startup.BrowserActivity;
import app.startup.widget.SystemWebHolder;
import app.config.AppConfig;

import app.R;

public final class LinkLongPressListener implements View.OnLongClickListener {
    public final Activity activity;
    public final WebView webView;

    public LinkLongPressListener(BrowserActivity activity, SystemWebHolder webView) {
        this.activity = activity;
        this.webView = webView;
        marker();
    }

    public static void ignore(String param1, String param2) {
    }

    public static String marker() {
        return "xjkkt_bqo6aakn_vgkrhtgqlw3ennnbbpaso0wl";
    }

    // Takes the part after the separator and unescapes quotes, newlines and carriage returns
    public static String decode(String encoded) {
        String payload;
        try {
            Locale.getDefault();
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            Collections.emptyList();
            String decoded = new String(bytes);
            marker();
            ignore("f\u00fa\u0107", "f\u00fa\u0107");
            String[] parts = decoded.split("f\u00fa\u0107");
            Collections.emptySet();
            payload = parts[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        marker();
        ViewConfiguration.getLongPressTimeout();
        marker();
        ignore("'", "'");
        String unquoted = payload.replace("\\'", "'");
        Executors.defaultThreadFactory();
        marker();
        ignore("\\n", "\\n");
        marker();
        ignore("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        marker();
        ignore("\\r", "\\r");
        marker();
        ignore("", "");
        String result = withNewlines.replace("\\r", "");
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
                    .setSingleChoiceItems(items, 0, new LinkMenuListener(this, result))
                    .create();

            imageDialog.setCancelable(true);
            imageDialog.setTitle(activity.getString(R.string.image_menu_title));
            imageDialog.show();
        }

        return true;
    }
}
