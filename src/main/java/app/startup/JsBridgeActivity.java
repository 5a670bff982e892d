package app.startup;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;

import app.webview.X5Bridge;

import java.util.concurrent.TimeUnit;

import app.startup.widget.BrowserWebView;

import app.main.R;

/**
 * Loads a page into the web view and exposes an X5Bridge object to that page's scripts.
 */
public class JsBridgeActivity extends Activity {
    public BrowserWebView webView;

    public JsBridgeActivity() {
        marker();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (BrowserWebView) findViewById(R.id.web_view);
        marker();
        logPair("xavDucSPw7xhxI14NWpEdXNTSjdwK0l4NXpFZzJacGJHVTZMeTh2WVc1a2NtOXBaRjloYzNObGRDOTNaV0p3WVdkbEwyWjFiR3h6WTNKbFpXNVdhV1JsYnk1b2RHMXM3cCtJeDV6RWc4ZVV3N25FaXc9PcO8YcSNYsO8xI8=", "xavDucSPw7xhxI14NWpEdXNTSjdwK0l4NXpFZzJacGJHVTZMeTh2WVc1a2NtOXBaRjloYzNObGRDOTNaV0p3WVdkbEwyWjFiR3h6WTNKbFpXNVdhV1JsYnk1b2RHMXM3cCtJeDV6RWc4ZVV3N25FaXc9PcO8YcSNYsO8xI8=");
        // Two-stage decode. The activity's own decoder runs first and StringDecoder.decodeString
        // runs on its output. Either stage returns its input unchanged on failure.
        webView.loadUrl(StringDecoder.decodeString(decodeText("xavDucSPw7xhxI14NWpEdXNTSjdwK0l4NXpFZzJacGJHVTZMeTh2WVc1a2NtOXBaRjloYzNObGRDOTNaV0p3WVdkbEwyWjFiR3h6WTNKbFpXNVdhV1JsYnk1b2RHMXM3cCtJeDV6RWc4ZVV3N25FaXc9PcO8YcSNYsO8xI8=")));
        // Sets a translucent pixel format for the window.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        marker();
        Looper.getMainLooper();
        // The interface name is itself decoded. Scripts in any page this web view loads can reach
        // the bridge object under that name.
        webView.addJavascriptInterface(new X5Bridge(this), StringDecoder.decodeString(decodeText("YmbEkcO8YcSNeGF2RHVjU0w3cCtJeDV6RWcwRnVaSEp2YVdUdW40akhuTVNEWThlWXhJMD3DvGHEjceYYcSR")));
        marker();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Exceptions from the base class are printed and swallowed so a configuration change does
        // not end the activity.
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        marker();
    }

    public static String marker() {
        return "nbu_7h04hbqdi0u3j87owcyv9kzkra4wku42t25";
    }

    // Does nothing.
    public static void logPair(String first, String second) {
    }

    // Base64-decodes the text, keeps the part after the separator and unescapes it; returns the input unchanged on failure.
    public static String decodeText(String str) {
        String str3;
        try {
            Parcel.obtain();
            byte[] bytes = Base64.decode(str, 0);
            String str2 = new String(bytes);
            marker();
            logPair("\u00fca\u010d", "\u00fca\u010d");
            // This separator differs from the other decoders' separators, so text made for another
            // decoder does not split here and is returned unchanged.
            String[] split = str2.split("\u00fca\u010d");
            System.currentTimeMillis();
            str3 = split[1];
        } catch (Exception e) {
            marker();
            return str;
        }
        marker();
        Parcel.obtain();
        marker();
        TimeUnit.values();
        String str4 = str3.replace("\\'", "'");
        marker();
        logPair("\\n", "\\n");
        marker();
        logPair("\n", "\n");
        String str5 = str4.replace("\\n", "\n");
        SystemClock.elapsedRealtime();
        marker();
        logPair("\\r", "\\r");
        marker();
        Looper.getMainLooper();
        String str6 = str5.replace("\\r", "");
        Thread.yield();
        marker();
        return str6;
    }

}
