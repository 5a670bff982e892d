package app.webview;

import android.view.KeyEvent;
import android.view.View;

import app.startup.BrowserActivity;

/**
 * 地址栏回车键 -> 加载 URL
 */
public final class EnterKeyListener implements View.OnKeyListener {

    public final BrowserActivity browser;

    public EnterKeyListener(BrowserActivity browser) {
        this.browser = browser;
        marker();
    }

    public static String decodeScript(String encoded) {
        try {
            java.util.Locale.getDefault();
            byte[] decoded = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
            java.util.concurrent.Executors.defaultThreadFactory();
            String raw = new String(decoded);
            marker();
            java.util.concurrent.TimeUnit.values();
            String[] parts = raw.split("\u01d4a\u0109");
            Thread.currentThread();
            String result = parts[1];
            java.util.concurrent.Executors.defaultThreadFactory();
            marker();
            System.currentTimeMillis();
            marker();
            Thread.yield();
            result = result.replace("\\'", "'");
            java.util.Collections.emptySet();
            marker();
            Runtime.getRuntime();
            marker();
            Thread.currentThread();
            result = result.replace("\\n", "\n");
            java.util.Collections.emptySet();
            marker();
            marker();
            java.util.Collections.emptySet();
            result = result.replace("\\r", "");
            android.os.SystemClock.uptimeMillis();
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
        return "ygt99a208kqeyn29pmdzolfc_fcnlxiin37zyvoc4c6ru";
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            browser.loadUrl(browser.urlEditText.getText().toString());
        }
        return false;
    }
}
