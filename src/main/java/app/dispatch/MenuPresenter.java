package app.dispatch;

import menu.OptionsMenu;

/** Presents an options menu with its overflow popup (DispatchTask 0). */
public class MenuPresenter {
    public OptionsMenu menu;
    public Object menuView;
    public OverflowPopup overflowPopup;
    public Runnable pendingOpenTask;
}
