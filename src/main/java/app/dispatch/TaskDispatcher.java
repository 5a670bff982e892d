package app.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.web2.HttpClientFactory;
import download.DownloadRequest;
import request.RequestQueue;

// Runs download tasks on its own threads, over the connections of clientFactory.
public final class TaskDispatcher {
    public final int threads;
    public ExecutorService executor;
    public HttpClientFactory clientFactory;
    public RequestQueue requestQueue;
    public Object cachedKey;
    public Object cachedValue;
    public Object cachedEntry;

    public TaskDispatcher(int threads) {
        this.threads = threads;
    }

    public synchronized void execute(final DownloadRequest task, final RequestQueue queue) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threads, runnable -> {
                Thread thread = new Thread(runnable, "download");
                thread.setDaemon(true);
                return thread;
            });
        }
        final HttpClientFactory factory = clientFactory;
        executor.execute(() -> {
            try {
                task.transfer(factory);
            } finally {
                queue.remove(task);
            }
        });
    }
}
