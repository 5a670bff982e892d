package app.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import app.Launcher;
import app.config.AppConfig;
import app.main.R;
import app.startup.BrowserActivity;
import core.NetworkHub;
import download.AppState;

// The image long-press menu on either web view, each item acting on the image's URL.
@RunWith(RobolectricTestRunner.class)
public class ImageMenuTest {
    /**
     * The server's handler thread adds paths while the test thread reads them, so the list must
     * allow concurrent access.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The permissions are held from the start, so saving does not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BrowserActivity.PERMISSIONS);
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> { // every image here is missing
            asked.add(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Download work is stopped before the server goes away.
        AppState.stop();
        server.stop(0);
        AppConfig.imageMenuEnabled = false;
        X5InitCallback.x5Core = false;
    }

    @Test
    public void longPressedImageMenuActsOnTheImageUrl() throws Exception {
        AppConfig.imageMenuEnabled = true;
        BrowserActivity a = (BrowserActivity) Launcher.launch();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/cat.png";
        shadowOf(a.nativeWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));

        menu(a, a.nativeWebView, 1); // copy the address
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(a, a.nativeWebView, 2); // open it in the page
        assertEquals(url, shadowOf(a.nativeWebView).getLastLoadedUrl());
        menu(a, a.nativeWebView, 3); // open it in another app
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        menu(a, a.nativeWebView, 0); // save: the in-app download of that URL
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
        // This polls for at most 250 × 20 ms = 5 s. It ends once the server has seen the path and
        // the queue no longer holds the URL.
        for (int i = 0; !asked.contains("/img/cat.png") || NetworkHub.hub.requestQueue.contains(url); i++) {
            assertTrue("download not started", i < 250);
            Thread.sleep(20);
        }
        // This lets the main thread handle whatever the failed download posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void x5ImageMenuOpensImageInPage() throws Exception {
        AppConfig.imageMenuEnabled = true;
        new X5InitCallback().onViewInitFinished(true);
        BrowserActivity a = (BrowserActivity) Launcher.launch();
        WebView page = (WebView) a.x5WebView.getView(); // on the system engine X5 wraps this view's HitTestResult
        String url = "http://127.0.0.1/img/dog.jpg";
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, url));

        menu(a, page, 2);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    // Long-presses the page (WebView.performLongClick needs a real engine: the listener the app set on it is called), checks the menu, picks item.
    private static void menu(BrowserActivity a, WebView page, int item) {
        // The listener must return true, which consumes the long press.
        assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.image_menu_title), shadowOf(dialog).getTitle());
        // The fourth item is checked as well, so an image menu with fewer items fails here.
        assertEquals(a.getString(R.string.image_menu_item_fourth), shadowOf(dialog).getItems()[3]);
        shadowOf(dialog).clickOnItem(item);
    }
}
