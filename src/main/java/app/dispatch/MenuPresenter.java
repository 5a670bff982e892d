package app.dispatch;

import android.view.View;

import menu.OptionsMenu;

/** Presents an options menu with its overflow popup (DispatchTask 0). */
public class MenuPresenter {
    /**
     * Plain holder: every field starts null until a caller sets it.
     */
    public OptionsMenu menu;
    public View menuView;
    public OverflowPopup overflowPopup;
    public Runnable pendingOpenTask;
}
