package app.web;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import app.startup.BrowserActivity;
import app.startup.AppBootstrap;

public final class JsBridge2 {

    public final WebViewController2 controller;

    public JsBridge2(WebViewController2 controller) {
        this.controller = controller;
    }

    // Unwraps a marked string and unescapes it; input that is not wrapped is returned unchanged
    public static String decodeString(String s) {
        String payload;
        try {
            String decoded = new String(Base64.decode(s, 0));
            payload = decoded.split("\u01d4\u01da\u010f")[1];
        } catch (Exception e) {
            return s;
        }
        return payload.replace("\\'", "'")
                .replace("\\n", "\n")
                .replace("\\r", "");
    }

    @JavascriptInterface
    public void down(String url, String name) {
        ((BrowserActivity) controller.context).runOnUiThread(new LinkMenuListener(controller.context, name, url, 1));
    }


    @JavascriptInterface
    public void getSource(String source) {
        String onValue = decodeString("YWbEj8eUx5rEj3RydWXHlMeaxI9kY8SR");
        String offValue = decodeString("w7rFq8SRx5THmsSPZmFsc2XHlMeaxI/DvGXEkw==");
        boolean isOn = onValue.equals(source);
        if (!isOn) {
            if (offValue.equals(source)) {
                AppBootstrap.enabled = onValue.equals(source);
            }
        } else {
            AppBootstrap.enabled = onValue.equals(source);
        }
    }

    @JavascriptInterface
    public void openImage(String src) {
    }
}
