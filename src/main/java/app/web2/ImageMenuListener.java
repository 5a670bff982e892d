package app.web2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

import app.startup.BrowserActivity;

/** The image menu of the X5 web view: acts on the long-pressed image's URL. */
public final class ImageMenuListener implements DialogInterface.OnClickListener {
    public final ImageLongPressListener source;
    public final WebView.HitTestResult result;

    public ImageMenuListener(ImageLongPressListener source, WebView.HitTestResult result) {
        this.source = source;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The hit's extra is the URL of the long-pressed image; the dialog closes after the
        // action.
        apply(source.activity, result.getExtra(), which);
        dialog.dismiss();
    }

    // 0 save (the in-app download), 1 copy the address, 2 open it in the page, 3 open it in another app
    public static void apply(Activity activity, String url, int which) {
        // The cast requires activity to be a BrowserActivity.
        BrowserActivity browser = (BrowserActivity) activity;
        switch (which) {
            case 0:
                WebUtil.setupBrowserButtons(browser, url);
                return;
            case 1:
                ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
                // The URL serves as both the clip's label and its text.
                clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
                return;
            case 2:
                browser.loadUrl(url);
                return;
            // Any which above 2 opens the URL in another app.
            default:
                BrowserActivity.launchUri(browser, url);
        }
    }
}
