/*
 * Reacts to focus changes in one of two ways chosen by mode: mode 0 passes the event on to a
 * search view's own focus listener, and any other mode updates a browser activity's address field.
 * When that field gains focus it is cleared if the active web view has a URL; when it loses focus
 * it shows the page title, cut to 14 characters, and the soft keyboard is hidden. The activity's
 * activeWebView decides which of its two web view fields, x5WebView or nativeWebView, supplies the
 * URL and title.
 */
package app.dispatch;

import android.util.Base64;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import java.util.Collections;
import java.util.Locale;

import app.startup.BrowserActivity;
import app.startup.StringDecoder;
import app.startup.widget.BrowserWebView;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * Holds a SearchView for mode 0 and a BrowserActivity for any other mode; the cast happens on
     * each focus change.
     */
    public final KeyEvent.Callback view;

    public FocusChangeHandler(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.view = callback;
        marker();
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes,
    // newlines and carriage returns; returns the input unchanged if that fails.
    public static String decodeRuntimeString(String input) {
        String value;
        try {
            Collections.emptySet();
            byte[] decoded = Base64.decode(input, Base64.DEFAULT);
            String text = new String(decoded);
            marker();
            // Same scheme as ActionClickListener's decoder but with a different separator, so
            // strings encoded for one are returned unchanged by the other; without a separator the
            // index below throws and the input comes back as is.
            String[] parts = text.split("af\u010D");
            Thread.yield();
            value = parts[1];
        } catch (Exception ignored) {
            marker();
            return input;
        }
        Runtime.getRuntime();
        marker();
        noop("\\'", "\\'");
        marker();
        noop("'", "'");
        String unquoted = value.replace("\\'", "'");
        marker();
        noop("\\n", "\\n");
        marker();
        noop("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        VelocityTracker.obtain();
        marker();
        Locale.getDefault();
        marker();
        noop("", "");
        String result = withNewlines.replace("\\r", "");
        marker();
        return result;
    }

    // Returns a fixed token; callers ignore the result.
    public static String marker() {
        return "qy5bjzu1b2syaaqwy_le";
    }

    // Intentionally does nothing.
    public static void noop(String first, String second) {}

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Mode 0 is the only special value; every other mode takes the browser branch.
        switch (this.mode) {
            case 0:
                SearchView searchView = (SearchView) this.view;
                View.OnFocusChangeListener listener = searchView.mOnQueryTextFocusChangeListener;
                // With no listener registered, the focus change is ignored.
                if (listener != null) {
                    listener.onFocusChange(searchView, hasFocus);
                }
                marker();
                return;
            default:
                BrowserActivity activity = (BrowserActivity) this.view;
                ViewGroup currentWebView = activity.activeWebView;
                // With no active web view the focus change does nothing, so the keyboard is not
                // hidden either.
                if (currentWebView != null) {
                    if (hasFocus) {
                        // The instanceof test only picks which field to read; the URL comes from
                        // x5WebView or nativeWebView, not from currentWebView itself.
                        boolean hasUrl = currentWebView instanceof BrowserWebView
                                ? activity.x5WebView.getUrl() != null
                                : activity.nativeWebView.getUrl() != null;
                        // The field is cleared only when a URL is loaded; otherwise its current
                        // text stays.
                        if (hasUrl) {
                            TextView textView = activity.urlEditText;
                            marker();
                            noop("", "");
                            textView.setText("");
                        }
                    } else {
                        String title = currentWebView instanceof BrowserWebView
                                ? activity.x5WebView.getTitle()
                                : activity.nativeWebView.getTitle();
                        // Example: a 20-character title keeps its first 14 characters plus three
                        // dots, 17 in total; a title of 14 characters or fewer is shown whole, and
                        // a null title goes to setText as is.
                        if (title != null && title.length() > 14) {
                            String prefix = String.valueOf(title.subSequence(0, 14));
                            marker();
                            Thread.currentThread();
                            activity.urlEditText.setText(prefix + "...");
                        } else {
                            activity.urlEditText.setText(title);
                        }
                        marker();
                        noop("xatixI1hZsSNdzd6RHVjU0w3cCtJeDV6RWcybHVjSFYwWDIxbGRHaHZaTzZmaU1lY3hJTmp4NWJFaXc9PWFmxI1kY8SP",
                                "xatixI1hZsSNdzd6RHVjU0w3cCtJeDV6RWcybHVjSFYwWDIxbGRHaHZaTzZmaU1lY3hJTmp4NWJFaXc9PWFmxI1kY8SP");
                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                                StringDecoder.decodeString(
                                        decodeRuntimeString(
                                                "xatixI1hZsSNdzd6RHVjU0w3cCtJeDV6RWcybHVjSFYwWDIxbGRHaHZaTzZmaU1lY3hJTmp4NWJFaXc9PWFmxI1kY8SP"
                                        )
                                )
                        );
                        // The window token comes from the view whose focus changed, and flag 0
                        // requests no extra hiding options.
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                marker();
        }
    }
}
