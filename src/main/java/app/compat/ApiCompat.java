package app.compat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.util.Base64;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebResourceError;
import android.widget.ThemedSpinnerAdapter;

import app.startup.BrowserActivity;

public abstract class ApiCompat {

    public static int getPreviewSdkInt() {
        return Build.VERSION.PREVIEW_SDK_INT;
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int getErrorCode(WebResourceError error) {
        return error.getErrorCode();
    }

    public static int checkPermission(BrowserActivity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    public static Network getActiveNetwork(ConnectivityManager manager) {
        Network network = manager.getActiveNetwork();
        getMarker();
        return network;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getShowOnScreenAction() {
        AccessibilityNodeInfo.AccessibilityAction action = AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN;
        getMarker();
        return action;
    }

    public static ThemedSpinnerAdapter asThemedSpinnerAdapter(Object value) {
        ThemedSpinnerAdapter adapter = (ThemedSpinnerAdapter) value;
        getMarker();
        return adapter;
    }

    public static CharSequence getErrorDescription(WebResourceError error) {
        CharSequence description = error.getDescription();
        getMarker();
        return description;
    }

    public static String getBaseOs() {
        String baseOs = Build.VERSION.BASE_OS;
        getMarker();
        return baseOs;
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic direction) {
        builder.setTextDirection(direction);
        getMarker();
    }

    public static void requestPermissions(BrowserActivity activity, String[] permissions) {
        activity.requestPermissions(permissions, 100);
        getMarker();
    }

    public static boolean isThemedSpinnerAdapter(Object value) {
        return value instanceof ThemedSpinnerAdapter;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollToPositionAction() {
        AccessibilityNodeInfo.AccessibilityAction action = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION;
        getMarker();
        return action;
    }

    public static String getSecurityPatch() {
        String patch = Build.VERSION.SECURITY_PATCH;
        getMarker();
        return patch;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollUpAction() {
        AccessibilityNodeInfo.AccessibilityAction action = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP;
        getMarker();
        return action;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollLeftAction() {
        AccessibilityNodeInfo.AccessibilityAction action = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT;
        getMarker();
        return action;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollDownAction() {
        AccessibilityNodeInfo.AccessibilityAction action = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN;
        getMarker();
        return action;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollRightAction() {
        AccessibilityNodeInfo.AccessibilityAction action = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT;
        getMarker();
        return action;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getContextClickAction() {
        AccessibilityNodeInfo.AccessibilityAction action = AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK;
        getMarker();
        return action;
    }

    /**
     * Decodes Base64 text, keeps the part after the separator and unescapes quotes and line breaks.
     * Returns the input unchanged when decoding or splitting fails.
     */
    public static String decodeText(String text) {
        String payload;
        try {
            android.view.ViewConfiguration.getLongPressTimeout();
            byte[] rawData = Base64.decode(text, 0);
            java.util.concurrent.TimeUnit.values();
            String decoded = new String(rawData);
            getMarker();
            android.os.Looper.getMainLooper();
            String marker = "\ue7c8f\u0111";
            String[] parts = decoded.split(marker);
            android.os.SystemClock.elapsedRealtime();
            payload = parts[1];
        } catch (Exception ignored) {
            getMarker();
            return text;
        }
        getMarker();
        String escapedApostrophe = "\\'";
        sink(escapedApostrophe, escapedApostrophe);
        getMarker();
        java.util.Calendar.getInstance();
        String restored = payload.replace(escapedApostrophe, "'");
        android.os.SystemClock.elapsedRealtime();
        getMarker();
        android.content.res.Resources.getSystem();
        getMarker();
        String lf = "\n";
        sink(lf, lf);
        String escapedNewline = "\\n";
        restored = restored.replace(escapedNewline, lf);
        android.view.VelocityTracker.obtain();
        getMarker();
        getMarker();
        String emptyString = "";
        sink(emptyString, emptyString);
        restored = restored.replace("\\r", emptyString);
        android.os.SystemClock.elapsedRealtime();
        getMarker();
        return restored;
    }

    public static void sink(String x, String y) {}

    public static String getMarker() {
        return "svg83q56l88xwc29wqvud0rrr0_5h06oqj39ok";
    }
}
