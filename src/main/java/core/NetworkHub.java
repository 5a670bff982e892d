package core;

import app.dispatch.TaskDispatcher;

// The shared download hub; start-up gives it its request queue.
public final class NetworkHub {
    public static final TaskDispatcher hub = new TaskDispatcher(1);
}
