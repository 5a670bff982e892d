package app.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;

import app.settings.PixelVerifier;
import app.config.AppConfig;
import app.webview.MultiModeWebViewClient;

import app.startup.BrowserActivity;
import app.startup.StringDecoder;
import app.startup.widget.BrowserWebView;

public final class WebViewController2 {

    public final BrowserActivity host;
    public final Context context;

    public int progress = 0;
    public com.tencent.smtt.sdk.WebSettings settings;
    public ValueAnimator progressAnimator;
    public final BrowserWebView webView;

    public final ProgressBar progressBar;
    
    public IX5WebChromeClient.CustomViewCallback customViewCallback;

    public View customView;
    
    public View fullscreenView;

    public WebViewController2(final BrowserActivity host, BrowserWebView x5WebView, ProgressBar progressBar, BrowserActivity context) {

        MultiModeWebViewClient webViewClient = new MultiModeWebViewClient(1, this);
        
        ChromeClient chromeClient = new ChromeClient(this);
        this.host = host;
        this.webView = x5WebView;
        this.progressBar = progressBar;
        this.context = context;
        this.settings = this.webView.getSettings();
        
        JsBridge2 jsBridge = new JsBridge2(this);
        log("x5jHlsSPYseYxI14NVJseEpQdW40akhuTVNEYW1GMllWOXZZbXJ1bjRqSG5NU0R3N3BqeEpVPWLHmMSNx5xmxI8=", "x5jHlsSPYseYxI14NVJseEpQdW40akhuTVNEYW1GMllWOXZZbXJ1bjRqSG5NU0R3N3BqeEpVPWLHmMSNx5xmxI8=");
        webView.addJavascriptInterface(jsBridge, StringDecoder.decodeString(decodeText("x5jHlsSPYseYxI14NVJseEpQdW40akhuTVNEYW1GMllWOXZZbXJ1bjRqSG5NU0R3N3BqeEpVPWLHmMSNx5xmxI8=")));
        this.settings.setBlockNetworkImage(false);

        Context appContext = AppConfig.appContext;
        if (appContext == null) {
            throw new IllegalStateException();
        }
        int savedZoom = PixelVerifier.textZoom;
        if (AppConfig.prefs == null) {
            AppConfig.prefs = appContext.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        // restore the saved text zoom; values below 50 are reset to 100 and stored again
        if ((PixelVerifier.textZoom = AppConfig.prefs.getInt("ts", savedZoom)) < 50) {
            PixelVerifier.textZoom = 100;
            Context zoomContext = AppConfig.appContext;
            if (zoomContext == null) {
                throw new IllegalStateException();
            }
            int fixedZoom = PixelVerifier.textZoom;
            if (AppConfig.prefs == null) {
                AppConfig.prefs = zoomContext.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
            }
            AppConfig.prefs.edit().putInt("ts", fixedZoom).commit();
        }

        this.settings.setTextZoom(PixelVerifier.textZoom);

        // 初始化webView配置
        WebSettings settings = x5WebView.getSettings();
        settings.setJavaScriptEnabled(true);  // 设置支持javaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  // 让JavaScript可以自动打开windos
        settings.setAllowFileAccess(true);  // 设置文件可访问
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  // 自适应屏幕
        settings.setSupportZoom(false);  // 设置设置放大缩小显示
        settings.setBuiltInZoomControls(false);  // 设置放大缩小机制
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);  // 设置不允许创建多窗口
        settings.setLoadWithOverviewMode(true);
        String userAgent = AppConfig.userAgent;

        if (!"".equals(userAgent)) {
            settings.setUserAgentString(AppConfig.userAgent);
        }
        
        int cacheMode;
        if (!AppConfig.disableCache) {
            cacheMode = WebSettings.LOAD_DEFAULT;
        } else {
            cacheMode = WebSettings.LOAD_NO_CACHE;
        }
        
        settings.setCacheMode(cacheMode);
        settings.setDatabaseEnabled(true);  // 设置数据库缓存
        settings.setDomStorageEnabled(true);  // 设置DOM缓存
        settings.setGeolocationEnabled(true);  // 设置地理定位
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);  // 设置支持插件

