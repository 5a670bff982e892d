package app.webview;

import android.content.DialogInterface;

/** The OK button of MessageDialog.showAlert: closes the alert. */
public final class AlertButtonListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
