package apps;

import android.app.Activity;

import java.io.File;

import app.dispatch.DispatchTask;

public final class AppInfo {
    // Lets the media scanner see the downloaded file and offers to open it (DispatchTask 12).
    public static void openFile(Activity activity, File file) {
        activity.runOnUiThread(new DispatchTask(file, 12, activity));
    }
}
