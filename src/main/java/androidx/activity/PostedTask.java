package androidx.activity;

import app.dispatch.DispatchTask;
import app.flashlight.activity.FlashlightActivity;
import app.startup.BrowserActivity;
import app.web2.WebUtil;
import app.webview.DownloadStartListener;
import app.webview.ProgressListener;
import decoding.LinkMenuListener;
import ui.WebClient;

/**
 * The app's own Runnable switch: 7 after a download completes, 10 / 11 start the in-app download
 * of the URL that was not handled externally, 12 decodes the QR code in the scanner's chosen image.
 */
public final class PostedTask implements Runnable {
    public final int type;
    public final Object arg;

    public PostedTask(int type, Object arg) {
        this.type = type;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            case 7: {
                // Case 7: arg must be a ProgressListener whose host's source is a BrowserActivity;
                // any other source fails the cast with ClassCastException.
                BrowserActivity browser = (BrowserActivity) ((ProgressListener) arg).host.source;
                browser.primaryButton.setEnabled(true);
                browser.secondaryButton.setEnabled(false);
                return;
            }
            case 10: {
                DispatchTask task = (DispatchTask) arg;
                // Cases 10 and 11 differ only in the type of task.first; task.second is the URL
                // given to the in-app download.
                WebUtil.setupBrowserButtons(((WebClient) task.first).browser, (String) task.second);
                return;
            }
            case 11: {
                DispatchTask task = (DispatchTask) arg;
                WebUtil.setupBrowserButtons(((DownloadStartListener) task.first).browser, (String) task.second);
                return;
            }
            case 12:
                LinkMenuListener.decodeImage((FlashlightActivity) arg);
                return;
            // Any other type does nothing.
            default:
                return;
        }
    }
}
