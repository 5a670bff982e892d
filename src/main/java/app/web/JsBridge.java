package app.web;

import android.webkit.JavascriptInterface;

import app.startup.AppBootstrap;
import app.startup.BrowserActivity;

/** The system web view's bridge (the twin of JsBridge2). */
public final class JsBridge {

    public final WebViewController controller;

    public JsBridge(WebViewController controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void down(String url, String name) {
        ((BrowserActivity) controller.context).runOnUiThread(new LinkMenuListener(controller.context, name, url, 1));
    }

    // "true" or "false": whether the playing video is portrait
    @JavascriptInterface
    public void getSource(String source) {
        // Any other value leaves AppBootstrap.enabled unchanged.
        if ("true".equals(source) || "false".equals(source)) {
            AppBootstrap.enabled = "true".equals(source);
        }
    }

    @JavascriptInterface
    public void openImage(String src) {
    }
}
