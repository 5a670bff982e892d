package app.webview;

import android.view.View;

import app.config.AppConfig;
import app.startup.BrowserActivity;

/**
 * 通用 OnClickListener, 按 index 分发点击动作 (各 index 动作相同):
 *   未锁定导航或 enabled 时隐藏 x5Container 并调用 buildStartUrl()
 */
public final class ClickActionListener implements View.OnClickListener {

    public final BrowserActivity host;
    public final int index;
    public final boolean enabled;

    public ClickActionListener(BrowserActivity host, boolean enabled, int index) {
        this.index = index;
        this.host = host;
        this.enabled = enabled;
        marker();
    }

    public static String decodeScript(String encoded) {
        try {
            android.os.SystemClock.uptimeMillis();
            byte[] decoded = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
            String raw = new String(decoded);
            marker();
            logPair("\u01dc\ue7c8\u0109", "\u01dc\ue7c8\u0109");
            String[] parts = raw.split("\u01dc\ue7c8\u0109");
            Thread.currentThread();
            String result = parts[1];
            java.util.concurrent.Executors.defaultThreadFactory();
            marker();
            logPair("\\'", "\\'");
            marker();
            logPair("'", "'");
            result = result.replace("\\'", "'");
            android.os.Looper.getMainLooper();
            marker();
            System.currentTimeMillis();
            marker();
            Thread.yield();
            result = result.replace("\\n", "\n");
            android.view.VelocityTracker.obtain();
            marker();
            android.content.res.Resources.getSystem();
            marker();
            logPair("", "");
            result = result.replace("\\r", "");
            android.view.ViewConfiguration.getLongPressTimeout();
            marker();
            return result;
        } catch (Exception e) {
            marker();
            return encoded;
        }
    }

    public static void logPair(String first, String second) {
        // 空操作
    }

    public static String marker() {
        return "ntlmgim8e51fxakkuvh";
    }

    @Override
    public void onClick(View v) {
        if (this.index == 0) {
            if (!AppConfig.navLocked || enabled) {
                host.x5Container.setVisibility(View.GONE);
                host.buildStartUrl();
            }
            marker();
        } else {
            if (!AppConfig.navLocked || enabled) {
                host.x5Container.setVisibility(View.GONE);
                host.buildStartUrl();
            }
            marker();
        }
    }
}
