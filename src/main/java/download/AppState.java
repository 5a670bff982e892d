package download;

// The download manager: the task that runs now, and how to stop it.
public final class AppState {
    public static final Object lock = new Object();
    public static DownloadRequest current;

    // Cancels the running task (its worker deletes the partial file and calls onStop).
    public static void stop() {
        DownloadRequest task;
        synchronized (lock) {
            task = current;
            current = null;
        }
        if (task != null) {
            task.cancel();
        }
    }
}
