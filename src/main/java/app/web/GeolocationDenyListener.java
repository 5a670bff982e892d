package app.web;

import android.content.DialogInterface;

/** The location prompt's deny button: refuses the prompt that awaits an answer (mode 0 X5, 1 system). */
public final class GeolocationDenyListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object client;

    public GeolocationDenyListener(int mode, Object client) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GeolocationAllowListener prompt = GeolocationAllowListener.pending;
        if (prompt != null && prompt.client == client) {
            prompt.answer(false);
        }
    }
}
