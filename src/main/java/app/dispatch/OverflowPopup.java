package app.dispatch;

import android.view.View;
import android.widget.PopupWindow;

/** The overflow menu's popup (DispatchTask 0). */
public class OverflowPopup {
    public View anchor;
    public PopupWindow popup;

    /**
     * False while no popup is set.
     */
    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Drops down below anchor, offset by x and y; does nothing until both popup and anchor are
     * set.
     */
    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        if (popup != null && anchor != null) {
            popup.showAsDropDown(anchor, x, y);
        }
    }
}
