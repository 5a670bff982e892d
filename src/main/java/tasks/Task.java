package tasks;

/** A finished task handed to its listener (DispatchTask 5). */
public class Task {
    public int id;
}
