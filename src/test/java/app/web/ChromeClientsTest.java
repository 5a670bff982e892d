package app.web;

import static android.content.pm.ActivityInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.Launcher;
import app.config.AppConfig;
import app.main.R;
import app.startup.AppBootstrap;
import app.startup.BrowserActivity;
import app.web2.X5InitCallback;

/** JS dialogs, location and permission prompts and fullscreen video on both chrome clients: BrowserChromeClient (system view) and ChromeClient (X5 view). */
@RunWith(RobolectricTestRunner.class)
public class ChromeClientsTest {
    /**
     * Every test loops over both engines: false for the system WebView, true for X5.
     */
    static final boolean[] BOTH = {false, true};
    static final String PAGE = "https://a.cn/p", CAMERA = Manifest.permission.CAMERA,
            VIDEO = PermissionRequest.RESOURCE_VIDEO_CAPTURE, AUDIO = PermissionRequest.RESOURCE_AUDIO_CAPTURE;
    final List<BrowserActivity> launched = new ArrayList<>();

    @After
    public void reset() {
        X5InitCallback.x5Core = false;
        AppConfig.fullScreen = true;
        AppBootstrap.enabled = true;
        // Each launched browser is taken off the default EventBus, so later tests' events don't
        // reach screens from earlier ones.
        launched.forEach(EventBus.getDefault()::unregister);
    }

    /** The browser on one web view and the chrome client the app set on it. */
    final class Page {
        final boolean x5;
        final BrowserActivity browser;
        final android.webkit.WebChromeClient system;
        final com.tencent.smtt.sdk.WebChromeClient tbs;

        Page(boolean x5) throws Exception {
            // This must run before the launch, because it decides which web view the browser makes
            // active.
            new X5InitCallback().onViewInitFinished(x5);
            this.x5 = x5;
            browser = (BrowserActivity) Launcher.launch();
            browser.findViewById(R.id.agree_button).performClick(); // the home page loads
            launched.add(browser);
            // The clients are read after the launch, so they are the ones the app set, not
            // defaults.
            system = shadowOf(browser.nativeWebView).getWebChromeClient();
            tbs = browser.x5WebView.getWebChromeClient();
        }

        /** alert or confirm; gives the page's answers (true confirm, false cancel). */
        Supplier<List<Boolean>> jsDialog(boolean confirm, String message) {
            List<Boolean> answers = new ArrayList<>();
            if (x5) {
                JsResult result = new JsResult() {
                    public void confirm() { answers.add(true); }
                    public void cancel() { answers.add(false); }
                };
                // Both calls must return true: the app handles the dialog itself and answers
                // through the result.
                assertTrue(confirm ? tbs.onJsConfirm(browser.x5WebView, PAGE, message, result)
                        : tbs.onJsAlert(browser.x5WebView, PAGE, message, result));
                return () -> answers;
            }
            // The system result reports through this receiver. getResult() is true for confirm and
            // false for cancel.
            android.webkit.JsResult result = new android.webkit.JsResult(r -> answers.add(r.getResult()));
            assertTrue(confirm ? system.onJsConfirm(browser.nativeWebView, PAGE, message, result)
                    : system.onJsAlert(browser.nativeWebView, PAGE, message, result));
            // Robolectric's JsResult keeps a cancel to itself
            return () -> shadowOf(result).wasCancelled() ? List.of(false) : answers;
        }

