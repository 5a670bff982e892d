package app.web;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import app.Launcher;
import app.config.AppConfig;
import app.main.R;
import app.startup.AppBootstrap;
import app.startup.BrowserActivity;
import app.web2.ConfigMap;
import app.web2.X5InitCallback;

/** Issue 5 (J6): link routing, progress bar, address bar, page scripts and the java_obj bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebClientsTest.PageEngine.class)
public class WebClientsTest {
    static final List<String> scripts = new ArrayList<>();
    static final String NEXT = "https://example.com/next";

    /** The engine's part: the page has a title; every evaluated script is kept. */
    @Implements(WebView.class)
    public static class PageEngine extends ShadowWebView {
        @Implementation
        protected String getTitle() {
            return "Page title";
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @Before
    public void returningUser() {
        prefs().edit().putString("hasAgreedLaw", "true").commit();
        ConfigMap.entries.put("hasAgreedLaw", "true");
    }

    @After
    public void reset() {
        prefs().edit().clear().commit();
        ConfigMap.entries.remove("hasAgreedLaw");
        AppConfig.showProgressBar = false;
        AppConfig.keepInAppHosts = "";
        X5InitCallback.x5Core = false;
        AppBootstrap.enabled = true;
    }

    static android.content.SharedPreferences prefs() {
        return getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    static BrowserActivity launch(boolean x5) throws Exception {
        new X5InitCallback().onViewInitFinished(x5);
        return (BrowserActivity) Launcher.launch();
    }

    static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebClientsTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    static Intent next() {
        return shadowOf(getApplication()).getNextStartedActivity();
    }

    static void assertView(Intent intent, String url) {
        assertEquals(url, Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void pageLinkStaysInTheBrowserAndAppLinkGoesToTheApp() throws Exception {
        BrowserActivity browser = launch(false);
        WebViewClient client = shadowOf(browser.nativeWebView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(browser.nativeWebView, request(NEXT)));
        assertNull(next());
        assertTrue(client.shouldOverrideUrlLoading(browser.nativeWebView, request("tel:10086")));
        assertView(next(), "tel:10086");
    }

    @Test
    public void schemeRulesOfBothProgressClients() throws Exception {
        AppConfig.showProgressBar = true;
        BrowserActivity system = launch(false);
        WebViewClient client = shadowOf(system.nativeWebView).getWebViewClient();
        checkSchemes(system, url -> client.shouldOverrideUrlLoading(system.nativeWebView, url));
        BrowserActivity x5 = launch(true);
        assertSame(x5.x5WebView, x5.activeWebView);
        checkSchemes(x5, url -> x5.x5WebView.getWebViewClient().shouldOverrideUrlLoading(x5.x5WebView, url));
    }

    static void checkSchemes(BrowserActivity browser, Predicate<String> link) {
        ProgressBar bar = browser.findViewById(R.id.progress_bar);
        for (String url : new String[]{"http://a.cn/x", "https://a.cn/x", "ftp://a.cn/f", "page.html"}) {
            bar.setVisibility(View.GONE);
            assertFalse(url, link.test(url));
            assertEquals(url, View.VISIBLE, bar.getVisibility());
            assertNull(url, next());
        }
        for (String url : new String[]{"tel:10086", "sms:10086", "wtai://wp/mc;10086", "weixin://dl/scan",
                "alipays://platformapi/startapp", "alipay://x", "mqqapi://card/show", "mqqwpa://im/chat",
                "wtloginmqq://ptlogin/qlogin", "dc:x"}) {
            assertTrue(url, link.test(url));
            assertView(next(), url);
        }
        for (String url : new String[]{"market://details?id=a", "mailto:a@b.cn", "intent://x#Intent;end", "file:///sdcard/a"}) {
            assertTrue(url, link.test(url));
            assertNull(url, next());
        }
    }

    @Test
    public void progressBarAndAddressBarFollowThePageOnBothViews() throws Exception {
        AppConfig.showProgressBar = true;
        BrowserActivity system = launch(false);
        WebView view = system.nativeWebView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        checkLoad(system, () -> client.shouldOverrideUrlLoading(view, NEXT), () -> client.onPageStarted(view, NEXT, null),
                () -> client.onPageFinished(view, NEXT), () -> shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Title 2"));
        BrowserActivity x5 = launch(true);
        com.tencent.smtt.sdk.WebView x5View = x5.x5WebView;
        checkLoad(x5, () -> x5View.getWebViewClient().shouldOverrideUrlLoading(x5View, NEXT),
                () -> x5View.getWebViewClient().onPageStarted(x5View, NEXT, null),
                () -> x5View.getWebViewClient().onPageFinished(x5View, NEXT),
                () -> x5View.getWebChromeClient().onReceivedTitle(x5View, "Title 2"));
    }

    static void checkLoad(BrowserActivity browser, Runnable link, Runnable started, Runnable finished, Runnable titled) {
        ProgressBar bar = browser.findViewById(R.id.progress_bar);
        link.run();
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(95, bar.getProgress());
        started.run();
        assertEquals(NEXT, browser.urlEditText.getText().toString());
        finished.run();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("Page title", browser.urlEditText.getText().toString());
        titled.run();
        assertEquals("Title 2", browser.urlEditText.getText().toString());
    }

    @Test
    public void browserClientAllowsItsPrefixesAndKeepsListedHostsInTheApp() throws Exception {
        BrowserActivity browser = launch(false);
        WebView view = browser.nativeWebView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        for (String url : new String[]{"http://a.cn", "HTTPS://A.CN/X", "ftp://a.cn/f", "file:///android_asset/a.htm",
                "about:blank", "javascript:void(0)"}) {
            assertFalse(url, client.shouldOverrideUrlLoading(view, url));
        }
        assertNull(next());
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://dl/scan"));
        assertView(next(), "weixin://dl/scan");
        AppConfig.keepInAppHosts = "a.cn,B.cn";
        assertFalse(client.shouldOverrideUrlLoading(view, "https://b.CN/x"));
        assertNull(next());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://c.cn/x"));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertView(chooser.getParcelableExtra(Intent.EXTRA_INTENT), "https://c.cn/x");
    }

    @Test
    public void browserClientRunsThePageScriptsAtFinishAndTheHookReachesTheBridges() throws Exception {
        AppConfig.customJs = "document.title='x';";
        BrowserActivity browser = launch(false);
        WebView view = browser.nativeWebView;
        shadowOf(view).setCanGoBack(true);
        scripts.clear();
        shadowOf(view).getWebViewClient().onPageFinished(view, NEXT);
        assertTrue(browser.messageHandler.hasMessages(0));
        assertTrue(browser.findViewById(R.id.back_button).isEnabled());
        assertFalse(browser.findViewById(R.id.forward_button).isEnabled());
        assertEquals(3, scripts.size());
        assertEquals(AppConfig.customJs, scripts.get(0));
        assertTrue(scripts.get(1).contains("'contextmenu'"));
        assertTrue(scripts.get(2).contains("webkitfullscreenchange"));
        assertTrue(scripts.get(2).contains("window.java_obj.getSource("));

        // the hook's call, on the system view's JsBridge and the X5 view's JsBridge2
        for (WebView page : new WebView[]{view, (WebView) launch(true).x5WebView.getView()}) {
            Object bridge = shadowOf(page).getJavascriptInterface("java_obj");
            for (String portrait : new String[]{"false", "true"}) {
                bridge.getClass().getMethod("getSource", String.class).invoke(bridge, portrait);
                assertEquals(Boolean.valueOf(portrait), AppBootstrap.enabled);
            }
        }
    }
}
