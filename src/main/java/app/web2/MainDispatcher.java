package app.web2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background executor: work that must not run on the UI thread. */
public final class MainDispatcher implements Executor {
    public static MainDispatcher instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized MainDispatcher getInstance() {
        if (instance == null) {
            instance = new MainDispatcher();
        }
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
