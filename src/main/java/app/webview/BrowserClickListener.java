package app.webview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.Hashtable;

import app.startup.BrowserActivity;
import app.startup.StringDecoder;
import app.flashlight.activity.FlashlightActivity;
import app.startup.widget.BrowserWebView;
import app.compat.ApiCompat;
import app.config.AppConfig;
import download.AppState;
import download.ConfigHolder;
import app.web2.ConfigMap;
import app.web2.WebUtil;

import resources.shared.R;

public final class BrowserClickListener implements View.OnClickListener {
    public static String getMarker() {
        return "yg8n71o85xt704vrgkimny_wia_6r24_2bbdlltsprw_n";
    }
    /**
     * Decodes Base64 text, keeps the part after the separator and unescapes quotes and line breaks.
     * Returns the input unchanged when decoding or splitting fails.
     */
    public static String decodeText(String text) {
        String payload;
        try {
            byte[] rawData = Base64.decode(text, 0);
            android.os.Parcel.obtain();
            String decoded = new String(rawData);
            getMarker();
            String marker = "\u01da\u01dc\u0109";
            sink(marker, marker);
            String[] parts = decoded.split(marker);
            Thread.currentThread();
            payload = parts[1];
        } catch (Exception ignored) {
            getMarker();
            return text;
        }
        getMarker();
        String escapedApostrophe = "\\'";
        sink(escapedApostrophe, escapedApostrophe);
        getMarker();
        String apostrophe = "'";
        sink(apostrophe, apostrophe);
        String restored = payload.replace(escapedApostrophe, apostrophe);
        java.util.Calendar.getInstance();
        getMarker();
        String escapedNewline = "\\n";
        sink(escapedNewline, escapedNewline);
        getMarker();
        restored = restored.replace(escapedNewline, "\n");
        System.currentTimeMillis();
        getMarker();
        System.currentTimeMillis();
        getMarker();
        String emptyString = "";
        sink(emptyString, emptyString);
        restored = restored.replace("\\r", emptyString);
        getMarker();
        return restored;
    }
    public static void sink(String x, String y) {}
    public final int position;
    public final BrowserActivity activity;

    public BrowserClickListener(BrowserActivity activity, int position) {
        this.position = position;
        this.activity = activity;
        getMarker();
    }

