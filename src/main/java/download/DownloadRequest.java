package download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.web2.HttpClientFactory;
import core.NetworkHub;
import request.RequestQueue;
import transfer.PixelVerifier;

// One download of url into path (a folder when pathIsDirectory, then into fileName there).
public final class DownloadRequest {
    public static final class Monitor {
        /**
         * Least number of ms between progress reports; 0 allows a report after every read.
         */
        public int minInterval;
    }

    public static final class Core {
        public final Monitor monitor = new Monitor();
    }

    public static final class Stats {
        // Speed of the transfer in KB/s.
        public long sizeKb;
    }

    public static final class Session {
        public final Stats stats = new Stats();
    }

    private static final Pattern DISPOSITION_NAME =
            Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    public final String url;
    public String path;
    public boolean pathIsDirectory;
    /**
     * Volatile because the dispatcher thread may fill it in from the response while other threads
     * read it.
     */
    public volatile String fileName;
    public int progressCallbackTimes;
    public final Core core = new Core();
    public final Session session = new Session();
    public PixelVerifier listener;
    // A task for the same URL already waits or runs.
    public final boolean busy;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public DownloadRequest(String url) {
        this.url = url;
        RequestQueue queue = NetworkHub.hub.requestQueue;
        // Computed once, before start() adds this request; a null queue counts as not busy.
        this.busy = queue != null && queue.contains(url);
    }

    public void start() {
        // current points at the latest request started; end() clears it only while it still points
        // here, so an older request never clears a newer one.
        synchronized (AppState.lock) {
            AppState.current = this;
        }
        // When the queue refuses the request, the listener still gets onReset and then onFinish,
        // as for a failure. listener must therefore be set before start().
        if (!NetworkHub.hub.requestQueue.add(this)) {
            end();
            mainHandler.post(() -> {
                listener.onReset();
                listener.onFinish();
            });
        }
    }

    // Called by AppState.stop: stops reading and closes the connection.
    void cancel() {
        // Set before disconnecting, so the read loop stops when its read returns or fails.
        cancelled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    // Runs on a dispatcher thread.
    public void transfer(HttpClientFactory factory) {
        // Every listener call goes through mainHandler, so callbacks run on the main thread in the
        // order they were posted.
        mainHandler.post(listener::onStart);
        File file = null;
        boolean complete = false;
        try {
            // cancelled is checked on both sides of open: a cancel during open can find connection
            // still null, and the second check catches that case.
            if (!cancelled) {
                connection = factory.open(url);
            }
            if (cancelled) {
                throw new IOException("stopped");
            }
            int code = connection.getResponseCode();
            // Only 2xx is accepted; any 3xx that reaches this point fails too.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // A name set before the transfer is kept; the header is consulted only when none was
            // set.
            if (pathIsDirectory && fileName == null) {
                fileName = nameOf(connection.getHeaderField("Content-Disposition"), url);
            }
            file = pathIsDirectory ? new File(path, fileName) : new File(path);
            File dir = file.getParentFile();
            // Missing parent folders are created; if that fails, the download ends as a failure.
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // -1 when the length is unknown or exceeds Integer.MAX_VALUE; then any amount read
            // counts as complete.
            int total = connection.getContentLength();
            int soFar = copy(connection.getInputStream(), file, total);
            complete = !cancelled && (total < 0 || soFar == total);
        } catch (IOException | RuntimeException e) {
            complete = false;
        } finally {
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
        }
        // Failed or cancelled transfers delete the partial file, so a file is kept only when it
        // passed the check above.
        if (!complete && file != null) {
            file.delete();
        }
        // Runs before the post, so AppState.current is already cleared when the listener callbacks
        // run.
        end();
        final boolean done = complete;
        mainHandler.post(() -> {
            // done takes precedence: a cancel that arrives after the last byte still reports the
            // result.
            if (done) {
                listener.showResult(this);
            } else if (cancelled) {
                listener.onStop();
            } else {
                listener.onReset();
            }
            listener.onFinish();
        });
    }

    // Writes the body to file; reports progress at most progressCallbackTimes times and at
    // most every core.monitor.minInterval ms, and once more at the end.
    private int copy(InputStream in, File file, int total) throws IOException {
        long started = SystemClock.elapsedRealtime();
        long lastTime = started;
        int lastSoFar = 0;
        // Example: a total of 1000000 with 100 times gives a report at most every 10000 bytes. An
        // unknown length, no times, or a total under times gives a report on every read, still
        // limited by minInterval.
        int step = total > 0 && progressCallbackTimes > 0 ? total / progressCallbackTimes : 1;
        int soFar = 0;
        byte[] buffer = new byte[8192];
        try (InputStream body = in; OutputStream out = new FileOutputStream(file)) {
            int read;
            while (!cancelled && (read = body.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                soFar += read;
                long now = SystemClock.elapsedRealtime();
                if (soFar - lastSoFar >= step && now - lastTime >= core.monitor.minInterval) {
                    progress(soFar, total, now - started);
                    lastTime = now;
                    lastSoFar = soFar;
                }
            }
        }
        // A final report, unless the last one already covered every byte.
        if (!cancelled && soFar != lastSoFar) {
            progress(soFar, total, SystemClock.elapsedRealtime() - started);
        }
        return soFar;
    }

    private void progress(final int soFar, final int total, long elapsed) {
        // Long math avoids int overflow. Example: 2048000 bytes in 1000 ms gives 2000 KB/s;
        // elapsed is at least 1, so it never divides by zero.
        final long speed = soFar * 1000L / Math.max(1L, elapsed) / 1024L;
        mainHandler.post(() -> {
            session.stats.sizeKb = speed;
            listener.updateProgress(this, soFar, total);
        });
    }

    private void end() {
        synchronized (AppState.lock) {
            if (AppState.current == this) {
                AppState.current = null;
            }
        }
    }

    // The Content-Disposition file name, else the URL path's last segment (decoded, no query); no folders.
    static String nameOf(String disposition, String url) {
        if (disposition != null) {
            Matcher matcher = DISPOSITION_NAME.matcher(disposition);
            if (matcher.find()) {
                // getName keeps only the last path segment, e.g. a/b.txt gives b.txt.
                String name = new File(matcher.group(1).trim()).getName();
                if (!name.isEmpty()) {
                    return name;
                }
            }
        }
        String name;
        try {
            String urlPath = new URL(url).getPath();
            name = new File(Uri.decode(urlPath.substring(urlPath.lastIndexOf('/') + 1))).getName();
        } catch (MalformedURLException e) {
            name = "";
        }
        return name.isEmpty() ? "download" : name;
    }
}
