package app.webview;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.startup.BrowserActivity;
import app.startup.StringDecoder;
import app.web.WebViewController;

/**
 * 两种 WebViewClient 行为的统一处理器。
 *   mode 0 (host={@link BrowserActivity}): 主浏览页面的 webview web client
 *   其他 mode (host={@link WebViewController}): 带进度条的 webview web client
 */
public final class WebClientHandler extends WebViewClient {

    public final int mode;
    public final Object host;

    public WebClientHandler(int mode, Object host) {
        this.mode = mode;
        this.host = host;
        marker();
    }

    public static String marker() {
        return "c31jlntrqmccu95wnnqz6u_oqii9t3ntiez7qri";
    }

    public static String decodeScript(String encoded) {
        try {
            android.os.SystemClock.elapsedRealtime();
            byte[] decoded = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
            android.view.ViewConfiguration.getPressedStateDuration();
            String raw = new String(decoded);
            marker();
            String[] parts = raw.split("\u01d8\u00fa\u010f");
            android.os.SystemClock.elapsedRealtime();
            String result = parts[1];
            java.util.Collections.emptySet();
            marker();
            logPair("\\'", "\\'");
            marker();
            logPair("'", "'");
            result = result.replace("\\'", "'");
            marker();
            android.os.Looper.getMainLooper();
            marker();
            result = result.replace("\\n", "\n");
            android.os.SystemClock.uptimeMillis();
            marker();
            logPair("\\r", "\\r");
            marker();
            logPair("", "");
            result = result.replace("\\r", "");
            System.currentTimeMillis();
            marker();
            return result;
        } catch (Exception e) {
            marker();
            return encoded;
        }
    }

