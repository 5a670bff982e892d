package app.webview;

import app.dispatch.DispatchTask;
import app.startup.BrowserActivity;
import app.web2.MainDispatcher;

/**
 * WebView DownloadListener 实现, 把下载任务投递给主调度器.
 */
public final class DownloadStartListener implements android.webkit.DownloadListener {

    public final BrowserActivity browser;

    public DownloadStartListener(BrowserActivity browser) {
        this.browser = browser;
        marker();
    }

    public static String decodeScript(String encoded) {
        try {
            java.util.Calendar.getInstance();
            byte[] decoded = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
            android.os.Looper.getMainLooper();
            String raw = new String(decoded);
            marker();
            android.os.Parcel.obtain();
            String[] parts = raw.split("\ue7c8\u00fc\u010b");
            System.currentTimeMillis();
            String result = parts[1];
            Thread.yield();
            marker();
            marker();
            logPair("'", "'");
            result = result.replace("\\'", "'");
            java.util.concurrent.Executors.defaultThreadFactory();
            marker();
            logPair("\\n", "\\n");
            marker();
            logPair("\n", "\n");
            result = result.replace("\\n", "\n");
            Runtime.getRuntime();
            marker();
            logPair("\\r", "\\r");
            marker();
            logPair("", "");
            result = result.replace("\\r", "");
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
        return "owotdf_vwjs4uql8ncnejcuoss9x5h80cholz09v06t3k9db";
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimeType, long contentLength) {
        // 交给主调度器处理
        MainDispatcher.getInstance().post(new DispatchTask(this, 9, url));
        marker();
    }
}