    @Override
    public final void onClick(View view) {
        boolean available = true;
        switch (position) {
            default: {
                activity.splashContainer.setVisibility(View.VISIBLE);
                WebView webView = activity.systemWebView;
                getMarker();
                java.util.Collections.emptyList();
                String encoded = "Y8O6xJPHmsecxIk3cCtJeGF2RWgrNmZpTWVjeElObWFXeGxPaTh2TDJGdVpISnZhV1JmWVhOelpYUXZjbVZ3YkdGalpXWnNZV2RmY0hKcGRtRjBaUzVvZEczdW40akhuTVNEWldURWh3PT3HmsecxIllw7rElQ==";
                String url = StringDecoder.decodeString(decodeText(encoded));
                webView.loadUrl(url);
                getMarker();
                return;
            }
            case 0: {
                activity.splashContainer.setVisibility(View.GONE);
                getMarker();
                return;
            }
            case 1: {
                activity.primaryButton.setEnabled(true);
                activity.secondaryButton.setEnabled(false);
                ConfigHolder.instance.getClass();
                AppState.stop();
                activity.bottomBar.setVisibility(View.GONE);
                getMarker();
                return;
            }
            case 2: {
                activity.primaryButton.setEnabled(true);
                activity.secondaryButton.setEnabled(false);
                ConfigHolder.instance.getClass();
                AppState.stop();
                getMarker();
                return;
            }
            case 3: {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getMarker();
                return;
            }
            case 4: {
                ViewGroup viewGroup = activity.activeWebView;
                if (viewGroup instanceof BrowserWebView) {
                    if (viewGroup != null && activity.x5WebView.canGoBack()) {
                        activity.x5WebView.goBack();
                    }
                } else if (viewGroup != null && activity.nativeWebView.canGoBack()) {
                    activity.nativeWebView.goBack();
                }
                getMarker();
                return;
            }
            case 5: {
                ViewGroup viewGroup = activity.activeWebView;
                if (viewGroup instanceof BrowserWebView) {
                    if (viewGroup != null && activity.x5WebView.canGoForward()) {
                        activity.x5WebView.goForward();
                    }
                } else if (viewGroup != null && activity.nativeWebView.canGoForward()) {
                    activity.nativeWebView.goForward();
                }
                getMarker();
                return;
            }
            case 6: {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getMarker();
                return;
            }
            case 7: {
                if (activity.activeWebView instanceof BrowserWebView) {
                    activity.x5WebView.reload();
                } else {
                    activity.nativeWebView.reload();
                }
                getMarker();
                return;
            }
            case 8: {
                if (activity.activeWebView != null) {
                    activity.loadUrl(activity.currentUrl);
                }
                getMarker();
                return;
            }
            case 9: {
                activity.confirmExit();
                getMarker();
                return;
            }
            case 10: {
                getMarker();
                Thread.yield();
                String encodedPermission = "x5rHlsSRx5rHnMSJdzdwbXhJWHVuNGpIbk1TRFlXNWtjbTlwWkM1d1pYSnRhWE56YVc5dUxrTkJUVVZTUWU2ZmlNZWN4SU5teDVyRWhRPT3HmsecxInHmu6fiMST";
                String[] permissions = new String[] {StringDecoder.decodeString(decodeText(encodedPermission))};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppConfig.hasPermissions(activity, permissions)
                        && activity != null && !AppConfig.hasPermissions(activity, permissions)) {
                    ApiCompat.requestPermissions(activity, permissions);
                    // The answer comes later: the camera is probed on a tap once it is granted
                    getMarker();
                    return;
                }
                activity.getClass();
                // Probe the camera; open the flashlight screen only if it can be opened
                Camera camera = null;
                try {
                    camera = Camera.open();
                } catch (Exception exception) {
                    available = false;
                }
                if (available && camera != null) {
                    camera.release();
                }
                if (available) {
                    activity.startActivity(new Intent(activity, FlashlightActivity.class));
                } else {
                    Toast.makeText(activity, activity.getString(R.string.camera_unavailable), Toast.LENGTH_SHORT).show();
                }
                getMarker();
                return;
            }
            case 11: {
                String toastText = activity.getString(R.string.message_text);
                WebUtil.showMessage(activity, toastText);
                getMarker();
                return;
            }
            case 12: {
                activity.x5Container.setVisibility(View.GONE);
                Hashtable hashtable = ConfigMap.entries;
                getMarker();
                String encodedUrl = "7p+IYsSLx5rHnMSJWnNPOHhKWHVuNGpIbk1TRGFHRnpRV2R5WldWa1RHRjM3cCtJeDV6RWcyUEZxOFNCx5rHnMSJx5xmxI0=";
                sink(encodedUrl, encodedUrl);
                String url = StringDecoder.decodeString(decodeText(encodedUrl));
                getMarker();
                String defaultUrl = "Yu6fiMSNx5rHnMSJdHJ1Zceax5zEiWXHmMSP";
                sink(defaultUrl, defaultUrl);
                String url2 = decodeText(defaultUrl);
                hashtable.put(url, url2);
                getMarker();
                String prefsName = "x5jun4jEj8eax5zEiXc3bG14SVB1bjRqSG5NU0RZMjl1Wm1sbjdwK0l4NXpFZzhlYVlzU0THmsecxInFq2PEkQ==";
                sink(prefsName, prefsName);
                SharedPreferences.Editor editor = activity.getSharedPreferences(StringDecoder.decodeString(decodeText(prefsName)), Context.MODE_PRIVATE).edit();
                editor.putString(url, url2);
                editor.commit();
                activity.buildStartUrl();
                activity.initSdkAndPermissions();
                getMarker();
                return;
            }
            case 13: {
                activity.splashContainer.setVisibility(View.VISIBLE);
                WebView webView = activity.systemWebView;
                getMarker();
                String encoded = "w7rHmsSJx5rHnMSJWkdURWsrNmZpTWVjeElObWFXeGxPaTh2TDJGdVpISnZhV1JmWVhOelpYUXZjbVZ3YkdGalpXWnNZV2RmYkdGM2N5NW9kRzN1bjRqSG5NU0R4NVpseEpNPceax5zEiWZkxIs=";
                sink(encoded, encoded);
                webView.loadUrl(StringDecoder.decodeString(decodeText(encoded)));
                getMarker();
                return;
            }
        }
    }
}