        void askLocation(List<String> answers) {
            if (x5) {
                tbs.onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> answers.add(origin + " " + allow));
            } else {
                system.onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> answers.add(origin + " " + allow));
            }
        }

        /** A page asks for one resource; returns what the page was granted, or "denied". */
        List<String> askResource(String resource) {
            // One Request serves both engines, since it implements both PermissionRequest types.
            Request request = new Request(resource);
            if (x5) {
                tbs.onPermissionRequest(request);
            } else {
                system.onPermissionRequest(request);
            }
            return request.granted;
        }

        String lastAsked() {
            // Only the first permission of the most recent request is compared.
            return shadowOf(browser).getLastRequestedPermission().requestedPermissions[0];
        }

        /** The video hook calls the bridge's getSource(portrait); a second later, the orientation. */
        int videoHook(String portrait) {
            if (x5) {
                WebClientsTest.bridge((WebView) browser.x5WebView.getView(), JsBridge2.class).getSource(portrait);
            } else {
                WebClientsTest.bridge(browser.nativeWebView, JsBridge.class).getSource(portrait);
            }
            // The orientation change is posted. One second of looper time lets it run before it is
            // read.
            idle(1000);
            return browser.getRequestedOrientation();
        }
    }

    /** A page's request for resources, as either engine hands it over. */
    static final class Request extends PermissionRequest implements com.tencent.smtt.export.external.interfaces.PermissionRequest {
        final String[] resources;
        final List<String> granted = new ArrayList<>();

        Request(String... resources) {
            this.resources = resources;
        }

        public Uri getOrigin() { return Uri.parse(PAGE); }
        public String[] getResources() { return resources; }
        public void grant(String[] r) { granted.addAll(Arrays.asList(r)); }
        /**
         * A denial is recorded as "denied", so it differs from a grant of nothing, which leaves
         * the list empty.
         */
        public void deny() { granted.add("denied"); }
    }

    static TextView button(int id) {
        // Each prompt opens a new dialog, so the buttons are always looked up on the latest one.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String text(int id) {
        return button(id).getText().toString();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void alertShowsThePageMessageAndOkConfirmsIt() throws Exception {
        for (boolean x5 : BOTH) {
            Supplier<List<Boolean>> answers = new Page(x5).jsDialog(false, "Hello <b>page</b>");
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The alert title is R.string.au.
            assertEquals(getApplication().getString(R.string.au), text(R.id.e8));
            // Markup in the page's message is shown as plain text: "Hello <b>page</b>" reads
            // "Hello page".
            assertEquals("Hello page", text(R.id.d2));
            button(R.id.e0).performClick();
            assertEquals(List.of(true), answers.get());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void dialogButtonsConfirmOrCancelTheResult() throws Exception {
        for (boolean x5 : BOTH) {
            Page page = new Page(x5);
            for (boolean confirm : BOTH) {
                // For both alert and confirm, R.id.e0 answers true and R.id.d1 answers false.
                for (int id : new int[]{R.id.e0, R.id.d1}) {
                    Supplier<List<Boolean>> answers = page.jsDialog(confirm, "m");
                    // The title tells the kinds apart: R.string.av for confirm, R.string.au for
                    // alert.
                    assertEquals(getApplication().getString(confirm ? R.string.av : R.string.au), text(R.id.e8));
                    button(id).performClick();
                    assertEquals("x5 " + x5 + " confirm " + confirm, List.of(id == R.id.e0), answers.get());
                }
            }
        }
    }

    @Test
    public void locationPromptAnswersWhatTheUserPressed() throws Exception {
        for (boolean x5 : BOTH) {
            Page page = new Page(x5);
            for (boolean allow : BOTH) {
                List<String> answers = new ArrayList<>();
                page.askLocation(answers);
                // The prompt text names the host of AppConfig.homeUrl. The callback still answers
                // with PAGE as its origin.
                String host = Uri.parse(AppConfig.homeUrl).getHost();
                assertTrue(text(R.id.d2), text(R.id.d2).contains(host));
                // Only the entries this click adds are compared, so earlier answers can't match by
                // accident.
                int before = answers.size();
                button(allow ? R.id.e0 : R.id.d1).performClick();
                assertEquals("x5 " + x5, List.of(PAGE + " " + allow), answers.subList(before, answers.size()));
            }
        }
    }

    @Test
    public void cameraRequestAsksForThePermissionAndGrantsThePageOnceHeld() throws Exception {
        for (boolean x5 : BOTH) {
            Page page = new Page(x5);
            // The toast count is a baseline. The first denial adds exactly one toast, and a later
            // grant adds none.
            int toasts = ShadowToast.shownToastCount();
            assertEquals(List.of("denied"), page.askResource(VIDEO));
            assertEquals(CAMERA, page.lastAsked());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());

            // Once CAMERA is held, the same request is granted the resource the page asked for.
            shadowOf(getApplication()).grantPermissions(CAMERA);
            assertEquals(List.of(VIDEO), page.askResource(VIDEO));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            // CAMERA is taken back, so the next engine's run starts without the permission again.
            shadowOf(getApplication()).denyPermissions(CAMERA);
        }
    }

    @Test
    public void requestedResourcesMapToAndroidPermissions() throws Exception {
        // Each pair is a page resource and the Android permission it must ask for.
        String[][] map = {{VIDEO, CAMERA}, {AUDIO, Manifest.permission.RECORD_AUDIO}};
        for (boolean x5 : BOTH) {
            Page page = new Page(x5);
            for (String[] pair : map) {
                // Without the permission, each request is denied at once while the permission is
                // asked for.
                assertEquals(List.of("denied"), page.askResource(pair[0]));
                assertEquals(pair[0], pair[1], page.lastAsked());
            }
        }
    }

    @Test
    public void fullscreenVideoCoversTheWindowAndLeavesIt() throws Exception {
        // With full screen off, FLAG_FULLSCREEN can only come from the video, and hiding the video
        // must clear it again.
        AppConfig.fullScreen = false;
        for (boolean x5 : BOTH) {
            Page page = new Page(x5);
            BrowserActivity browser = page.browser;
            View video = new View(browser);
            View webView = x5 ? browser.x5WebView : browser.nativeWebView;
            List<String> hidden = new ArrayList<>();
            if (x5) {
                page.tbs.onShowCustomView(video, () -> hidden.add("hidden"));
            } else {
                page.system.onShowCustomView(video, () -> hidden.add("hidden"));
            }
            // The video is added to the window's decor view, above the whole layout, and the web
            // view is hidden.
            assertSame(browser.getWindow().getDecorView(), video.getParent());
            assertTrue(fullscreen(browser));
            assertEquals(View.GONE, webView.getVisibility());
            // Ten milliseconds is enough for the portrait request that follows showing the video.
            idle(10);
            assertEquals(SCREEN_ORIENTATION_PORTRAIT, browser.getRequestedOrientation());
            // getSource("false") asks for landscape and getSource("true") for portrait.
            assertEquals(SCREEN_ORIENTATION_LANDSCAPE, page.videoHook("false"));
            assertEquals(SCREEN_ORIENTATION_PORTRAIT, page.videoHook("true"));
            // This drains any orientation work still posted before the video is hidden.
            idle(2000);

            if (x5) {
                page.tbs.onHideCustomView();
            } else {
                page.system.onHideCustomView();
            }
            assertNull(video.getParent());
            // The engine's hide callback is called exactly once.
            assertEquals(List.of("hidden"), hidden);
            assertFalse(fullscreen(browser));
            assertEquals(View.VISIBLE, webView.getVisibility());
            // the app is not set to landscape: back to portrait
            assertEquals(SCREEN_ORIENTATION_PORTRAIT, browser.getRequestedOrientation());
        }
    }

    static boolean fullscreen(BrowserActivity browser) {
        return (browser.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
