package request;

import java.util.HashMap;

import app.dispatch.TaskDispatcher;
import download.DownloadRequest;

// The download tasks that wait or run (at most capacity, one per URL).
public final class RequestQueue {
    public final int capacity;
    public final TaskDispatcher dispatcher;
    public final HashMap<String, DownloadRequest> tasks = new HashMap<>();

    public RequestQueue(int capacity, TaskDispatcher dispatcher) {
        this.capacity = capacity;
        this.dispatcher = dispatcher;
    }

    public synchronized boolean contains(String url) {
        return tasks.containsKey(url);
    }

    // Hands the task to the dispatcher; false when the queue is full or the URL is taken.
    public synchronized boolean add(DownloadRequest task) {
        if (tasks.size() >= capacity || tasks.containsKey(task.url)) {
            return false;
        }
        tasks.put(task.url, task);
        dispatcher.execute(task, this);
        return true;
    }

    public synchronized void remove(DownloadRequest task) {
        tasks.remove(task.url, task);
    }
}
