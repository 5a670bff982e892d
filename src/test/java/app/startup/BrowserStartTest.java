package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.Launcher;
import app.config.AppConfig;
import app.config.Placeholders;
import app.main.R;
import app.settings.PixelVerifier;
import app.web.JsBridge2;
import app.web.WebClientsTest;
import app.web2.ConfigMap;
import app.web2.X5InitCallback;
import core.NetworkHub;
import installer.AppInstaller;

@RunWith(RobolectricTestRunner.class)
public class BrowserStartTest {

    /**
     * These statics outlive a single launch, so they are cleared both before and after each test.
     */
    @Before
    @After
    public void reset() {
        ConfigMap.entries.clear();
        AppConfig.prefs = null;
        PixelVerifier.textZoom = 100;
        X5InitCallback.x5Core = false;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String loaded(BrowserActivity b) {
        // The X5 view wraps a plain WebView, which is what the shadow records loads on.
        WebView view = b.activeWebView == b.x5WebView ? (WebView) b.x5WebView.getView() : b.nativeWebView;
        return shadowOf(view).getLastLoadedUrl();
    }

    static void click(BrowserActivity b, int id) {
        b.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartFillsConfigPreferencesAndHttpHub() throws Exception {
        assertTrue(app() instanceof AppBootstrap);
        assertTrue(AppInstaller.skipInstall);
        assertTrue(AppInstaller.installedFiles.isEmpty());
        assertFalse(AppConfig.homeUrl.isEmpty());
        assertSame(app(), AppConfig.appContext);
        assertNotNull(NetworkHub.hub.requestQueue);
        // The request queue holds 25 and dispatches on 2 threads.
        assertEquals(25, NetworkHub.hub.requestQueue.capacity);
        assertEquals(2, NetworkHub.hub.requestQueue.dispatcher.threads);
        http.HttpClientBuilder builder = NetworkHub.hub.requestQueue.dispatcher.clientFactory.builder;
        // 300,000 ms is 5 minutes for connect and read; the write timeout is 30,000 ms, or 30 s.
        assertEquals(300000, builder.connectTimeout);
        assertEquals(300000, builder.readTimeout);
        assertEquals(30000, builder.writeTimeout);
        assertNotNull(builder.cookieJar);
        assertNotNull(builder.socketFactory);

        // what agreeing stored in the preferences comes back into ConfigMap when the app starts
        click((BrowserActivity) Launcher.launch(), R.id.agree_button);
        // A copy is kept because the next line clears the map itself.
        Map<Object, Object> stored = new HashMap<>(ConfigMap.entries);
        assertFalse(stored.isEmpty());
        ConfigMap.entries.clear();
        // Running onCreate again must rebuild the map from the preferences alone.
        app().onCreate();
        assertEquals(stored, ConfigMap.entries);
    }

    @Test
    public void firstRunAgreementShowsPagesAndAgreeLoadsHome() throws Exception {
        BrowserActivity b = (BrowserActivity) Launcher.launch();
        assertTrue(b.findViewById(R.id.agreement_panel).isShown());
        // Nothing loads until the user agrees.
        assertEquals(null, loaded(b));

        click(b, R.id.privacy_link);
        assertTrue(b.splashContainer.isShown());
        String privacy = shadowOf(b.systemWebView).getLastLoadedUrl();
        assertNotNull(privacy);
        click(b, R.id.law_link);
        assertNotNull(shadowOf(b.systemWebView).getLastLoadedUrl());
        assertNotEquals(privacy, shadowOf(b.systemWebView).getLastLoadedUrl());
        click(b, R.id.close_viewer);
        assertEquals(View.GONE, b.splashContainer.getVisibility());

        click(b, R.id.disagree_button);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        click(b, R.id.agree_button);
        assertEquals(View.GONE, b.x5Container.getVisibility());
        assertFalse(ConfigMap.entries.isEmpty());
        assertEquals(AppConfig.homeUrl, loaded(b));
        assertEquals(AppConfig.homeUrl, b.currentUrl);
        assertEquals(AppConfig.homeUrl, b.urlEditText.getText().toString());
        assertEquals(BrowserActivity.PERMISSIONS[0], shadowOf(b).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void laterStartSkipsAgreementThroughSplashOrStraightAway() throws Exception {
        // as a later start finds it: agreed under the key that BrowserActivity checks (a stand-in's)
        ConfigMap.entries.put(Placeholders.AGREEMENT_KEY, Placeholders.AGREED);
        AppConfig.showSplash = true;
        // countdown: seconds shown, then the start page
        BrowserActivity b = (BrowserActivity) Launcher.launch();
        assertTrue(b.findViewById(R.id.splash_panel).isShown());
        assertEquals(View.GONE, b.findViewById(R.id.agreement_panel).getVisibility());
        // 1.5 s in, the countdown reads "3" and the home page is not loaded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("3", b.countdownView.getText().toString());
        assertEquals(null, loaded(b));
        // After 4 more seconds the splash has ended and the home page is loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, b.x5Container.getVisibility());
        assertEquals(AppConfig.homeUrl, loaded(b));

        // skip button
        b = (BrowserActivity) Launcher.launch();
        click(b, R.id.skip_button);
        assertEquals(View.GONE, b.x5Container.getVisibility());
        assertEquals(AppConfig.homeUrl, loaded(b));

        // splash off: straight away
        AppConfig.showSplash = false;
        b = (BrowserActivity) Launcher.launch();
        assertEquals(View.GONE, b.x5Container.getVisibility());
        assertEquals(AppConfig.homeUrl, loaded(b));
        assertEquals(AppConfig.homeUrl, b.currentUrl);
    }

    @Test
    public void homePageLoadsOnX5WhenX5CoreReported() throws Exception {
        // Reporting an X5 core before launch decides which view becomes active.
        new X5InitCallback().onViewInitFinished(true);
        BrowserActivity b = (BrowserActivity) Launcher.launch();
        click(b, R.id.agree_button);
        assertSame(b.x5WebView, b.activeWebView);
        assertTrue(b.x5WebView.isShown());
        WebView inner = (WebView) b.x5WebView.getView();
        assertNotNull(WebClientsTest.bridge(inner, JsBridge2.class));
        assertEquals(AppConfig.homeUrl, shadowOf(inner).getLastLoadedUrl());
        assertEquals(null, shadowOf(b.nativeWebView).getLastLoadedUrl());
        assertEquals(AppConfig.homeUrl, b.currentUrl);
    }

    @Test
    public void bothControllersKeepInsecureScriptsOffSecurePages() throws Exception {
        for (boolean x5 : new boolean[] {false, true}) {
            new X5InitCallback().onViewInitFinished(x5);
            BrowserActivity b = (BrowserActivity) Launcher.launch();
            WebView view = x5 ? (WebView) b.x5WebView.getView() : b.nativeWebView;
            // Compatibility mode is the setting this test requires on both views.
            assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, view.getSettings().getMixedContentMode());
        }
    }

    @Test
    public void savedTextZoomUnder50IsResetTo100OnBothControllers() throws Exception {
        SharedPreferences spn = app().getSharedPreferences("spn", 0);
        for (boolean x5 : new boolean[] {false, true}) {
            // commit() writes synchronously, and clearing AppConfig.prefs makes the next launch
            // read the value again.
            spn.edit().putInt("ts", 30).commit();
            AppConfig.prefs = null;
            new X5InitCallback().onViewInitFinished(x5);
            BrowserActivity b = (BrowserActivity) Launcher.launch();
            int applied = x5 ? b.x5WebView.getSettings().getTextZoom() : b.nativeWebView.getSettings().getTextZoom();
            assertEquals(100, applied);
            assertEquals(100, PixelVerifier.textZoom);
            // The reset value is also written back, so a later start finds 100.
            assertEquals(100, spn.getInt("ts", 0));
        }
        // a value of 50 or more is applied as saved
        spn.edit().putInt("ts", 120).commit();
        // The native view is the one read below, so the X5 flag is cleared.
        X5InitCallback.x5Core = false;
        BrowserActivity b = (BrowserActivity) Launcher.launch();
        assertEquals(120, b.nativeWebView.getSettings().getTextZoom());
    }
}
