package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import app.Launcher;
import app.flashlight.activity.FlashlightActivity;
import app.main.R;

@RunWith(RobolectricTestRunner.class)
public class BrowserControlsTest {
    static final String A = "http://example.com/a", B = "http://example.com/b";
    BrowserActivity browser;
    WebView web;

    @Before
    public void start() throws Exception {
        browser = (BrowserActivity) Launcher.launch();
        web = (WebView) browser.activeWebView;
    }

    @After
    public void forget() {
        ShadowCamera.clearCameraInfo();
    }

    // Types a URL, presses Enter, and lets the page commit to history and finish as a loaded page would.
    void enter(String url) {
        browser.urlEditText.setText(url);
        browser.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        browser.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The shadow WebView does not record loads in its history; pushing the URL gives getUrl
        // and back/forward something to report.
        shadowOf(web).pushEntryToHistory(url);
        finished();
    }

    void finished() {
        // Button states such as back and forward are checked after this call, so the page-finished
        // callback is what refreshes them.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        idle();
    }

    void press(int id) {
        browser.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String bar() {
        return browser.urlEditText.getText().toString();
    }

    // Focus moves from the bar to the next control (clearFocus would hand it straight back to the bar).
    void blur() {
        browser.findViewById(R.id.copy_button).requestFocus();
    }

    @Test
    public void addressBarLoadsShowsTitleAndCopies() {
        enter(A);
        assertEquals(A, shadowOf(web).getLastLoadedUrl());

        browser.urlEditText.requestFocus();
        // While focused the bar is emptied for typing.
        assertEquals("", bar());

        InputMethodManager imm = (InputMethodManager) browser.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(browser.urlEditText, 0);
        blur();
        // Losing focus shows the cut title and hides the soft keyboard.
        assertEquals("http://example...", bar());
        assertFalse(shadowOf(imm).isSoftInputVisible());

        int toasts = ShadowToast.shownToastCount();
        press(R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy takes the bar's text as shown, cut title included.
        assertEquals("http://example...", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void titleIsCutAfter14Characters() {
        // 12 and 14 characters are kept whole; 15 are cut to the first 14 plus "...".
        String[][] cases = {{"http://a.b/c", "http://a.b/c"}, {"http://ab.cd/e", "http://ab.cd/e"},
                {"http://ab.cd/ef", "http://ab.cd/e..."}};
        for (String[] c : cases) {
            shadowOf(web).pushEntryToHistory(c[0]);
            browser.urlEditText.requestFocus();
            blur();
            assertEquals(c[0], c[1], bar());
        }
    }

    @Test
    public void controlsDriveTheWebViewAndTheScreen() {
        enter(A);
        enter(B);
        assertTrue(browser.findViewById(R.id.back_button).isEnabled());
        assertFalse(browser.findViewById(R.id.forward_button).isEnabled());

        press(R.id.back_button);
        assertEquals(A, web.getUrl());
        finished();
        assertFalse(browser.findViewById(R.id.back_button).isEnabled());
        assertTrue(browser.findViewById(R.id.forward_button).isEnabled());

        press(R.id.forward_button);
        assertEquals(B, web.getUrl());

        press(R.id.reload_button);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        browser.urlEditText.setText("edited");
        // Reopen drops the edited text, puts back the current URL and loads it again.
        press(R.id.reopen_button);
        assertEquals(B, bar());
        assertEquals(B, shadowOf(web).getLastLoadedUrl());

        press(R.id.landscape_button);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
        press(R.id.portrait_button);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, browser.getRequestedOrientation());

        press(R.id.message_button);
        assertEquals(browser.getString(R.string.message_text), ShadowToast.getTextOfLatestToast());

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera is registered so the scan control finds one; the @After method
        // clears it.
        ShadowCamera.addCameraInfo(0, back);
        press(R.id.scan_button); // first the camera permission is asked for, and nothing opens yet
        assertEquals(Manifest.permission.CAMERA, shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is recorded as a started activity; nothing else is started until
        // the permission is granted.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(browser).getNextStartedActivity().getAction());
        assertNull(shadowOf(browser).getNextStartedActivity());
        shadowOf(browser.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        press(R.id.scan_button);
        assertEquals(FlashlightActivity.class.getName(),
                shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        press(R.id.exit_button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(browser.getString(R.string.exit_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(browser.isFinishing());
        press(R.id.exit_button);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(browser.isFinishing());
    }

    // Robolectric's Camera.open() always returns a camera, cameras or not; a device whose camera
    // cannot be opened throws from open(), as here.
    @Implements(Camera.class)
    public static class CameraThatFails {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = CameraThatFails.class)
    public void scanWithoutACameraToasts() {
        shadowOf(browser.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        press(R.id.scan_button);
        assertEquals(null, shadowOf(browser).getNextStartedActivity());
        assertEquals(browser.getString(R.string.camera_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
