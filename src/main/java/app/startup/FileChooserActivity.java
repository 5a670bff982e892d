package app.startup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import app.webview.FileChooserClient;

import com.tencent.smtt.sdk.ValueCallback;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.startup.widget.BrowserWebView;

import app.main.R;

/**
 * Hosts a web view whose chrome client routes file-picker requests here. The pending callback sits
 * in fileCallback or filesCallback until the picker returns.
 */
public class FileChooserActivity extends Activity {
    public BrowserWebView webView;

    public ValueCallback filesCallback;

    public ValueCallback fileCallback;

    public FileChooserActivity() {
        marker();
    }

    public static void openFileChooser(FileChooserActivity activity) {
        marker();
        SystemClock.uptimeMillis();
        // Text goes through two decoders: decodeUrlText first, then StringDecoder.decodeString on
        // its result. Each returns its input unchanged when it cannot decode, so a failure in
        // either stage passes the text on instead of throwing.
        Intent intent = new Intent(StringDecoder.decodeString(decodeUrlText("ZMeYxIFj7p+IxJV4NXJGcThTTjdwK0l4NXpFZzJGdVpISnZhV1F1YVc1MFpXNTBMbUZqZEdsdmJpNUhSVlJmUTA5T1ZFVk9WTzZmaU1lY3hJUER2TWVXeEkwPWPun4jElWZhxIM=")));
        marker();
        logPair("ZmHEg2Pun4jElXc3ekhsc1NQN3ArSXg1ekVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtTmhkR1ZuYjNKNUxrOVFSVTVCUWt4RjdwK0l4NXpFZzJUdW40akVqdz09Y+6fiMSV7p+Iw7nEhQ==",
                "ZmHEg2Pun4jElXc3ekhsc1NQN3ArSXg1ekVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtTmhkR1ZuYjNKNUxrOVFSVTVCUWt4RjdwK0l4NXpFZzJUdW40akVqdz09Y+6fiMSV7p+Iw7nEhQ==");
        intent.addCategory(StringDecoder.decodeString(decodeUrlText("ZmHEg2Pun4jElXc3ekhsc1NQN3ArSXg1ekVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtTmhkR1ZuYjNKNUxrOVFSVTVCUWt4RjdwK0l4NXpFZzJUdW40akVqdz09Y+6fiMSV7p+Iw7nEhQ==")));
        marker();
        logPair("*/*", "*/*");
        intent.setType("*/*");
        marker();
        TimeUnit.values();
        // Request code 0 must match the check in onActivityResult. If one changes without the
        // other, the callbacks are never answered.
        activity.startActivityForResult(Intent.createChooser(intent, StringDecoder.decodeString(decodeUrlText("YWHEhWPun4jElXhhdGp4Skh1bjRqSG5NU0RkR1Z6ZE82ZmlNZWN4SU5oeGF2RWtRPT1j7p+IxJXHnMecxIc="))), 0);
        marker();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_CANCELED answer the callbacks. Any other result code leaves
        // them pending.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (fileCallback != null) {
                    // A null data intent yields a null Uri rather than an exception.
                    Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                    fileCallback.onReceiveValue(result);
                    // Cleared after delivery so the same callback is never answered twice.
                    fileCallback = null;
                }
                if (filesCallback != null) {
                    Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                    // The multi-file callback always gets a one-element array, and that element is
                    // null when no data came back.
                    filesCallback.onReceiveValue(new Uri[]{result});
                    filesCallback = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            if (filesCallback != null) {
                filesCallback.onReceiveValue(null);
                filesCallback = null;
            }
        }
        marker();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (BrowserWebView) findViewById(R.id.web_view);
        webView.setWebChromeClient(new FileChooserClient(this));
        marker();
        webView.loadUrl(StringDecoder.decodeString(decodeUrlText("x5rHlsSHY+6fiMSVdzdsanhKUHVuNGpIbk1TRFptbHNaVG92THk5aGJtUnliMmxrWDJGemMyVjBMM2RsWW5CaFoyVXZabWxzWlVOb2IyOXpaWEl1YUhSdGJPNmZpTWVjeElOalpjU1Rj7p+IxJXHmmHEiQ==")));
        marker();
    }

    @Override
    public final void onDestroy() {
        // webView is still null if the activity is destroyed before onCreate assigned it. It is
        // destroyed before super.onDestroy runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        marker();
    }

    // Base64-decodes the text, keeps the part after the separator and unescapes it; returns the input unchanged on failure.
    public static String decodeUrlText(String str) {
        String str3;
        try {
            TimeUnit.values();
            // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which is
            // caught below.
            byte[] bytes = Base64.decode(str, 0);
            TimeUnit.values();
            // The bytes are turned into text with the platform default charset.
            String str2 = new String(bytes);
            marker();
            Calendar.getInstance();
            // Index 1 keeps only the text between the first and second separator. If the separator
            // is absent, the array has one element, and the index error is caught so the input
            // comes back unchanged.
            String[] split = str2.split("c\ue7c8\u0115");
            TimeUnit.values();
            str3 = split[1];
        } catch (Exception e) {
            marker();
            return str;
        }
        SystemClock.elapsedRealtime();
        marker();
        marker();
        System.currentTimeMillis();
        // Unescaping order is \' to ', then \n to a newline, then \r sequences are dropped. For
        // example, a\nb\r becomes "a", a newline, "b".
        String str4 = str3.replace("\\'", "'");
        Collections.emptySet();
        marker();
        Collections.emptySet();
        marker();
        Executors.defaultThreadFactory();
        String str5 = str4.replace("\\n", "\n");
        Resources.getSystem();
        marker();
        Calendar.getInstance();
        marker();
        Looper.getMainLooper();
        String str6 = str5.replace("\\r", "");
        Locale.getDefault();
        marker();
        return str6;
    }

    public static String marker() {
        return "k912sra0a9f1l32tl6wg8ne5mj03e_byeo76vln4q1pa061";
    }

    // Does nothing.
    public static void logPair(String first, String second) {
    }
}
