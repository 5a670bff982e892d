package app.dispatch;

import android.view.View;
import android.view.Window;

/** A menu entry's view and the window callback it reports to (ActionClickListener kind 1). */
public class MenuHolder {
    /**
     * Plain holder: every field is public and filled in by its callers.
     */
    public View view;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}
