/*
 * Turns view clicks into one of four actions, picked by the kind number fixed at construction:
 * running a task, forwarding a menu selection to a window callback, starting a download for a URL,
 * or copying an input field's text to the clipboard. Each constructor stores two objects in target
 * and source, and onClick casts them back to the types its kind expects, so a wrong pairing fails
 * with a ClassCastException only when clicked. Text the actions need, such as a download path, a
 * system service name and user messages, is stored encoded and passed through decodeRuntimeString
 * and then StringDecoder before use.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Executors;

import app.startup.BrowserActivity;
import app.startup.StringDecoder;
import download.AppState;
import download.ConfigHolder;
import download.DownloadRequest;
import menu.NavigationItem;
import task.TaskHandle;
import app.webview.ProgressListener;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 runs a task, 1 selects a menu item, 2 starts a download,
     * and 3 or any other value copies text.
     */
    public final int kind;
    /**
     * Holds a TaskHandle for kind 0, the NavigationItem built for kind 1, the URL string for kind
     * 2 and the Activity for kind 3.
     */
    public final Object target;
    /**
     * Holds the MenuHolder for kind 1, the BrowserActivity whose buttons change for kind 2, and
     * the EditText whose text is copied for kind 3; kind 0 does not read it.
     */
    public final Object source;

    /**
     * Builds a copy-to-clipboard listener: the activity supplies the clipboard service and the
     * toast context, and the field supplies the text.
     */
    public ActionClickListener(Activity activity, EditText text) {
        this.kind = 3;
        this.target = activity;
        this.source = text;
        marker();
    }

    /**
     * The caller chooses the kind here; the callback becomes source and the other object target,
     * so both must match the casts in that kind's branch of onClick.
     */
    public ActionClickListener(KeyEvent.Callback callback, Object target, int kind) {
        this.kind = kind;
        this.source = callback;
        this.target = target;
        marker();
    }

    /**
     * The NavigationItem is created once, from the holder's view context and title, and the same
     * item is passed on every click.
     */
    public ActionClickListener(MenuHolder holder) {
        this.kind = 1;
        this.source = holder;
        this.target = new NavigationItem(holder.view.getContext(), holder.title);
        marker();
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes,
    // newlines and carriage returns; returns the input unchanged if that fails.
    public static String decodeRuntimeString(String input) {
        String value;
        try {
            SystemClock.elapsedRealtime();
            // Malformed Base64 makes this throw IllegalArgumentException, which the catch below
            // turns into returning the input as is.
            byte[] decoded = Base64.decode(input, Base64.DEFAULT);
            ViewConfiguration.getLongPressTimeout();
            // Bytes become characters with the platform default charset, so the separator only
            // matches if encoding and decoding agree on that charset.
            String text = new String(decoded);
            marker();
            noop("\ue7c8a\u0101", "\ue7c8a\u0101");
            // split takes a regular expression; the separator has no special regex characters, so
            // it matches literally.
            String[] parts = text.split("\ue7c8a\u0101");
            Collections.emptySet();
            // Only the segment after the first separator is kept; text before it and after any
            // second separator is dropped. With no separator the array has one element and this
            // index throws, which is also caught.
            value = parts[1];
        } catch (Exception ignored) {
            marker();
            // Text that is not in the encoded form therefore passes through unchanged.
            return input;
        }
        Collections.emptyList();
        marker();
        Collections.emptySet();
        marker();
        SystemClock.uptimeMillis();
        // Example: a kept segment reading it, backslash, quote, s becomes it's; a backslash
        // followed by n later becomes a real line break, and a backslash followed by r is deleted.
        String unquoted = value.replace("\\'", "'");
        Collections.emptyList();
        marker();
        noop("\\n", "\\n");
        marker();
        noop("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        marker();
        noop("\\r", "\\r");
        marker();
        noop("", "");
        String result = withNewlines.replace("\\r", "");
        Thread.currentThread();
        marker();
        return result;
    }

    // Intentionally does nothing.
    public static void noop(String first, String second) {}

    // Returns a fixed token; callers ignore the result.
    public static String marker() {
        return "vdu1hazpmrbbdygj6scoc9b9ylw";
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns on its own, so no case falls through into another.
        switch (this.kind) {
            case 0:
                TaskHandle handle = (TaskHandle) this.target;
                handle.execute();
                marker();
                return;
            case 1:
                MenuHolder holder = (MenuHolder) this.source;
                Window.Callback callback = holder.windowCallback;
                // The selection is forwarded only when a window callback exists and the holder
                // reports the menu as prepared; otherwise the click is ignored. Feature id 0 is
                // passed with the item built in the constructor.
                if (callback != null && holder.menuPrepared) {
                    callback.onMenuItemSelected(0, (NavigationItem) this.target);
                }
                marker();
                return;
            case 2:
                AppState downloadManager = ConfigHolder.instance;
                String url = (String) this.target;
                // ConfigHolder.instance must be set before a kind 2 click, because calling
                // getClass() on a null instance throws a NullPointerException before any request
                // is built.
                downloadManager.getClass();
                DownloadRequest task = new DownloadRequest(url);
                marker();
                Executors.defaultThreadFactory();
                // The download location is an encoded path marked as a directory below, with
                // fileName left null.
                task.path = StringDecoder.decodeString(
                        decodeRuntimeString("w7xmxIPun4hhxIFac1dyeEkzdW40akhuTVNETDNOa1kyRnlaQzlRYVdOMGRYSmxjKzZmaU1lY3hJUEhsc2VjeEk4Pe6fiGHEgWXHmMSD"));
                task.pathIsDirectory = true;
                task.fileName = null;
                task.progressCallbackTimes = 300;
                task.core.monitor.minInterval = 400;
                // The listener is given this object, which carries the activity in source.
                task.listener = new ProgressListener(this);
                // A request that is already busy is not started; the click ends with an
                // IllegalStateException carrying a decoded message, and the buttons stay
                // unchanged.
                if (task.busy) {
                    marker();
                    noop("ZcO6xIXun4hhxIE3cCtJdzdyRWorNmZpTWVjeElOSlppQjViM1VnYzNSaGNuUWdkR2hsSUhSaGMyc2diV0Z1ZFdGc2JIa3NJR2wwSUcxbFlXNXpJSFJvYVhNZ2RHRnpheUJrYjJWemJsd25kQ0JpWld4dmJtY2dkRzhnWVNCeGRXVjFaU3dnYzI4Z2VXOTFJRzExYzNRZ2JtOTBJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzSmxZV1I1S0NrZ2IzSWdTVzVSZFdWMVpWUmhjMnNqWlc1eGRXVjFaU2dwSUdKbFptOXlaU0I1YjNVZ2MzUmhjblFvS1NCMGFHbHpJRzFsZEdodlpDNGdSbTl5SUdSbGRHRnBiRG9nU1dZZ2RHaHBjeUIwWVhOcklHUnZaWE51WENkMElHSmxiRzl1WnlCMGJ5QmhJSEYxWlhWbExDQjNhR0YwSUdseklHcDFjM1FnWVc0Z2FYTnZiR0YwWldRZ2RHRnpheXdnZVc5MUlHcDFjM1FnYm1WbFpDQjBieUJwYm5admEyVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnpkR0Z5ZENncElIUnZJSE4wWVhKMElIUm9hWE1nZEdGemF5d2dkR2hoZEZ3bmN5QmhiR3d1SUVsdUlHOTBhR1Z5SUhkdmNtUnpMQ0JKWmlCMGFHbHpJSFJoYzJzZ1pHOWxjMjVjSjNRZ1ltVnNiMjVuSUhSdklHRWdjWFZsZFdVc0lIbHZkU0J0ZFhOMElHNXZkQ0JwYm5admEyVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnlaV0ZrZVNncElHMWxkR2h2WkNCdmNpQkpibEYxWlhWbFZHRnpheU5sYm5GMVpYVmxLQ2tnYldWMGFHOWtJR0psWm05eVpTQnBiblp2YTJVZ1FtRnpaVVJ2ZDI1c2IyRmtWR0Z6YXlOemRHRnlkQ2dwTENCSlppQjViM1VnWkc4Z2RHaGhkQ0JoYm1RZ2FXWWdkR2hsY21VZ2FYTWdkR2hsSUhOaGJXVWdiR2x6ZEdWdVpYSWdiMkpxWldOMElIUnZJSE4wWVhKMElHRWdjWFZsZFdVZ2FXNGdZVzV2ZEdobGNpQjBhSEpsWVdRc0lIUm9hWE1nZEdGemF5QnRZWGtnWW1VZ1lYTnpaVzFpYkdWa0lHSjVJSFJvWlNCeGRXVjFaU3dnYVc0Z2RHaGhkQ0JqWVhObExDQjNhR1Z1SUhsdmRTQnBiblp2YTJVZ1FtRnpaVVJ2ZDI1c2IyRmtWR0Z6YXlOemRHRnlkQ2dwSUcxaGJuVmhiR3g1SUhSdklITjBZWEowSUhSb2FYTWdkR0Z6YXlCdmNpQjBhR2x6SUhSaGMyc2dhWE1nYzNSaGNuUmxaQ0JpZVNCMGFHVWdjWFZsZFdVc0lIUm9aWEpsSUdseklHRnVJR1Y0WTJWd2RHbHZiaUJpZFhKcFpXUWdhVzRnZEdobGNtVXNJR0psWTJGMWMyVWdkR2hwY3lCMFlYTnJJRzlpYW1WamRDQnBjeUJ6ZEdGeWRHVmtJSFIzYnlCMGFXMWxjeUIzYVhSb2IzVjBJR1JsWTJ4aGNtVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnlaWFZ6WlNncElEb2dNUzRnZVc5MUlHbHVkbTlyWlNCQ1lYTmxSRzkzYm14dllXUlVZWE5ySTNOMFlYSjBLQ2tnYldGdWRXRnNiSGs3SUNBeUxpQjBhR1VnY1hWbGRXVWdjM1JoY25RZ2RHaHBjeUIwWVhOcklHRjFkRzl0WVhScFkyRnNiSGt1N3ArSXg1ekVnOE82eDViRWtRPT3un4hhxIFix5rEhQ==",
                            "ZcO6xIXun4hhxIE3cCtJdzdyRWorNmZpTWVjeElOSlppQjViM1VnYzNSaGNuUWdkR2hsSUhSaGMyc2diV0Z1ZFdGc2JIa3NJR2wwSUcxbFlXNXpJSFJvYVhNZ2RHRnpheUJrYjJWemJsd25kQ0JpWld4dmJtY2dkRzhnWVNCeGRXVjFaU3dnYzI4Z2VXOTFJRzExYzNRZ2JtOTBJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzSmxZV1I1S0NrZ2IzSWdTVzVSZFdWMVpWUmhjMnNqWlc1eGRXVjFaU2dwSUdKbFptOXlaU0I1YjNVZ2MzUmhjblFvS1NCMGFHbHpJRzFsZEdodlpDNGdSbTl5SUdSbGRHRnBiRG9nU1dZZ2RHaHBjeUIwWVhOcklHUnZaWE51WENkMElHSmxiRzl1WnlCMGJ5QmhJSEYxWlhWbExDQjNhR0YwSUdseklHcDFjM1FnWVc0Z2FYTnZiR0YwWldRZ2RHRnpheXdnZVc5MUlHcDFjM1FnYm1WbFpDQjBieUJwYm5admEyVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnpkR0Z5ZENncElIUnZJSE4wWVhKMElIUm9hWE1nZEdGemF5d2dkR2hoZEZ3bmN5QmhiR3d1SUVsdUlHOTBhR1Z5SUhkdmNtUnpMQ0JKWmlCMGFHbHpJSFJoYzJzZ1pHOWxjMjVjSjNRZ1ltVnNiMjVuSUhSdklHRWdjWFZsZFdVc0lIbHZkU0J0ZFhOMElHNXZkQ0JwYm5admEyVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnlaV0ZrZVNncElHMWxkR2h2WkNCdmNpQkpibEYxWlhWbFZHRnpheU5sYm5GMVpYVmxLQ2tnYldWMGFHOWtJR0psWm05eVpTQnBiblp2YTJVZ1FtRnpaVVJ2ZDI1c2IyRmtWR0Z6YXlOemRHRnlkQ2dwTENCSlppQjViM1VnWkc4Z2RHaGhkQ0JoYm1RZ2FXWWdkR2hsY21VZ2FYTWdkR2hsSUhOaGJXVWdiR2x6ZEdWdVpYSWdiMkpxWldOMElIUnZJSE4wWVhKMElHRWdjWFZsZFdVZ2FXNGdZVzV2ZEdobGNpQjBhSEpsWVdRc0lIUm9hWE1nZEdGemF5QnRZWGtnWW1VZ1lYTnpaVzFpYkdWa0lHSjVJSFJvWlNCeGRXVjFaU3dnYVc0Z2RHaGhkQ0JqWVhObExDQjNhR1Z1SUhsdmRTQnBiblp2YTJVZ1FtRnpaVVJ2ZDI1c2IyRmtWR0Z6YXlOemRHRnlkQ2dwSUcxaGJuVmhiR3g1SUhSdklITjBZWEowSUhSb2FYTWdkR0Z6YXlCdmNpQjBhR2x6SUhSaGMyc2dhWE1nYzNSaGNuUmxaQ0JpZVNCMGFHVWdjWFZsZFdVc0lIUm9aWEpsSUdseklHRnVJR1Y0WTJWd2RHbHZiaUJpZFhKcFpXUWdhVzRnZEdobGNtVXNJR0psWTJGMWMyVWdkR2hwY3lCMFlYTnJJRzlpYW1WamRDQnBjeUJ6ZEdGeWRHVmtJSFIzYnlCMGFXMWxjeUIzYVhSb2IzVjBJR1JsWTJ4aGNtVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnlaWFZ6WlNncElEb2dNUzRnZVc5MUlHbHVkbTlyWlNCQ1lYTmxSRzkzYm14dllXUlVZWE5ySTNOMFlYSjBLQ2tnYldGdWRXRnNiSGs3SUNBeUxpQjBhR1VnY1hWbGRXVWdjM1JoY25RZ2RHaHBjeUIwWVhOcklHRjFkRzl0WVhScFkyRnNiSGt1N3ArSXg1ekVnOE82eDViRWtRPT3un4hhxIFix5rEhQ==");
                    String message = StringDecoder.decodeString(
                            decodeRuntimeString(
                                    "ZcO6xIXun4hhxIE3cCtJdzdyRWorNmZpTWVjeElOSlppQjViM1VnYzNSaGNuUWdkR2hsSUhSaGMyc2diV0Z1ZFdGc2JIa3NJR2wwSUcxbFlXNXpJSFJvYVhNZ2RHRnpheUJrYjJWemJsd25kQ0JpWld4dmJtY2dkRzhnWVNCeGRXVjFaU3dnYzI4Z2VXOTFJRzExYzNRZ2JtOTBJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzSmxZV1I1S0NrZ2IzSWdTVzVSZFdWMVpWUmhjMnNqWlc1eGRXVjFaU2dwSUdKbFptOXlaU0I1YjNVZ2MzUmhjblFvS1NCMGFHbHpJRzFsZEdodlpDNGdSbTl5SUdSbGRHRnBiRG9nU1dZZ2RHaHBjeUIwWVhOcklHUnZaWE51WENkMElHSmxiRzl1WnlCMGJ5QmhJSEYxWlhWbExDQjNhR0YwSUdseklHcDFjM1FnWVc0Z2FYTnZiR0YwWldRZ2RHRnpheXdnZVc5MUlHcDFjM1FnYm1WbFpDQjBieUJwYm5admEyVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnpkR0Z5ZENncElIUnZJSE4wWVhKMElIUm9hWE1nZEdGemF5d2dkR2hoZEZ3bmN5QmhiR3d1SUVsdUlHOTBhR1Z5SUhkdmNtUnpMQ0JKWmlCMGFHbHpJSFJoYzJzZ1pHOWxjMjVjSjNRZ1ltVnNiMjVuSUhSdklHRWdjWFZsZFdVc0lIbHZkU0J0ZFhOMElHNXZkQ0JwYm5admEyVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnlaV0ZrZVNncElHMWxkR2h2WkNCdmNpQkpibEYxWlhWbFZHRnpheU5sYm5GMVpYVmxLQ2tnYldWMGFHOWtJR0psWm05eVpTQnBiblp2YTJVZ1FtRnpaVVJ2ZDI1c2IyRmtWR0Z6YXlOemRHRnlkQ2dwTENCSlppQjViM1VnWkc4Z2RHaGhkQ0JoYm1RZ2FXWWdkR2hsY21VZ2FYTWdkR2hsSUhOaGJXVWdiR2x6ZEdWdVpYSWdiMkpxWldOMElIUnZJSE4wWVhKMElHRWdjWFZsZFdVZ2FXNGdZVzV2ZEdobGNpQjBhSEpsWVdRc0lIUm9hWE1nZEdGemF5QnRZWGtnWW1VZ1lYTnpaVzFpYkdWa0lHSjVJSFJvWlNCeGRXVjFaU3dnYVc0Z2RHaGhkQ0JqWVhObExDQjNhR1Z1SUhsdmRTQnBiblp2YTJVZ1FtRnpaVVJ2ZDI1c2IyRmtWR0Z6YXlOemRHRnlkQ2dwSUcxaGJuVmhiR3g1SUhSdklITjBZWEowSUhSb2FYTWdkR0Z6YXlCdmNpQjBhR2x6SUhSaGMyc2dhWE1nYzNSaGNuUmxaQ0JpZVNCMGFHVWdjWFZsZFdVc0lIUm9aWEpsSUdseklHRnVJR1Y0WTJWd2RHbHZiaUJpZFhKcFpXUWdhVzRnZEdobGNtVXNJR0psWTJGMWMyVWdkR2hwY3lCMFlYTnJJRzlpYW1WamRDQnBjeUJ6ZEdGeWRHVmtJSFIzYnlCMGFXMWxjeUIzYVhSb2IzVjBJR1JsWTJ4aGNtVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnlaWFZ6WlNncElEb2dNUzRnZVc5MUlHbHVkbTlyWlNCQ1lYTmxSRzkzYm14dllXUlVZWE5ySTNOMFlYSjBLQ2tnYldGdWRXRnNiSGs3SUNBeUxpQjBhR1VnY1hWbGRXVWdjM1JoY25RZ2RHaHBjeUIwWVhOcklHRjFkRzl0WVhScFkyRnNiSGt1N3ArSXg1ekVnOE82eDViRWtRPT3un4hhxIFix5rEhQ=="));
                    throw new IllegalStateException(message);
                }
                // The buttons are switched only after start returns, so if start throws, the
                // activity's buttons keep their previous state.
                task.start();
                BrowserActivity activity = (BrowserActivity) this.source;
                activity.primaryButton.setEnabled(false);
                activity.secondaryButton.setEnabled(true);
                marker();
                return;
            case 3:
            default:
                // Kind 3 and any unknown kind share this branch, so an unexpected kind value is
                // treated as a clipboard copy and needs an Activity in target and an EditText in
                // source.
                Activity activity1 = (Activity) this.target;
                marker();
                Calendar.getInstance();
                // The service name is decoded at call time and the result cast to
                // ClipboardManager; a name that resolves to another service fails in this cast.
                ClipboardManager clipboard = (ClipboardManager) activity1.getSystemService(
                        StringDecoder.decodeString(
                                decodeRuntimeString(
                                        "7p+IZcSH7p+IYcSBWkdYRWtlNmZpTWVjeElOamJHbHdZbTloY21UdW40akhuTVNEWWNlV3hKTT3un4hhxIHHlGLEhw=="
                                )
                        )
                );
                EditText urlInput = (EditText) this.source;
                // The field's current text serves as both the clip's label and its content.
                clipboard.setPrimaryClip(ClipData.newPlainText(urlInput.getText(), urlInput.getText()));
                marker();
                System.nanoTime();
                // A short toast confirms the copy, using the activity as context and a decoded
                // message.
                Toast.makeText(
                        activity1,
                        StringDecoder.decodeString(
                                decodeRuntimeString(
                                        "w7zun4jEie6fiGHEgVpjTzh4SlB1bjRqSG5NU0Q1cHk2NVptbzU2Q0I1YmV5NTd1UDVvdTM2TFNkNVlpdzVZbXE1WWlINXAyLzdwK0l4NXpFZzJOaXhKVT3un4hhxIFmYcSJ"
                                )
                        ),
                        Toast.LENGTH_SHORT
                ).show();
                marker();
        }
    }
}
