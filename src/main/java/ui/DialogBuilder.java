package ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

// Builds an alert: title, message, a positive button (params) and a close button (setListener).
public final class DialogBuilder {
    public final AlertDialogParams params;
    public DialogInterface.OnClickListener closeListener;

    public DialogBuilder(Context context) {
        this.params = new AlertDialogParams(context);
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.closeListener = listener;
    }

    public Dialog create() {
        return new AlertDialog.Builder(params.context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.buttonText, params.buttonListener)
                .setNegativeButton(android.R.string.cancel, closeListener)
                .create();
    }
}
