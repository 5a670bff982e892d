package task;

/** Something a click executes (app.dispatch.ActionClickListener kind 0). */
public interface TaskHandle {
    void execute();
}
