package app.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/**
 * The location prompt's allow button: grants the origin. It is also the prompt that awaits an answer,
 * which the deny button (GeolocationDenyListener) answers with false.
 */
public final class GeolocationAllowListener implements DialogInterface.OnClickListener {
    public static GeolocationAllowListener pending;

    public final Object client;
    public final Object callback;
    public final String origin;

    public GeolocationAllowListener(Object client, Object callback, String origin) {
        this.client = client;
        this.callback = callback;
        this.origin = origin;
        pending = this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        answer(true);
    }

    public void answer(boolean allow) {
        if (callback instanceof GeolocationPermissionsCallback) {
            ((GeolocationPermissionsCallback) callback).invoke(origin, allow, false);
        } else {
            ((android.webkit.GeolocationPermissions.Callback) callback).invoke(origin, allow, false);
        }
        if (pending == this) {
            pending = null;
        }
    }
}
