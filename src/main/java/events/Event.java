package events;

/** An event waiting in a Registry to be posted (DispatchTask 6). */
public class Event {
}
