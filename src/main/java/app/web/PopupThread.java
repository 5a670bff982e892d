package app.web;

import android.widget.PopupWindow;

/** Keeps the menu popup up for a few seconds, then dismisses it on the UI thread. */
public final class PopupThread extends Thread {
    public final PopupWindow popup;

    public PopupThread(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            return;
        }
        popup.getContentView().post(popup::dismiss);
    }
}
