package app.web;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.Launcher;
import app.config.AppConfig;
import app.main.R;
import app.startup.AppBootstrap;
import app.startup.BrowserActivity;
import app.web2.X5InitCallback;

/** Link routing, progress bar, address bar, page scripts and the bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebClientsTest.PageEngine.class)
public class WebClientsTest {
    /**
     * The list is static because Robolectric creates the shadows itself and can't hand them a
     * list. It is shared across tests, so it is cleared before use.
     */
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
            // The super call keeps ShadowWebView's own handling of the script and the callback.
            super.evaluateJavascript(script, callback);
        }
    }

    @After
    public void reset() {
        AppConfig.showProgressBar = false;
        AppConfig.keepInAppHosts = "";
        X5InitCallback.x5Core = false;
        AppBootstrap.enabled = true;
    }

    /** The bridge of that type that the app added to view, found by its type, not by the name the app gave it. */
    public static <T> T bridge(WebView view, Class<T> type) {
        // This reads ShadowWebView's private "javascriptInterfaces" map of name to object by
        // reflection. The result is null when no object of that type was added.
        Map<String, Object> added = ReflectionHelpers.getField(shadowOf(view), "javascriptInterfaces");
        return type.cast(added.values().stream().filter(type::isInstance).findFirst().orElse(null));
    }

    static BrowserActivity launch(boolean x5) throws Exception {
        new X5InitCallback().onViewInitFinished(x5);
        return (BrowserActivity) Launcher.launch();
    }

    static WebResourceRequest request(String url) {
        // Every method of the proxy returns the Uri, so only getUrl() may be called on it. Any
        // method with another return type would throw ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebClientsTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    /**
     * This takes the next started activity off the queue. It is null when none was started since
     * the last call.
     */
    static Intent next() {
        return shadowOf(getApplication()).getNextStartedActivity();
    }

    static void assertView(Intent intent, String url) {
        assertEquals(url, Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void schemeRulesOfBothProgressClients() throws Exception {
        AppConfig.showProgressBar = true;
        BrowserActivity system = launch(false);
        WebViewClient client = shadowOf(system.nativeWebView).getWebViewClient();
        // The system client takes a WebResourceRequest and the X5 client takes the URL string.
        checkSchemes(system, url -> client.shouldOverrideUrlLoading(system.nativeWebView, request(url)));
        BrowserActivity x5 = launch(true);
        assertSame(x5.x5WebView, x5.activeWebView);
        checkSchemes(x5, url -> x5.x5WebView.getWebViewClient().shouldOverrideUrlLoading(x5.x5WebView, url));
    }

    // In-page links load with the progress bar; "dc:" goes to another app from the system client only
    // (the X5 client's schemes are Placeholders'); any other scheme is swallowed.
    static void checkSchemes(BrowserActivity browser, Predicate<String> link) {
        ProgressBar bar = browser.findViewById(R.id.progress_bar);
        for (String url : new String[]{"http://a.cn/x", "https://a.cn/x", "ftp://a.cn/f", "page.html"}) {
            // The bar is hidden again before each link, so VISIBLE proves this link showed it.
            bar.setVisibility(View.GONE);
            assertFalse(url, link.test(url));
            assertEquals(url, View.VISIBLE, bar.getVisibility());
            assertNull(url, next());
        }
        assertTrue(link.test("dc:x"));
        Intent opened = next();
        if (browser.activeWebView == browser.nativeWebView) {
            assertView(opened, "dc:x");
        } else {
            assertNull(opened);
        }
        for (String url : new String[]{"market://details?id=a", "mailto:a@b.cn", "intent://x#Intent;end", "file:///sdcard/a"}) {
            // Swallowed means the client returns true and no activity is started.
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
        // After 500 ms of looper time, before the page has even started, the bar is expected at
        // 95.
        assertEquals(95, bar.getProgress());
        started.run();
        assertEquals(NEXT, browser.urlEditText.getText().toString());
        finished.run();
        assertEquals(View.GONE, bar.getVisibility());
        // On finish, the address bar shows the page title from PageEngine, not the URL.
        assertEquals("Page title", browser.urlEditText.getText().toString());
        titled.run();
        assertEquals("Title 2", browser.urlEditText.getText().toString());
    }

    @Test
    public void browserClientAllowsItsPrefixesAndKeepsListedHostsInTheApp() throws Exception {
        BrowserActivity browser = launch(false);
        WebView view = browser.nativeWebView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        for (String url : new String[]{"http://a.cn", "HTTPS://A.CN/X", "ftp://a.cn/f", "file:///data/a.htm",
                "about:blank", "javascript:void(0)"}) {
            assertFalse(url, client.shouldOverrideUrlLoading(view, url));
        }
        assertNull(next());
        assertTrue(client.shouldOverrideUrlLoading(view, "dc:x"));
        assertView(next(), "dc:x");
        // keepInAppHosts is a comma-separated list matched against the host without regard to
        // case. Hosts not on the list go out through a chooser.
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
        // With back possible and forward not, the test checks both navigation buttons after the
        // finish.
        shadowOf(view).setCanGoBack(true);
        // Only the scripts evaluated by this onPageFinished are counted.
        scripts.clear();
        shadowOf(view).getWebViewClient().onPageFinished(view, NEXT);
        assertTrue(browser.messageHandler.hasMessages(0));
        assertTrue(browser.findViewById(R.id.back_button).isEnabled());
        assertFalse(browser.findViewById(R.id.forward_button).isEnabled());
        // The finish evaluates three scripts, with AppConfig.customJs first.
        assertEquals(3, scripts.size());
        assertEquals(AppConfig.customJs, scripts.get(0));

        // the hook's call, on the system view's JsBridge and the X5 view's JsBridge2
        JsBridge2 x5Bridge = bridge((WebView) launch(true).x5WebView.getView(), JsBridge2.class);
        for (String portrait : new String[]{"false", "true"}) {
            bridge(view, JsBridge.class).getSource(portrait);
            assertEquals(Boolean.valueOf(portrait), AppBootstrap.enabled);
            // The X5 bridge gets the opposite value, so each call must change
            // AppBootstrap.enabled. A call that did nothing would fail.
            x5Bridge.getSource(String.valueOf(!Boolean.valueOf(portrait)));
            assertEquals(!Boolean.valueOf(portrait), AppBootstrap.enabled);
        }
    }
}
