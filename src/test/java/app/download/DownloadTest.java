package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.R;
import app.startup.BrowserActivity;
import app.web2.WebUtil;
import core.NetworkHub;
import download.AppState;

// J12: a download started as the page does (WebUtil.setupBrowserButtons), against a local server.
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final File SDCARD = new File("/sdcard");
    private static final File DIR = new File(SDCARD, "Pictures");

    private final byte[] small = new byte[100_000];
    private final AtomicBoolean clientGone = new AtomicBoolean();
    private boolean hadSdcard;
    private boolean hadDir;
    private HttpServer server;
    private BrowserActivity activity;

    @Before
    public void setUp() throws IOException {
        hadSdcard = SDCARD.exists();
        hadDir = DIR.exists();
        new Random(12).nextBytes(small);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/files/", exchange -> send(exchange, small));
        server.createContext("/named/", exchange -> {
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"report 1.txt\"");
            send(exchange, "hello".getBytes());
        });
        server.createContext("/missing/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/big/", this::sendSlowly);
        server.start();
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppState.stop();
        server.stop(0);
        for (String name : new String[] {"photo.jpg", "huge.bin", "gone.bin", "report 1.txt", "get.php", "café menu.txt"}) {
            new File(DIR, name).delete();
        }
        if (!hadDir) {
            DIR.delete();
        }
        if (!hadSdcard) {
            SDCARD.delete();
        }
    }

    @Test
    public void downloadsFileShowsProgressAndSavedToast() throws Exception {
        File file = new File(DIR, "photo.jpg");
        download(url("/files/photo.jpg"));

        assertArrayEquals(small, Files.readAllBytes(file.toPath()));
        String progress = activity.progressText.getText().toString();
        assertTrue(progress, progress.startsWith("photo.jpg\n"));
        assertTrue(progress, progress.contains("97.7 KB/97.7 KB") && progress.contains("100"));
        assertTrue(toastShown("photo.jpg"));
        assertNull(AppState.current);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        boolean scanned = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction());
        }
        assertTrue(scanned);
    }

    @Test
    public void stopButtonStopsLargeDownloadAndResetsBar() {
        String url = url("/big/huge.bin");
        WebUtil.setupBrowserButtons(activity, url);
        assertFalse(activity.primaryButton.isEnabled());
        waitFor(() -> activity.progressText.getText().toString().startsWith("huge.bin\n"));
        assertTrue(new File(DIR, "huge.bin").exists());

        activity.tertiaryButton.performClick();

        assertNull(AppState.current);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        assertTrue(activity.primaryButton.isEnabled());
        assertFalse(activity.secondaryButton.isEnabled());
        waitFor(() -> !NetworkHub.hub.requestQueue.contains(url) && clientGone.get());
        assertFalse(new File(DIR, "huge.bin").exists());
        assertFalse(toastShown("huge.bin"));
    }

    @Test
    public void notFoundLeavesNoFileAndNoSavedToast() {
        download(url("/missing/gone.bin"));

        assertFalse(new File(DIR, "gone.bin").exists());
        assertFalse(toastShown("gone.bin"));
        assertNull(AppState.current);
    }

    @Test
    public void fileNameComesFromContentDispositionElseUrlPath() throws Exception {
        download(url("/named/get.php?id=7"));
        assertEquals("hello", new String(Files.readAllBytes(new File(DIR, "report 1.txt").toPath())));
        assertFalse(new File(DIR, "get.php").exists());

        download(url("/files/caf%C3%A9%20menu.txt?x=1"));
        assertArrayEquals(small, Files.readAllBytes(new File(DIR, "café menu.txt").toPath()));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // Starts the download as the page's download start does and waits until the task is over.
    private void download(String url) {
        WebUtil.setupBrowserButtons(activity, url);
        waitFor(() -> !NetworkHub.hub.requestQueue.contains(url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the worker run and the main looper (and its clock) move on until condition holds.
    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // Whether the "saved" toast for the file named name in /sdcard/Pictures was shown.
    private boolean toastShown(String name) {
        return ShadowToast.showedToast(activity.getString(R.string.download_saved, new File(DIR, name).getPath()));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // 32 MB in 64 KB pieces, 20 ms apart; notes when the client hangs up.
    private void sendSlowly(HttpExchange exchange) throws IOException {
        byte[] chunk = new byte[64 * 1024];
        exchange.sendResponseHeaders(200, 512L * chunk.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < 512; i++) {
                out.write(chunk);
                out.flush();
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException e) {
            clientGone.set(true);
        }
    }
}
