package tasks;

public interface TaskListener {
    void onTaskFinished(Task task);
}