        settings.setAppCacheEnabled(!AppConfig.disableCache);  // 设置开启缓存
        settings.setAppCacheMaxSize(Long.MAX_VALUE);  // 设置缓存最大缓存
        File appCacheDir = x5WebView.getContext().getApplicationContext().getDir(
                StringDecoder.decodeString(decodeText("w7nHnMSRYseYxI13N3JGcThTQjdwK0l4NXpFZzJOaFkyaGw3cCtJeDV6RWcySEhuTVNEYseYxI1mx5rEkQ==")), Context.MODE_MULTI_PROCESS);
        settings.setAppCachePath(appCacheDir.getPath());

        File dbDir = x5WebView.getContext().getDir(StringDecoder.decodeString(decodeText("YWLEk2LHmMSNdzd6dW40akVnKzZmaU1lY3hJTmtZWFJoWW1GelplNmZpTWVjeElQSG5HSEVoUT09YseYxI1hx5zEkw==")), Context.MODE_MULTI_PROCESS);
        settings.setDatabasePath(dbDir.getPath());  // 设置数据库路径
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  // 安全页面不加载不安全的脚本和框架
        
        settings.setLoadsImagesAutomatically(true);  // 设置自动加载图片
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);  // 设置渲染优先级为：高

        if (x5WebView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean(StringDecoder.decodeString(decodeText("w7rHlMSVYseYxI14NXpIbXNTRjdwK0l4NXpFZzNOMFlXNWtZWEprUm5Wc2JGTmpjbVZsYnU2ZmlNZWN4SVBIbHNlWXhJYz1ix5jEjcO8w7rEgQ==")), true);
            data.putBoolean(StringDecoder.decodeString(decodeText("ZceWxINix5jEjVlzTzZ4SWZ1bjRqSG5NU0RjM1Z3Y0c5eWRFeHBkR1ZYYm1UdW40akhuTVNEeDVaanhJaz1ix5jEjceWZcSD")), false);
            data.putInt(StringDecoder.decodeString(decodeText("xavHmsSFYseYxI1aTWVjeEludW40akhuTVNEUkdWbVlYVnNkRlpwWkdWdlUyTnlaV1Z1N3ArSXg1ekVnMkhEdk1TTGLHmMSNw7pixIU=")), 1);
            x5WebView.getX5WebViewExtension().invokeMiscMethod(StringDecoder.decodeString(decodeText("Y8O5xIdix5jEjVptSEVpKzZmaU1lY3hJTnpaWFJXYVdSbGIxQmhjbUZ0Yys2ZmlNZWN4SU5peGF2RWpRPT1ix5jEjceax5zEhw==")), data);
        }

        IX5WebViewExtension ext = x5WebView.getX5WebViewExtension();
        if (ext != null) {
            ext.setScrollBarFadingEnabled(false);
        }
        
        x5WebView.setEnabled(true);

        // set focus control
        x5WebView.requestFocus();
        x5WebView.requestFocus(View.FOCUS_DOWN);
        x5WebView.requestFocusFromTouch();

        // init progressbar
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);

        x5WebView.setWebViewClient(webViewClient);
        x5WebView.setWebChromeClient(chromeClient);
    }

    public static void log(String a, String b) {}

    // Base64-decodes the text, takes the part after the separator and unescapes it;
    // returns the input unchanged when it cannot be decoded
    public static String decodeText(String text) {
        try {
            String d = new String(Base64.decode(text, 0));
            String[] decoded = d.split("b\u01d8\u010d");
            d = decoded[1];
            d = d.replace("\\'", "'");
            d = d.replace("\\n", "\n");
            d = d.replace("\\r", "");
            return d;
        } catch (Exception e) {
            return text;
        }
    }

    public final void animateProgress(int from, int to, int duration) {
        if ((this.progressAnimator != null) && (this.progressAnimator.isRunning())) {
            this.progressAnimator.removeAllUpdateListeners();
            this.progressAnimator.cancel();
        }
        this.progressAnimator = ValueAnimator.ofInt(from, to);
        this.progressAnimator.addUpdateListener(new ProgressUpdateListener(1, this));
        this.progressAnimator.addListener(new ProgressAnimatorListener(1, this));
        this.progressAnimator.setDuration(duration);
        this.progressAnimator.setInterpolator(new DecelerateInterpolator());
        this.progressAnimator.start();
    }

    public static String getMarker() {
        return "a0z8to636i7twgvna5jxhmktjw4w71pct4w8wfod4qtur1r";
    }

}
