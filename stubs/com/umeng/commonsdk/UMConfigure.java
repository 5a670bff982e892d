// Stand-in for Umeng's analytics SDK (com.umeng.commonsdk), which no registry here serves.
// It keeps the one call the app makes; it sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "pre-init " + appKey + " / " + channel);
    }
}
