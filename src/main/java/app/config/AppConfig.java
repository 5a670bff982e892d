package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Static settings of the shell. AppBootstrap.onCreate fills them from its literals;
 * a setting that nothing sets keeps its default.
 */
public final class AppConfig {
    public static boolean fullScreen;
    public static boolean hideTitleBar;
    public static boolean allowZoom;
    public static boolean swipeRefresh;
    public static boolean showSplash;
    public static String homeUrl = "";
    public static String splashImage = "";
    public static boolean showProgressBar;
    public static boolean keepScreenOn;
    public static boolean disableCache;
    public static boolean enableJavaScript;
    public static boolean allowFileAccess;
    public static boolean landscape;
    public static String umengAppKey = "";
    public static boolean exitConfirm;
    public static String shareText = "";
    public static String versionName = "";
    public static boolean pullToRefresh;
    public static String userAgent = "";
    public static boolean blockAds;
    public static String customCss = "";
    public static String customJs = "";
    public static String errorPage = "";
    public static String statusBarColor = "";
    public static boolean showStatusBar;
    public static String themeMode = "";
    public static boolean enableDownload;
    public static boolean enableUpload;
    public static boolean enableLocation;
    public static boolean enableCamera;
    public static boolean enableNotification;
    public static String pushToken = "";
    public static String channelName = "";
    public static boolean clearCookies;
    public static boolean debugMode;

    // Read by the app, set by nothing: they keep these defaults.
    public static boolean skipHookScript;
    public static boolean extraScriptEnabled;
    public static String keepInAppHosts = "";
    public static boolean customViewDisabled;
    public static boolean showMenuPopup;
    public static boolean navLocked;
    public static boolean imageMenuEnabled;

    public static Context appContext;
    public static SharedPreferences prefs;
    public static TrustManager trustManager = defaultTrustManager();

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Called before the image menu opens; the shell has nothing to prepare.
    public static void onImageMenuRequested(Activity activity) {
    }

    // The platform's own trust manager: https downloads check certificates as usual.
    public static TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers()[0];
        } catch (Exception e) {
            return null;
        }
    }
}
