package app.webview;

import android.content.DialogInterface;
import android.view.View;

/** A MessageDialog button: the positive one (1) runs firstListener, the negative one (0) secondListener. */
public final class DialogButtonListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final int button;

    public DialogButtonListener(MessageDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener listener = button == 1 ? dialog.firstListener : dialog.secondListener;
        if (listener != null) {
            listener.onClick(dialog, button == 1 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
