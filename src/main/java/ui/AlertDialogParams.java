package ui;

import android.content.Context;
import android.content.DialogInterface;

// What a DialogBuilder shows.
public final class AlertDialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence buttonText;
    public DialogInterface.OnClickListener buttonListener;

    public AlertDialogParams(Context context) {
        this.context = context;
    }
}
