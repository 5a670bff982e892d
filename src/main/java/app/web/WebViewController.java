package app.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import app.webview.WebClientHandler;

import app.settings.PixelVerifier;
import app.config.AppConfig;

import app.startup.BrowserActivity;
import app.startup.widget.SystemWebHolder;
import app.startup.StringDecoder;

public final class WebViewController {

    public final BrowserActivity host;
    public final SystemWebHolder webView;
    public final ProgressBar progressBar;
    public final Context context;

    public WebSettings settings;
    public ValueAnimator progressAnimator;
    public int progress = 0;

    public View fullScreenView;
    public View videoProgressView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public WebViewController(
            BrowserActivity host,
            SystemWebHolder webView,
            ProgressBar progressBar,
            BrowserActivity context
    ) {
        this.host = host;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;

        settings = webView.getSettings();
        WebClientHandler handler = new WebClientHandler(1, this);
        BrowserChromeClient chromeClient = new BrowserChromeClient(this);

        JsBridge jsBridge = new JsBridge(this);
        webView.addJavascriptInterface(
                jsBridge,
                StringDecoder.decodeString(
                        decodeString("w7nHlMSJw7plxIlaY2VheElQdW40akhuTVNEYW1GMllWOXZZbXJ1bjRqSG5NU0Q3cCtJN3ArSXhJTT3DumXEie6fiGbEiw==")
                )
        );

        settings.setBlockNetworkImage(false);

        // Saved text zoom from the preferences
        Context appCtx = AppConfig.appContext;
        if (appCtx == null) {
            throw new IllegalStateException();
        }

        int savedFontSize = PixelVerifier.textZoom;
        if (AppConfig.prefs == null) {
            AppConfig.prefs = appCtx.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }

        // A saved text zoom below 50 is reset to 100 and stored again
        if ((savedFontSize = PixelVerifier.textZoom = AppConfig.prefs.getInt("ts", savedFontSize)) < 50) {
            PixelVerifier.textZoom = 100;
            appCtx = AppConfig.appContext;
            if (appCtx == null) {
                throw new IllegalStateException();
            }
            int textZoom = PixelVerifier.textZoom;
            if (AppConfig.prefs == null) {
                AppConfig.prefs = appCtx.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
            }
            AppConfig.prefs.edit().putInt("ts", textZoom).commit();
        }

        // The text zoom in use
        settings.setTextZoom(PixelVerifier.textZoom);

        WebSettings st = webView.getSettings();

        // ---- JavaScript ----
        st.setJavaScriptEnabled(true);
        st.setJavaScriptCanOpenWindowsAutomatically(true);

        // ---- File access ----
        st.setAllowFileAccess(true);

        // ---- Layout / display ----
        st.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        st.setSupportZoom(false);
        st.setBuiltInZoomControls(false);
        st.setDisplayZoomControls(false);

        st.setUseWideViewPort(true);
        st.setSupportMultipleWindows(false);
        st.setLoadWithOverviewMode(true);

        // ---- User agent ----
        String customUa = AppConfig.userAgent;
        if (!"".equals(customUa)) {
            st.setUserAgentString(AppConfig.userAgent);
        }

        // ---- Cache ----
        st.setCacheMode(
                !AppConfig.disableCache
                        ? WebSettings.LOAD_DEFAULT
                        : WebSettings.LOAD_NO_CACHE
        );

        // ---- DB / DOM storage ----
        st.setDatabaseEnabled(true);
        st.setDomStorageEnabled(true);
        st.setGeolocationEnabled(true);

        // ---- Plugin ----
        st.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Creates the directory; its path is not used further
        webView.getContext()
                .getApplicationContext()
                .getDir(StringDecoder.decodeString(
                        decodeString("x5zun4jEi8O6ZcSJWnNlWXhJWHVuNGpIbk1TRFkyRmphR1h1bjRqSG5NU0RaR1hFaFE9PcO6ZcSJw7zDucSN")),
                        Context.MODE_MULTI_PROCESS)
                .getPath();

        // ---- Database path ----
        String dbPath = webView
                .getContext()
                .getDir(StringDecoder.decodeString(
                        decodeString("xavHlMSNw7plxIl4NXpIbk1TSDdwK0l4NXpFZzJSaGRHRmlZWE5sN3ArSXg1ekVnOGVVdzduRWh3PT3DumXEicO6w7zEjw==")),
                        Context.MODE_MULTI_PROCESS
                )
                .getPath();
        st.setDatabasePath(dbPath);

        // Mixed content: a secure page keeps its insecure images, not its insecure scripts or frames
        st.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        st.setLoadsImagesAutomatically(true);
        st.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setEnabled(true);
        webView.requestFocus();
        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();

        // ProgressBar UI
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);

        webView.setWebViewClient(handler);
        webView.setWebChromeClient(chromeClient);
    }

    // Unwraps a marked string and unescapes it; input that is not wrapped is returned unchanged
    public static String decodeString(String s) {
        String payload;
        try {
            String decoded = new String(Base64.decode(s, 0));
            payload = decoded.split("\u00fae\u0109")[1];
        } catch (Exception e) {
            return s;
        }
        return payload.replace("\\'", "'")
                .replace("\\n", "\n")
                .replace("\\r", "");
    }

    public final void animateProgress(int start, int end, int duration) {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(0, this));
        progressAnimator.addListener(new ProgressAnimatorListener(0, this));
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }
}
