package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: Robolectric, as the app's host, starts the manifest's MAIN/LAUNCHER activity
 * as a phone's launcher would, then this prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static Activity launch() throws ClassNotFoundException {
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the manifest declares no MAIN/LAUNCHER activity; if there are several,
        // the first one resolved is used.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // Runs the tasks posted during startup, so the printed screen includes their effects.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("activity:    " + activity.getClass().getName() + " ("
                + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity) + ")");
        describe(activity.getWindow().getDecorView());
    }

    // Prints the visible address bar, overlays and web views.
    public static void describe(View view) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id get an empty name, which never matches container or panel.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof WebView) {
            System.out.println("web view " + name + ": loaded " + shadowOf((WebView) view).getLastLoadedUrl());
            // The children of a web view are not visited.
            return;
        }
        if (view instanceof EditText) {
            System.out.println("address bar: " + ((EditText) view).getText());
        } else if (name.endsWith("container") || name.endsWith("panel")) {
            System.out.println("overlay on screen: " + name);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
