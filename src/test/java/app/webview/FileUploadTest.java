package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.Launcher;
import app.main.R;
import app.startup.BrowserActivity;
import app.startup.FileChooserActivity;
import app.web.BrowserChromeClient;
import app.web2.X5InitCallback;

// A page's file input on either web view, and FileChooserActivity.
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    private final List<Object> got = new ArrayList<>(); // what the page's callbacks received
    /**
     * Arrays.asList lets assertEquals compare picks by content; bare arrays would only be equal by
     * identity.
     */
    private final ValueCallback<Uri[]> multi = v -> got.add(v == null ? null : Arrays.asList(v));
    /**
     * The single form records the Uri itself, so entries in got are lists from the multi form and
     * bare Uris from this one.
     */
    private final com.tencent.smtt.sdk.ValueCallback<Uri> single = got::add;
    private final Uri picked = Uri.parse("content://media/external/images/media/7");

    @After
    public void reset() {
        // x5Core is static, so a value left by one test would carry into the next launch.
        X5InitCallback.x5Core = false;
    }

    @Test
    public void systemViewFileInputHandsGalleryImageToPage() throws Exception {
        BrowserActivity a = start(true);
        AlertDialog options = fileInput(a);
        assertEquals(a.getString(R.string.options_title), shadowOf(options).getTitle());
        assertEquals(3, shadowOf(options).getItems().length);

        // Item 1 is the gallery; the browser's pickers all come back under request code 10000.
        Intent chooser = choose(a, options, 1, 10000);
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(List.of(List.of(picked)), got);
    }

    @Test
    public void cameraFileAndCancelPaths() throws Exception {
        BrowserActivity a = start(true);
        // camera: the photo's provider authority is not declared (README), so a toast and the page hears null
        int toasts = ShadowToast.shownToastCount();
        // Item 0 is the camera: nothing is started for result, and the page is answered with null
        // right away.
        shadowOf(fileInput(a)).clickOnItem(0);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // file, to the single-callback form
        ((BrowserChromeClient) shadowOf(a.nativeWebView).getWebChromeClient()).openFileChooser(single, "", "");
        Intent file = choose(a, ShadowAlertDialog.getLatestAlertDialog(), 2, 10000);
        Intent pick = file.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("*/*", pick.getType());
        shadowOf(a).receiveResult(file, Activity.RESULT_OK, new Intent().setData(picked));

        // the picker backed out of, then the options dialog cancelled: the page hears null
        shadowOf(a).receiveResult(choose(a, fileInput(a), 1, 10000), Activity.RESULT_CANCELED, null);
        // Dialog.cancel posts its listener to the main looper, so the null reaches the page only
        // after idle().
        fileInput(a).cancel();
        idle();
        // In order: camera null, file Uri from the single form, backed-out gallery null, cancelled
        // dialog null.
        assertEquals(Arrays.asList(null, picked, null, null), got);
    }

    @Test
    public void x5ViewFileInputHandsFileToPage() throws Exception {
        new X5InitCallback().onViewInitFinished(true);
        BrowserActivity a = start(true);
        assertSame(a.x5WebView, a.activeWebView);
        WebView page = (WebView) a.x5WebView.getView();
        // Under Robolectric, the x5 view's getView is a plain WebView, so its shadow gives the
        // chrome client the x5 view set.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, multi, null);
        shadowOf(a).receiveResult(choose(a, ShadowAlertDialog.getLatestAlertDialog(), 2, 10000),
                Activity.RESULT_OK, new Intent().setData(picked));

        a.x5WebView.getWebChromeClient().openFileChooser(single, "", "");
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        // The x5 view's single form is also answered with null when the options dialog is
        // cancelled.
        assertEquals(Arrays.asList(List.of(picked), null), got);
    }

    @Test
    public void withoutStoragePermissionOffersSettingsCancelOrAsk() throws Exception {
        BrowserActivity a = start(false);
        AlertDialog ask = fileInput(a);
        assertEquals(a.getString(R.string.storage_permission), shadowOf(ask).getMessage());
        // Without storage permission, the page gets a permission prompt instead of the options
        // dialog.
        assertFalse(a.getString(R.string.options_title).equals(shadowOf(ask).getTitle()));

        // The positive button leaves for another activity and shows no options.
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(shadowOf(a).getNextStartedActivity().getAction());
        AlertDialog cancel = fileInput(a);
        press(cancel, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(cancel.isShowing());
        // Neutral is the button that asks for exactly BrowserActivity.PERMISSIONS again.
        press(fileInput(a), DialogInterface.BUTTON_NEUTRAL);
        assertArrayEquals(BrowserActivity.PERMISSIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void fileChooserActivityHandsChosenFileToBothCallbackForms() {
        FileChooserActivity a = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        WebView page = (WebView) a.webView.getView();
        assertNotNull(shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebChromeClient().onShowFileChooser(page, multi, null);
        IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        // FileChooserActivity uses request code 0, unlike the browser's 10000.
        assertEquals(0, chooser.requestCode);
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("*/*", get.getType());
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));

        a.webView.getWebChromeClient().openFileChooser(single, "", "");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, multi, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The multi form gets a list, the single form a bare Uri, and a cancelled pick gets null.
        assertEquals(Arrays.asList(List.of(picked), picked, null), got);
    }

    private static BrowserActivity start(boolean granted) throws Exception {
        if (granted) {
            // Granting before launch lets the file input go straight to the options dialog.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BrowserActivity.PERMISSIONS);
        }
        return (BrowserActivity) Launcher.launch();
    }

    // The page's file input on the system web view, through the chrome client the app set on it.
    private AlertDialog fileInput(BrowserActivity a) {
        shadowOf(a.nativeWebView).getWebChromeClient().onShowFileChooser(a.nativeWebView, multi, null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // Picks an item of the options dialog; returns the intent started for result with that request code.
    private static Intent choose(BrowserActivity a, AlertDialog options, int item, int request) {
        shadowOf(options).clickOnItem(item);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        return started.intent;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
