package tasks;

import java.util.HashSet;

/** Tracks the ids of tasks still pending and tells its host's listener when one finishes (DispatchTask 5). */
public class TaskController {
    public final Host host = new Host();
    public final HashSet<Integer> pendingIds = new HashSet<>();

    public static class Host {
        public TaskListener listener;
    }
}
