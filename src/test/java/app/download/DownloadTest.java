package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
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

// A download started as the page does (WebUtil.setupBrowserButtons), against a local server.
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * 100,000 bytes is 97.66 KB at 1024 bytes a KB, which the progress check expects as "97.7 KB".
     */
    private final byte[] small = new byte[100_000];
    private final AtomicBoolean clientGone = new AtomicBoolean();
    // The server answers a request once the test has read the folder the app saves into.
    private final Semaphore gate = new Semaphore(0);
    private File dir;
    private HttpServer server;
    private BrowserActivity activity;

    @Before
    public void setUp() throws IOException {
        // A fixed seed gives the same contents on every run; the byte-for-byte comparisons only
        // need them to be non-trivial.
        new Random(12).nextBytes(small);
        // Port 0 lets the system pick a free port, and url() reads it back from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each handler blocks on the gate, so handlers run on pool threads rather than one shared
        // thread.
        server.setExecutor(Executors.newCachedThreadPool());
        serve("/files/", exchange -> send(exchange, small));
        serve("/named/", exchange -> {
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"report 1.txt\"");
            send(exchange, "hello".getBytes());
        });
        serve("/missing/", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        serve("/big/", this::sendSlowly);
        server.start();
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppState.stop();
        server.stop(0);
        if (dir == null) {
            return;
        }
        // Every name any test saves; a name that was never written just fails to delete.
        for (String name : new String[] {"photo.jpg", "huge.bin", "gone.bin", "report 1.txt", "get.php", "café menu.txt", "report.pdf"}) {
            new File(dir, name).delete();
        }
        // the folders go only where they are left empty
        dir.delete();
        dir.getParentFile().delete();
    }

    @Test
    public void downloadsFileShowsProgressAndSavedToast() throws Exception {
        download(url("/files/photo.jpg"));
        File file = new File(dir, "photo.jpg");

        assertArrayEquals(small, Files.readAllBytes(file.toPath()));
        String progress = activity.progressText.getText().toString();
        assertTrue(progress, progress.startsWith("photo.jpg\n"));
        // The total comes from the Content-Length that send() sets, so received and total are both
        // 97.7 KB.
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
        // its open button views the file through the app's FileProvider
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertTrue(open.getDataString(), open.getDataString().endsWith("/photo.jpg"));
    }

    @Test
    public void stopButtonStopsLargeDownloadAndResetsBar() {
        String url = url("/big/huge.bin");
        start(url);
        assertFalse(activity.primaryButton.isEnabled());
        waitFor(() -> activity.progressText.getText().toString().startsWith("huge.bin\n"));
        assertTrue(new File(dir, "huge.bin").exists());

        activity.tertiaryButton.performClick();

        assertNull(AppState.current);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        assertTrue(activity.primaryButton.isEnabled());
        assertFalse(activity.secondaryButton.isEnabled());
        // The file check waits until the task has left the queue and the server has seen the
        // client hang up.
        waitFor(() -> !NetworkHub.hub.requestQueue.contains(url) && clientGone.get());
        assertFalse(new File(dir, "huge.bin").exists());
        assertFalse(toastShown("huge.bin"));
    }

    @Test
    public void notFoundLeavesNoFileAndNoSavedToast() {
        download(url("/missing/gone.bin"));

        assertFalse(new File(dir, "gone.bin").exists());
        assertFalse(toastShown("gone.bin"));
        assertNull(AppState.current);
    }

    @Test
    public void fileNameComesFromContentDispositionElseUrlPath() throws Exception {
        download(url("/named/get.php?id=7"));
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "report 1.txt").toPath())));
        // Once Content-Disposition names the file, the URL path is not used for the name.
        assertFalse(new File(dir, "get.php").exists());

        // The path is percent-decoded (%C3%A9 is UTF-8 é, %20 a space), and the query is dropped.
        download(url("/files/caf%C3%A9%20menu.txt?x=1"));
        assertArrayEquals(small, Files.readAllBytes(new File(dir, "café menu.txt").toPath()));
        // a name that holds encoded slashes is saved in the download folder, not in subfolders
        download(url("/files/2024%2F05%2Freport.pdf"));
        // Only the last segment after decoding names the file.
        assertArrayEquals(small, Files.readAllBytes(new File(dir, "report.pdf").toPath()));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // Starts the download as the page's download start does and notes the folder the app saves into.
    private void start(String url) {
        WebUtil.setupBrowserButtons(activity, url);
        // AppState.current is cleared once the task ends, so the path is read before the server is
        // let answer.
        dir = new File(AppState.current.path);
        // One permit per started download, so each start lets exactly one request through.
        gate.release();
    }

    private void serve(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            gate.acquireUninterruptibly();
            handler.handle(exchange);
        });
    }

    // Starts the download and waits until the task is over.
    private void download(String url) {
        start(url);
        // The URL stays in the request queue while its task runs.
        waitFor(() -> !NetworkHub.hub.requestQueue.contains(url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the worker run and the main looper (and its clock) move on until condition holds.
    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // 500 rounds of 20 ms real sleep plus 50 ms of looper time bound the wait to about 10
            // s of wall time.
            assertTrue("timed out", i < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // Whether the "saved" toast for the file named name in the download folder was shown.
    private boolean toastShown(String name) {
        return ShadowToast.showedToast(activity.getString(R.string.download_saved, new File(dir, name).getPath()));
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
        // 512 × 65,536 = 33,554,432 bytes. At 20 ms a piece that takes more than 10 s, which is
        // long enough to stop it mid-transfer.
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
