package app.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.webview.MessageDialog;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;

import org.greenrobot.eventbus.EventBus;

import app.startup.BrowserActivity;
import app.startup.AppBootstrap;
import app.startup.StringDecoder;

import app.dispatch.DispatchTask;
import app.web2.MessageEvent;
import app.config.AppConfig;

import app.R;

public final class ChromeClient extends WebChromeClient {

    public final WebViewController2 controller;

    public ChromeClient(WebViewController2 controller) {
        this.controller = controller;
    }

    // Unwraps a marked string and unescapes it; input that is not wrapped is returned unchanged
    public static String decodeString(String s) {
        String payload;
        try {
            String decoded = new String(Base64.decode(s, 0));
            payload = decoded.split("\ue7c8a\u0103")[1];
        } catch (Exception e) {
            return s;
        }
        return payload.replace("\\'", "'")
                .replace("\\n", "\n")
                .replace("\\r", "");
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean dialog, boolean userGesture, Message message) {
        boolean onCreateWindow = super.onCreateWindow(webView, dialog, userGesture, message);

        return onCreateWindow;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        String prefixText = StringDecoder.decodeString(decodeString("x5bDucSF7p+IYcSDeDVyRnE4U1A3cCtJeDV6RWcrZTlrZWVybVNEdW40akhuTVNEeDV4aXhKRT3un4hhxIPHmGbEhQ=="));

        try {
            MessageDialog messageDialog = new MessageDialog(controller.context);
            messageDialog.message = controller.context.getString(R.string.au);

            String url = new URL(controller.webView.getUrl()).getHost();
            String htmlText = prefixText + url + StringDecoder.decodeString(decodeString("xavDucSH7p+IYcSDeDVSaXhKSHVuNGpIbk1TRElPaXZ0K2F4Z3VhQ3FPZWFoT1M5amVlOXJ1Uy9vZWFCcis2ZmlNZWN4SVBIbW1IRWt3PT3un4hhxINmw7rEhw=="));
            messageDialog.htmlText = htmlText;

            String yesButtonText = StringDecoder.decodeString(decodeString("ZWPEie6fiGHEg3c3cGx4SlB1bjRqSG5NU0Q1WkNNNW9TUDdwK0l4NXpFZzJiSGxzU1bun4hhxIPHlMO5xIk="));
            GeolocationAllowListener yesButtonListener = new GeolocationAllowListener(this, callback, origin);
            messageDialog.secondButtonText = yesButtonText;
            messageDialog.firstListener = yesButtonListener;

            String noButtonText = StringDecoder.decodeString(decodeString("YceaxIvun4hhxIN4NVRIbE1TQjdwK0l4NXpFZythTGt1ZTduZTZmaU1lY3hJUEhtc2VjeElNPe6fiGHEg2PDvMSL"));
            GeolocationDenyListener noButtonListener = new GeolocationDenyListener(0, this);
            messageDialog.firstButtonText = noButtonText;
            messageDialog.secondListener = noButtonListener;

            messageDialog.show();
        } catch (Exception e) {
        }

        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        // Progress bar animation
        if (controller.progress >= 95 && progress >= 40) {
            controller.animateProgress(controller.progress, 100, 100);
        }

        if (progress >= 40) {
            if (controller.progressBar.getVisibility() == View.VISIBLE) {
                controller.progressBar.setVisibility(View.GONE);
            }
        }

        if (progress >= 60 && controller.webView.getVisibility() != View.VISIBLE) {
            controller.webView.setVisibility(View.VISIBLE);
        }

        super.onProgressChanged(webView, progress);
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap icon) {
        super.onReceivedIcon(webView, icon);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (controller.host != null) {
            controller.host.setAddressAndLoad(title);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(webView, url, precomposed);
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        MessageEvent event = new MessageEvent(332341);
        EventBus.getDefault().post(event);

        AppBootstrap.enabled = true;
        AppBootstrap.loaded = true;

        if (controller.context instanceof BrowserActivity) {
            ((BrowserActivity) controller.context).applyFullscreen(true);
        }

        if (AppConfig.customViewDisabled) {
            callback.onCustomViewHidden();
        } else {
            controller.webView.setVisibility(View.GONE);

            if (controller.customView != null) {
                callback.onCustomViewHidden();
                super.onShowCustomView(view, callback);
                return;
            }

            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            controller.customView = view;

            ((ViewGroup) ((Activity) controller.context).getWindow().getDecorView()).addView(controller.customView, params);

            controller.customViewCallback = callback;
        }

        if (AppConfig.showMenuPopup) {
            BrowserActivity host = (BrowserActivity) controller.context;
            PopupWindow popupWindow = host.menuPopup;
            popupWindow.showAsDropDown(host.findViewById(R.id.dm));
            PopupThread t = new PopupThread(popupWindow);
            t.start();
        }

        super.onShowCustomView(view, callback);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                           WebChromeClient.FileChooserParams params) {
        ((BrowserActivity) controller.context).uploadCallbackMulti = filePathCallback;
        ((BrowserActivity) controller.context).showOptionsDialog();

        return true;
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        ((BrowserActivity) controller.context).uploadCallbackSingle = uploadFile;
        ((BrowserActivity) controller.context).showOptionsDialog();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
        try {
            MessageDialog dialog = new MessageDialog(controller.context);
            String title = controller.context.getString(R.string.au);
            dialog.message = title;
            dialog.htmlText = message;
            String yesButtonText = controller.context.getString(R.string.ak);
            dialog.secondButtonText = yesButtonText;
            dialog.firstListener = new JsResultListener(result, 1);
            String noButtonText = controller.context.getString(R.string.ai);
            dialog.firstButtonText = noButtonText;
            dialog.secondListener = new JsResultListener(result, 0);
            dialog.show();
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
        // js generated popup dialog
        MessageDialog dialog = new MessageDialog(controller.context);
        final String title = controller.context.getString(R.string.av);
        dialog.message = title;
        dialog.htmlText = message;
        final String yesButtonText = controller.context.getString(R.string.ak);
        dialog.secondButtonText = yesButtonText;
        dialog.firstListener = new JsResultListener(result, 3);

        final String noButtonText = controller.context.getString(R.string.ai);
        dialog.firstButtonText = noButtonText;
        dialog.secondListener = new JsResultListener(result, 2);

        dialog.show();

        return true;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        if (controller.fullscreenView == null) {
            controller.fullscreenView = LayoutInflater.from(controller.context).inflate(R.layout.ag, null);
        }
        return controller.fullscreenView;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        ((Activity) controller.context).runOnUiThread(new DispatchTask(this, 11, request));
    }

    @Override
    public final void onHideCustomView() {
        if (!AppConfig.customViewDisabled) {
            if (controller.customView == null) {
                return;
            }

            ((Activity) controller.context).setRequestedOrientation(
                    String.valueOf(AppConfig.landscape).equals(
                            decodeString("7p+Ix5bEje6fiGHEg2ZhbHNl7p+IYcSDw7nHmsSN")
                    ) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            );

            controller.customView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) controller.context).getWindow().getDecorView()).removeView(controller.customView);
            controller.customView = null;

            controller.customViewCallback.onCustomViewHidden();
            controller.webView.setVisibility(View.VISIBLE);

            if (controller.context instanceof BrowserActivity) {
                ((BrowserActivity) controller.context).applyFullscreen(AppConfig.fullScreen);
            }
        }
    }
}
