package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.Launcher;
import app.config.AppConfig;
import app.settings.PixelVerifier;
import app.web.WebClientsTest;
import app.webview.X5Bridge;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    /**
     * AppConfig.prefs and PixelVerifier.textZoom are static, so they outlive the test. They are
     * put back to null and 100 so the next test starts from the defaults.
     */
    @After
    public void reset() {
        AppConfig.prefs = null;
        PixelVerifier.textZoom = 100;
    }

    @Test
    public void videoScreenLoadsPageWithX5Bridge() {
        // setup() runs create, start and resume, so the page load has already been asked for when
        // the URL is read.
        JsBridgeActivity screen = Robolectric.buildActivity(JsBridgeActivity.class).setup().get();
        // The shadow, and with it the added bridges, belongs to the inner system WebView that
        // getView() returns, not to the wrapper.
        WebView inner = (WebView) screen.webView.getView();
        assertNotNull(shadowOf(inner).getLastLoadedUrl());
        X5Bridge bridge = WebClientsTest.bridge(inner, X5Bridge.class);
        assertSame(screen, bridge.webViewHolder);
        // without the X5 core there is no X5 extension: each method skips its work
        bridge.onPageVideoClicked();
        bridge.onX5ButtonClicked();
        bridge.onCustomButtonClicked();
        bridge.onLiteWndButtonClicked();
        // This runs any work the bridge methods posted, so a toast posted for later would still
        // fail the null check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.webView.getX5WebViewExtension());
        // Each skipped method must stay silent, with no toast either.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browserClearsClipboardOnNextTwoSecondTick() throws Exception {
        BrowserActivity browser = (BrowserActivity) Launcher.launch();
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "secret"));
        assertEquals("secret", clipboard.getText().toString());
        // Two seconds of looper time must be enough for the clear. With less, "secret" would still
        // be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", clipboard.getText().toString());
    }
}