    public static void logPair(String first, String second) {
        // 空操作
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mode == 1) {
            super.onLoadResource(view, url);
            marker();
        } else {
            super.onLoadResource(view, url);
            marker();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mode == 1) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            marker();
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
            marker();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mode == 1) {
            handler.cancel();
            marker();
        } else {
            super.onReceivedSslError(view, handler, error);
            marker();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mode == 1) {
            BrowserActivity host = ((WebViewController) this.host).host;
            if (host != null) {
                host.setAddressAndLoad(url);
            }
            marker();
        } else {
            super.onPageStarted(view, url, favicon);
            marker();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mode != 0) {
            WebViewController controller = (WebViewController) host;
            controller.progressBar.setVisibility(View.GONE);
            controller.webView.setVisibility(View.VISIBLE);
            BrowserActivity host = controller.host;
            if (host != null) {
                host.setAddressAndLoad(view.getTitle());
            }
            super.onPageFinished(view, url);
            marker();
        } else {
            super.onPageFinished(view, url);
            BrowserActivity activity = (BrowserActivity) host;
            activity.messageHandler.sendEmptyMessageDelayed(0, 5000L);
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.updateNavButtons();
            }
            String scriptContent = AppConfig.customJs;
            marker();
            logPair("", "");
            if (!"".equals(scriptContent)) {
                activity.nativeWebView.evaluateJavascript(
                        AppConfig.customJs, null);
            }
            if (!AppConfig.skipHookScript) {
                WebView webView = activity.nativeWebView;
                marker();
                ViewConfiguration.getPressedStateDuration();
                String script = StringDecoder.decodeString(decodeScript("x5rHmsSRx5jDusSPWThPOHhJUHVuNGpIbk1TRGQybHVaRzkzTG1Ga1pFVjJaVzUwVEdsemRHVnVaWElvWENkamIyNTBaWGgwYldWdWRWd25MQ0JtZFc1amRHbHZiaWhsS1hzZ1hHNGdJQ0FnWlM1d2NtVjJaVzUwUkdWbVlYVnNkQ2dwT3lCY2JuMHBPKzZmaU1lY3hJTmxac1NGx5jDusSPY8WrxJE="));
                webView.evaluateJavascript(script, null);
            }
            WebView webView = activity.nativeWebView;
            marker();
            TimeUnit.values();
            String scriptHead = StringDecoder.decodeString(decodeScript("x5THlMSTx5jDusSPWnNlVXhJWHVuNGpIbk1TRGRtRnlJSFpwWkdWdmN6MWtiMk4xYldWdWRDNW5aWFJGYkdWdFpXNTBjMEo1VkdGblRtRnRaU2hjSjNacFpHVnZYQ2NwTzF4dVptOXlLR2s5TUR0cFBIWnBaR1Z2Y3k1c1pXNW5kR2c3YVNzcktWeHVlMXh1ZG1sa1pXOXpXMmxkTG1Ga1pFVjJaVzUwVEdsemRHVnVaWElvWENkM1pXSnJhWFJtZFd4c2MyTnlaV1Z1WTJoaGJtZGxYQ2NzSUdaMWJtTjBhVzl1S0dVcElIdGNidTZmaU1lY3hJTmp4NVRFaHc9PceYw7rEj8ecZcST"));
            StringBuilder combined = new StringBuilder(scriptHead);
            if (AppConfig.extraScriptEnabled) {
                marker();
                java.util.Collections.emptyList();
                String optionalPart = StringDecoder.decodeString(decodeScript("x5xmxJXHmMO6xI93N3JIbHNTSDdwK0l4NXpFZ3lBZ0lDQWdJQ0FnYkc5allYUnBiMjR1YUhKbFpqMWxkbVZ1ZEM1emNtTkZiR1Z0Wlc1MExtTjFjbkpsYm5SVGNtTTdYRzd1bjRqSG5NU0R4NVJseElrPceYw7rEj+6fiMeWxIE="));
                combined.append(optionalPart);
            }
            marker();
            String scriptTail = StringDecoder.decodeString(decodeScript("x5pmxIPHmMO6xI83cCtJWThTSjdwK0l4NXpFZ3lBZ0lDQWdJQ0FnZDJsdVpHOTNMbXBoZG1GZmIySnFMbWRsZEZOdmRYSmpaU2hsZG1WdWRDNXpjbU5GYkdWdFpXNTBMblpwWkdWdlYybGtkR2c4UFdWMlpXNTBMbk55WTBWc1pXMWxiblF1ZG1sa1pXOUlaV2xuYUhRcE8zMHBPMXh1ZmU2ZmlNZWN4SU5peGF2RWl3PT3HmMO6xI/un4hlxIM="));
            combined.append(scriptTail);
            webView.evaluateJavascript(combined.toString(), null);
            marker();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mode == 1) {
            marker();
            return null;
        } else {
            WebResourceResponse result = super.shouldInterceptRequest(view, url);
            marker();
            return result;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mode == 1) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mode != 0) {
            // 匹配到的前缀交给外部应用打开, 其余在本 WebView 中加载并显示进度
            try {
                marker();
                boolean loadInPage = url.startsWith(StringDecoder.decodeString(decodeScript("YcWrxIXHmMO6xI94NWpIbHNTTDdwK0l4NXpFZzJoMGRIRHVuNGpIbk1TRFpNTzV4STA9x5jDusSPw7xkxIU=")));
                if (!loadInPage) {
                    marker();
                    logPair("YWHEh8eYw7rEj1lzZVV4STN1bjRqSG5NU0RhSFIwY0hQdW40akhuTVNEWW1iRWp3PT3HmMO6xI9lx5zEhw==",
                            "YWHEh8eYw7rEj1lzZVV4STN1bjRqSG5NU0RhSFIwY0hQdW40akhuTVNEWW1iRWp3PT3HmMO6xI9lx5zEhw==");
                    loadInPage = url.startsWith(StringDecoder.decodeString(decodeScript("YWHEh8eYw7rEj1lzZVV4STN1bjRqSG5NU0RhSFIwY0hQdW40akhuTVNEWW1iRWp3PT3HmMO6xI9lx5zEhw==")));
                }
                if (!loadInPage) {
                    marker();
                    Resources.getSystem();
                    loadInPage = url.startsWith("ftp");
                }
                Uri uri = null;
                if (!loadInPage) {
                    uri = Uri.parse(url);
                    loadInPage = TextUtils.isEmpty(uri.getScheme());
                }
                if (!loadInPage) {
                    marker();
                    logPair("YsWrxInHmMO6xI9aY2VVeEkvdW40akhuTVNEZEdWc091NmZpTWVjeElOaHhhdkVrUT09x5jDusSPZsO5xIk=",
                            "YsWrxInHmMO6xI9aY2VVeEkvdW40akhuTVNEZEdWc091NmZpTWVjeElOaHhhdkVrUT09x5jDusSPZsO5xIk=");
                    boolean openExternally = url.startsWith(StringDecoder.decodeString(decodeScript("YsWrxInHmMO6xI9aY2VVeEkvdW40akhuTVNEZEdWc091NmZpTWVjeElOaHhhdkVrUT09x5jDusSPZsO5xIk=")));
                    marker();
                    logPair("x5rHlMSLx5jDusSPeGF2SG5NU1I3cCtJeDV6RWczZDBiRzluYVc1dGNYRTZMeS91bjRqSG5NU0R4YXRseEpNPceYw7rEj+6fiGTEiw==",
                            "x5rHlMSLx5jDusSPeGF2SG5NU1I3cCtJeDV6RWczZDBiRzluYVc1dGNYRTZMeS91bjRqSG5NU0R4YXRseEpNPceYw7rEj+6fiGTEiw==");
                    String extraPrefix = StringDecoder.decodeString(decodeScript("x5rHlMSLx5jDusSPeGF2SG5NU1I3cCtJeDV6RWczZDBiRzluYVc1dGNYRTZMeS91bjRqSG5NU0R4YXRseEpNPceYw7rEj+6fiGTEiw=="));
                    if (!openExternally) {
                        marker();
                        VelocityTracker.obtain();
                        openExternally = url.startsWith(StringDecoder.decodeString(decodeScript("ZceUxI3HmMO6xI9aTU81eEpQdW40akhuTVNEYzIxek91NmZpTWVjeElOa3c3ckVsUT09x5jDusSPZcecxI0=")));
                    }
                    if (!openExternally) {
                        marker();
                        Runtime.getRuntime();
                        openExternally = url.startsWith("dc:");
                    }
                    if (!openExternally) {
                        marker();
                        logPair("x5run4jEj8eYw7rEj1kySEVnZTZmaU1lY3hJTjNkR0ZwT3U2ZmlNZWN4SVBEdVdMRWd3PT3HmMO6xI/DuceWxI8=",
                                "x5run4jEj8eYw7rEj1kySEVnZTZmaU1lY3hJTjNkR0ZwT3U2ZmlNZWN4SVBEdVdMRWd3PT3HmMO6xI/DuceWxI8=");
                        openExternally = url.startsWith(StringDecoder.decodeString(decodeScript("x5run4jEj8eYw7rEj1kySEVnZTZmaU1lY3hJTjNkR0ZwT3U2ZmlNZWN4SVBEdVdMRWd3PT3HmMO6xI/DuceWxI8=")));
                    }
                    if (!openExternally) {
                        marker();
                        logPair("x5xixJHHmMO6xI94NWJEdWNTRDdwK0l4NXpFZzNkbGFYaHBiam92TCs2ZmlNZWN4SU5sWmNTRseYw7rEj8eaw7nEkQ==",
                                "x5xixJHHmMO6xI94NWJEdWNTRDdwK0l4NXpFZzNkbGFYaHBiam92TCs2ZmlNZWN4SU5sWmNTRseYw7rEj8eaw7nEkQ==");
                        openExternally = url.startsWith(StringDecoder.decodeString(decodeScript("x5xixJHHmMO6xI94NWJEdWNTRDdwK0l4NXpFZzNkbGFYaHBiam92TCs2ZmlNZWN4SU5sWmNTRseYw7rEj8eaw7nEkQ==")));
                    }
                    if (!openExternally) {
                        marker();
                        System.currentTimeMillis();
                        openExternally = url.startsWith(StringDecoder.decodeString(decodeScript("x5zHmMSTx5jDusSPdzd4a3hJWHVuNGpIbk1TRFlXeHBjR0Y1Y3pvdkwrNmZpTWVjeElQRHVzZVV4SWM9x5jDusSPZO6fiMST")));
                    }
                    if (!openExternally) {
                        marker();
                        VelocityTracker.obtain();
                        openExternally = url.startsWith(StringDecoder.decodeString(decodeScript("x5zDusSVx5jDusSPWnNlVXhJZnVuNGpIbk1TRFlXeHBjR0Y1T2k4djdwK0l4NXpFZzJISG1NU0rHmMO6xI9lw7nEgQ==")));
                    }
                    if (!openExternally) {
                        marker();
                        openExternally = url.startsWith(StringDecoder.decodeString(decodeScript("7p+Ix5TEg8eYw7rEj3g1aGp4SW51bjRqSG5NU0RiWEZ4WVhCcE9pOHY3cCtJeDV6RWc4Tzh3N25FaXc9PceYw7rEj8eaw7zEgw==")))
                                || url.startsWith(extraPrefix);
                    }
                    if (!openExternally) {
                        marker();
                        logPair("x5rDusSFx5jDusSPeDVobHhJdnVuNGpIbk1TRGJYRnhkM0JoT2k4djdwK0l4NXpFZzhlWVljU07HmMO6xI9h7p+IxIU=",
                                "x5rDusSFx5jDusSPeDVobHhJdnVuNGpIbk1TRGJYRnhkM0JoT2k4djdwK0l4NXpFZzhlWVljU07HmMO6xI9h7p+IxIU=");
                        openExternally = url.startsWith(StringDecoder.decodeString(decodeScript("x5rDusSFx5jDusSPeDVobHhJdnVuNGpIbk1TRGJYRnhkM0JoT2k4djdwK0l4NXpFZzhlWVljU07HmMO6xI9h7p+IxIU=")));
                    }
                    if (!openExternally) {
                        return true;
                    }
                    url.startsWith(extraPrefix);
                    marker();
                    Runtime.getRuntime();
                    String action = StringDecoder.decodeString(decodeScript("ZMWrxIfHmMO6xI93N2xqeEkzdW40akhuTVNEWVc1a2NtOXBaQzVwYm5SbGJuUXVZV04wYVc5dUxsWkpSVmZ1bjRqSG5NU0R4NWhteEk4PceYw7rEj8eUx5rEhw=="));
                    Intent intent = new Intent(action, uri);
                    ((WebViewController) host).context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // 出错时仍在本 WebView 中加载
            }
            WebViewController controller = (WebViewController) host;
            controller.progress = 0;
            controller.progressBar.setProgress(0);
            controller.progressBar.setVisibility(View.VISIBLE);
            controller.animateProgress(0, 95, 400);
            return false;
        }
        BrowserActivity host = (BrowserActivity) this.host;
        boolean openExternal;
        if (BrowserActivity.isAllowedUrl(host, url.toLowerCase())) {
            if (!AppConfig.keepInAppHosts.equals("")) {
                marker();
                Thread.currentThread();
                boolean matched = false;
                marker();
                android.view.ViewConfiguration.getLongPressTimeout();
                for (String inHost : AppConfig.keepInAppHosts.split(",")) {
                    if (url.toLowerCase().contains(inHost.toLowerCase())) {
                        matched = true;
                    }
                }
                if (!matched) {
                    BrowserActivity.openWithChooser(host.hostActivity, url);
                    openExternal = true;
                } else {
                    openExternal = false;
                }
            } else {
                openExternal = false;
            }
        } else {
            BrowserActivity.launchUri(host, url);
            openExternal = true;
        }
        return openExternal;
    }
}
