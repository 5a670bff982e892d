package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Remembers a token for the activity being recreated (DispatchTask 1 and 2). */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set and read by its users. Every lifecycle callback here is empty, so registering this class
     * changes nothing by itself.
     */
    public Object token;

    @Override public void onActivityCreated(Activity activity, Bundle state) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
