package app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.config.Placeholders;
import app.web.WebViewController2;

/**
 * The X5 web view's client: the twin of WebClientHandler. Mode 1 (host = WebViewController2) loads
 * web links in the page with the progress bar and hands the app schemes of Placeholders to other apps; mode 0 keeps X5's defaults.
 */
public final class MultiModeWebViewClient extends WebViewClient {
    public final int mode;
    public final Object host;

    public MultiModeWebViewClient(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mode == 1) {
            handler.cancel();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mode == 1 && ((WebViewController2) host).host != null) {
            ((WebViewController2) host).host.setAddressAndLoad(url);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mode == 1) {
            WebViewController2 controller = (WebViewController2) host;
            controller.progressBar.setVisibility(View.GONE);
            controller.webView.setVisibility(View.VISIBLE);
            if (controller.host != null) {
                controller.host.setAddressAndLoad(view.getTitle());
            }
        }
        super.onPageFinished(view, url);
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
        if (mode != 1) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        WebViewController2 controller = (WebViewController2) host;
        try {
            Uri uri = Uri.parse(url);
            if (!url.startsWith("http") && !url.startsWith("ftp") && !TextUtils.isEmpty(uri.getScheme())) {
                for (String prefix : Placeholders.EXTERNAL_PREFIXES) {
                    if (url.startsWith(prefix)) {
                        controller.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        return true;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // on failure the page loads it
        }
        controller.progress = 0;
        controller.progressBar.setProgress(0);
        controller.progressBar.setVisibility(View.VISIBLE);
        controller.animateProgress(0, 95, 400);
        return false;
    }
}
