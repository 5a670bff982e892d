package registry;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;

import androidx.fragment.app.RuleFragment;
import events.Event;

/** Named rule lists and a queue of pending events (DispatchTask 4 and 6). */
public final class Registry {
    public final HashMap<String, LinkedList> entries = new HashMap<>();
    public final ArrayDeque<Event> pending;

    /**
     * capacity is only the starting size; the deque grows beyond it.
     */
    public Registry(int capacity) {
        pending = new ArrayDeque<>(capacity);
    }

    /**
     * Synchronized on this Registry; returns null when nothing is pending.
     */
    public synchronized Event take() {
        return pending.poll();
    }

    /**
     * Only Runnable rules run, in list order; other entries are skipped.
     */
    public static void apply(LinkedList rules, RuleFragment fragment) {
        for (Object rule : rules) {
            if (rule instanceof Runnable) {
                ((Runnable) rule).run();
            }
        }
    }
}
