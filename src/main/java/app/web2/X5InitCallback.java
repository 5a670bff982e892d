package app.web2;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/** Receives the X5 start-up answer; the browser runs on X5 only when the core reported itself. */
public final class X5InitCallback implements QbSdk.PreInitCallback {
    public static boolean x5Core;

    @Override
    public void onCoreInitFinished() {
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        x5Core = isX5;
        Log.i("X5InitCallback", "X5 core: " + isX5);
    }
}
