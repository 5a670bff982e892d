package app.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.greenrobot.eventbus.EventBus;

import java.net.URL;

import app.R;
import app.config.AppConfig;
import app.config.Placeholders;
import app.dispatch.DispatchTask;
import app.startup.AppBootstrap;
import app.startup.BrowserActivity;
import app.web2.MessageEvent;
import app.webview.MessageDialog;

/** The system web view's chrome client: the twin of ChromeClient (X5). */
public final class BrowserChromeClient extends WebChromeClient {
    public final WebViewController state;

    public BrowserChromeClient(WebViewController state) {
        this.state = state;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        try {
            MessageDialog messageDialog = new MessageDialog(state.context);
            messageDialog.message = state.context.getString(R.string.au);
            // new URL throws on a null or malformed page address, so the catch below refuses the
            // request.
            String host = new URL(state.webView.getUrl()).getHost();
            messageDialog.htmlText = Placeholders.LOCATION_MESSAGE + host;
            messageDialog.secondButtonText = Placeholders.LOCATION_ALLOW;
            // firstListener grants the request for origin; secondListener refuses it.
            messageDialog.firstListener = new GeolocationAllowListener(this, callback, origin);
            messageDialog.firstButtonText = Placeholders.LOCATION_DENY;
            messageDialog.secondListener = new GeolocationDenyListener(1, this);
            messageDialog.show();
        } catch (Exception e) {
            // No prompt could be shown (no page address): the page is answered, refused
            callback.invoke(origin, false, false);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Once the stored progress has reached 95, any report of 40 or more animates from the
        // stored value up to 100.
        if (state.progress >= 95 && progress >= 40) {
            state.animateProgress(state.progress, 100, 100);
        }
        // The bar hides at 40 and the web view shows at 60, so between those two reports neither
        // is visible.
        if (progress >= 40 && state.progressBar.getVisibility() == View.VISIBLE) {
            state.progressBar.setVisibility(View.GONE);
        }
        if (progress >= 60 && state.webView.getVisibility() != View.VISIBLE) {
            state.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (state.host != null) {
            // The page title, not its URL, goes to setAddressAndLoad; nothing happens while no
            // host is attached.
            state.host.setAddressAndLoad(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // These flags and the fullscreen change are applied before the checks below, so they also
        // apply when the custom view is refused.
        EventBus.getDefault().post(new MessageEvent(332341));
        AppBootstrap.enabled = true;
        AppBootstrap.loaded = true;
        if (state.context instanceof BrowserActivity) {
            ((BrowserActivity) state.context).applyFullscreen(true);
        }
        if (AppConfig.customViewDisabled) {
            callback.onCustomViewHidden();
        } else {
            state.webView.setVisibility(View.GONE);
            // Only one custom view at a time: a second one is refused at once, and the first view
            // and its callback stay in place.
            if (state.fullScreenView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // A View can have only one parent; addView below throws IllegalStateException if it is
            // still attached elsewhere.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            state.fullScreenView = view;
            ((ViewGroup) ((Activity) state.context).getWindow().getDecorView()).addView(view, new LinearLayout.LayoutParams(-1, -1));
            // Kept so that onHideCustomView can report the view as hidden.
            state.customViewCallback = callback;
        }
        // Runs even when the custom view was refused; the cast requires state.context to be a
        // BrowserActivity.
        if (AppConfig.showMenuPopup) {
            BrowserActivity host = (BrowserActivity) state.context;
            PopupWindow popupWindow = host.menuPopup;
            popupWindow.showAsDropDown(host.findViewById(R.id.dm));
            new PopupThread(popupWindow).start();
        }
    }

    /**
     * Returning true means this app handles the chooser, so the stored callback must later receive
     * a value (null to cancel), or the page's chooser stays pending.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        ((BrowserActivity) state.context).uploadCallbackMulti = filePathCallback;
        ((BrowserActivity) state.context).showOptionsDialog();
        return true;
    }

    /**
     * Single-file counterpart of onShowFileChooser; its callback goes into a separate field on the
     * activity.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        ((BrowserActivity) state.context).uploadCallbackSingle = uploadFile;
        ((BrowserActivity) state.context).showOptionsDialog();
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        return showJsDialog(R.string.au, message, result, 1, 0);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        return showJsDialog(R.string.av, message, result, 3, 2);
    }

    /**
     * yes and no are JsResultListener codes: 1 and 0 for alerts, 3 and 2 for confirms. Returning
     * true means the page's script waits until a listener confirms or cancels result.
     */
    public boolean showJsDialog(int title, String message, JsResult result, int yes, int no) {
        MessageDialog dialog = new MessageDialog(state.context);
        dialog.message = state.context.getString(title);
        dialog.htmlText = message;
        dialog.secondButtonText = state.context.getString(R.string.ak);
        dialog.firstListener = new JsResultListener(result, yes);
        dialog.firstButtonText = state.context.getString(R.string.ai);
        dialog.secondListener = new JsResultListener(result, no);
        dialog.show();
        return true;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (state.videoProgressView == null) {
            // Inflated once and then reused; the null root leaves it unattached here.
            state.videoProgressView = LayoutInflater.from(state.context).inflate(R.layout.ag, null);
        }
        return state.videoProgressView;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        ((Activity) state.context).runOnUiThread(new DispatchTask(this, 10, request));
    }

    @Override
    public void onHideCustomView() {
        // There is nothing to undo when custom views are disabled or none is shown, so a repeated
        // call does nothing.
        if (AppConfig.customViewDisabled || state.fullScreenView == null) {
            return;
        }
        Activity activity = (Activity) state.context;
        activity.setRequestedOrientation(AppConfig.landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        state.fullScreenView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(state.fullScreenView);
        // Cleared so that the next onShowCustomView is accepted.
        state.fullScreenView = null;
        state.customViewCallback.onCustomViewHidden();
        state.webView.setVisibility(View.VISIBLE);
        if (state.context instanceof BrowserActivity) {
            ((BrowserActivity) state.context).applyFullscreen(AppConfig.fullScreen);
        }
    }
}
