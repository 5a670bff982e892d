package app.startup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import request.RequestQueue;

import app.web2.X5InitCallback;
import app.web2.WebUtil;
import app.web2.HttpClientFactory;
import app.web2.DefaultCookieJar;
import app.web2.ConfigMap;

import app.dispatch.TaskDispatcher;

import installer.AppInstaller;


import http.HttpClientBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.config.AppConfig;
import core.NetworkHub;

import app.main.R;

public class AppBootstrap extends Application {

    public static boolean enabled = true;
    public static boolean loaded;

    public static AppBootstrap instance;
    public static int mainThreadId;
    public static Handler mainHandler;

    public AppBootstrap() {
        super();
        Collections.emptySet();
        marker();
    }

    public static String marker() {
        return "ehfbe9czwozw2v9p17suzc";
    }

    // Intentionally does nothing.
    public static void note(String first, String second) {}

    // Base64-decodes the input, takes the part after the separator and undoes the escaped quotes and line breaks.
    // Returns the input unchanged when it cannot be decoded or split.
    public static String unwrap(String encoded) {
        String payload;
        try {
            TimeUnit.values();
            byte[] bytes = Base64.decode(encoded, 0);
            Looper.getMainLooper();
            String decoded = new String(bytes);
            marker();
            note("b\ue7c8\u0109", "b\ue7c8\u0109");
            String[] parts = decoded.split("b\ue7c8\u0109");
            VelocityTracker.obtain();
            payload = parts[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        marker();
        note("\\'", "\\'");
        marker();
        note("'", "'");
        String withQuotes = payload.replace("\\'", "'");
        System.currentTimeMillis();
        marker();
        note("\\n", "\\n");
        marker();
        note("\n", "\n");
        String withLineBreaks = withQuotes.replace("\\n", "\n");
        Collections.emptySet();
        marker();
        marker();
        String result = withLineBreaks.replace("\\r", "");
        Locale.getDefault();
        marker();
        return result;
    }

    @Override
    public final void attachBaseContext(Context context) {
        Resources.getSystem();
        super.attachBaseContext(context);
        marker();
        Executors.defaultThreadFactory();
        String introMessage = StringDecoder.decodeString(unwrap("7p+Ix5TEi2Lun4jEiXc3cGp4SXZ1bjRqSG5NU0RTVzV6ZEdGc2JHbHVaeUJoY0hCc2FXTmhkR2x2YnU2ZmlNZWN4SVBEdXNlVXhJMD1i7p+IxInHlsecxIs="));
        marker();
        note("x5hhxI1i7p+IxIl4NWJEdWNTTjdwK0l4NXpFZzAxMWJIUnBSR1Y0N3ArSXg1ekVnMkxIbk1TUGLun4jEiWVkxI0=",
                "x5hhxI1i7p+IxIl4NWJEdWNTTjdwK0l4NXpFZzAxMWJIUnBSR1Y0N3ArSXg1ekVnMkxIbk1TUGLun4jEiWVkxI0=");
        String tag = StringDecoder.decodeString(unwrap("x5hhxI1i7p+IxIl4NWJEdWNTTjdwK0l4NXpFZzAxMWJIUnBSR1Y0N3ArSXg1ekVnMkxIbk1TUGLun4jEiWVkxI0="));
        Log.i(tag, introMessage);
        install: {
            String resultMessage;
            if (AppInstaller.skipInstall) {
                marker();
                note("x5zHnMSPYu6fiMSJWWNlV3hJL3VuNGpIbk1TRFZrMGdhR0Z6SUcxMWJIUnBaR1Y0SUhOMWNIQnZjblFzSUUxMWJIUnBSR1Y0SUhOMWNIQnZjblFnYkdsaWNtRnllU0JwY3lCa2FYTmhZbXhsWkM3dW40akhuTVNEWWNlYXhKRT1i7p+IxInHnMecxI8=",
                        "x5zHnMSPYu6fiMSJWWNlV3hJL3VuNGpIbk1TRFZrMGdhR0Z6SUcxMWJIUnBaR1Y0SUhOMWNIQnZjblFzSUUxMWJIUnBSR1Y0SUhOMWNIQnZjblFnYkdsaWNtRnllU0JwY3lCa2FYTmhZbXhsWkM3dW40akhuTVNEWWNlYXhKRT1i7p+IxInHnMecxI8=");
                resultMessage = StringDecoder.decodeString(unwrap("x5zHnMSPYu6fiMSJWWNlV3hJL3VuNGpIbk1TRFZrMGdhR0Z6SUcxMWJIUnBaR1Y0SUhOMWNIQnZjblFzSUUxMWJIUnBSR1Y0SUhOMWNIQnZjblFnYkdsaWNtRnllU0JwY3lCa2FYTmhZbXhsWkM3dW40akhuTVNEWWNlYXhKRT1i7p+IxInHnMecxI8="));
            } else {
                try {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = getApplicationInfo();
                    } catch (RuntimeException e) {
                        marker();
                        ViewConfiguration.getPressedStateDuration();
                        Log.w(tag,
                                StringDecoder.decodeString(unwrap("Y8ecxJFi7p+IxIl4NVpseEpIdW40akhuTVNEUm1GcGJIVnlaU0IzYUdsc1pTQjBjbmxwYm1jZ2RHOGdiMkowWVdsdUlFRndjR3hwWTJGMGFXOXVTVzVtYnlCbWNtOXRJRU52Ym5SbGVIUXVJRTExYzNRZ1ltVWdjblZ1Ym1sdVp5QnBiaUIwWlhOMElHMXZaR1V1SUZOcmFYQWdjR0YwWTJocGJtY3U3cCtJeDV6RWcyTHVuNGpFa3c9PWLun4jEicO8YsSR")),
                                e);
                        applicationInfo = null;
                    }
                    if (applicationInfo == null) {
                        marker();
                        note("w7xlxJNi7p+IxIl4NXhseEpQdW40akhuTVNEVG04Z1FYQndiR2xqWVhScGIyNUpibVp2SUdGMllXbHNZV0pzWlN3Z2FTNWxMaUJ5ZFc1dWFXNW5JRzl1SUdFZ2RHVnpkQ0JEYjI1MFpYaDBPaUJOZFd4MGFVUmxlQ0J6ZFhCd2IzSjBJR3hwWW5KaGNua2dhWE1nWkdsellXSnNaV1F1N3ArSXg1ekVnOGVheDViRWxRPT1i7p+IxInFq2bEkw==",
                                "w7xlxJNi7p+IxIl4NXhseEpQdW40akhuTVNEVG04Z1FYQndiR2xqWVhScGIyNUpibVp2SUdGMllXbHNZV0pzWlN3Z2FTNWxMaUJ5ZFc1dWFXNW5JRzl1SUdFZ2RHVnpkQ0JEYjI1MFpYaDBPaUJOZFd4MGFVUmxlQ0J6ZFhCd2IzSjBJR3hwWW5KaGNua2dhWE1nWkdsellXSnNaV1F1N3ArSXg1ekVnOGVheDViRWxRPT1i7p+IxInFq2bEkw==");
                        Log.i(tag,
                                StringDecoder.decodeString(unwrap("w7xlxJNi7p+IxIl4NXhseEpQdW40akhuTVNEVG04Z1FYQndiR2xqWVhScGIyNUpibVp2SUdGMllXbHNZV0pzWlN3Z2FTNWxMaUJ5ZFc1dWFXNW5JRzl1SUdFZ2RHVnpkQ0JEYjI1MFpYaDBPaUJOZFd4MGFVUmxlQ0J6ZFhCd2IzSjBJR3hwWW5KaGNua2dhWE1nWkdsellXSnNaV1F1N3ArSXg1ekVnOGVheDViRWxRPT1i7p+IxInFq2bEkw==")));
                        break install;
                    }
                    String sourceDir = applicationInfo.sourceDir;
                    File file = new File(sourceDir);
                    String dataDir = applicationInfo.dataDir;
                    AppInstaller.install(this, file, new File(dataDir));
                } catch (Exception e) {
                    marker();
                    note("xavHnMSDYu6fiMSJWk1POHhJUHVuNGpIbk1TRFRYVnNkR2xFWlhnZ2FXNXpkR0ZzYkdGMGFXOXVJR1poYVd4MWNtWHVuNGpIbk1TRHc3cGl4SVU9Yu6fiMSJxavHlMSD",
                            "xavHnMSDYu6fiMSJWk1POHhJUHVuNGpIbk1TRFRYVnNkR2xFWlhnZ2FXNXpkR0ZzYkdGMGFXOXVJR1poYVd4MWNtWHVuNGpIbk1TRHc3cGl4SVU9Yu6fiMSJxavHlMSD");
                    Log.e(tag,
                            StringDecoder.decodeString(unwrap("xavHnMSDYu6fiMSJWk1POHhJUHVuNGpIbk1TRFRYVnNkR2xFWlhnZ2FXNXpkR0ZzYkdGMGFXOXVJR1poYVd4MWNtWHVuNGpIbk1TRHc3cGl4SVU9Yu6fiMSJxavHlMSD")),
                            e);
                    marker();
                    note("ZceaxIVi7p+IxIk3cCtJWnNTRjdwK0l4NXpFZzAxMWJIUnBSR1Y0SUdsdWMzUmhiR3hoZEdsdmJpQm1ZV2xzWldRZ0tPNmZpTWVjeElObVpNU0hi7p+IxInHmGLEhQ==",
                            "ZceaxIVi7p+IxIk3cCtJWnNTRjdwK0l4NXpFZzAxMWJIUnBSR1Y0SUdsdWMzUmhiR3hoZEdsdmJpQm1ZV2xzWldRZ0tPNmZpTWVjeElObVpNU0hi7p+IxInHmGLEhQ==");
                    String failurePrefix = StringDecoder.decodeString(unwrap("ZceaxIVi7p+IxIk3cCtJWnNTRjdwK0l4NXpFZzAxMWJIUnBSR1Y0SUdsdWMzUmhiR3hoZEdsdmJpQm1ZV2xzWldRZ0tPNmZpTWVjeElObVpNU0hi7p+IxInHmGLEhQ=="));
                    StringBuilder builder = new StringBuilder(failurePrefix).append(e.getMessage());
                    marker();
                    VelocityTracker.obtain();
                    String failureMessage = builder.append(").").toString();
                    throw new RuntimeException(failureMessage);
                }
                marker();
                note("x5jDusSVYu6fiMSJeDV6SG1zU0I3cCtJeDV6RWcybHVjM1JoYkd3Z1pHOXVaZTZmaU1lY3hJUHVuNGhpeElNPWLun4jEicWr7p+IxIE=",
                        "x5jDusSVYu6fiMSJeDV6SG1zU0I3cCtJeDV6RWcybHVjM1JoYkd3Z1pHOXVaZTZmaU1lY3hJUHVuNGhpeElNPWLun4jEicWr7p+IxIE=");
                resultMessage = StringDecoder.decodeString(unwrap("x5jDusSVYu6fiMSJeDV6SG1zU0I3cCtJeDV6RWcybHVjM1JoYkd3Z1pHOXVaZTZmaU1lY3hJUHVuNGhpeElNPWLun4jEicWr7p+IxIE="));
            }
            Log.i(tag, resultMessage);
        }
        marker();
    }

    @Override
    public final void onCreate() {
        Thread.yield();
        super.onCreate();
        marker();
        note("ZMeUxIdi7p+IxIl0cnVlYu6fiMSJw7xkxIc=", "ZMeUxIdi7p+IxIl0cnVlYu6fiMSJw7xkxIc=");
        AppConfig.fullScreen = Boolean.parseBoolean(unwrap("ZMeUxIdi7p+IxIl0cnVlYu6fiMSJw7xkxIc="));
        marker();
        Calendar.getInstance();
        AppConfig.hideTitleBar = Boolean.parseBoolean(unwrap("ZsO8xIli7p+IxIl0cnVlYu6fiMSJw7nDusSJ"));
        marker();
        note("ZGXEi2Lun4jEiXRydWVi7p+IxIliw7rEiw==", "ZGXEi2Lun4jEiXRydWVi7p+IxIliw7rEiw==");
        AppConfig.allowZoom = Boolean.parseBoolean(unwrap("ZGXEi2Lun4jEiXRydWVi7p+IxIliw7rEiw=="));
        marker();
        AppConfig.swipeRefresh = Boolean.parseBoolean(StringDecoder.decodeString(unwrap("x5TDucSNYu6fiMSJN3ArSTdwK0l4SWZ1bjRqSG5NU0RSbUZzYzJYdW40akhuTVNEN3ArSXg1ekVpUT09Yu6fiMSJx5TDusSN")));
        marker();
        ViewConfiguration.getPressedStateDuration();
        AppConfig.showSplash = Boolean.parseBoolean(unwrap("x5rDucSPYu6fiMSJZmFsc2Vi7p+IxInun4jun4jEjw=="));
        marker();
        Looper.getMainLooper();
        AppConfig.homeUrl = StringDecoder.decodeString(unwrap("xavun4jEkWLun4jEiVpzTzh4SW51bjRqSG5NU0RhSFIwY0Rvdkx6RXhOaTR5TURRdU1UTXpMakV5TXpvNE9ERTQ3cCtJeDV6RWcyWEhsc1NMYu6fiMSJxavHlsSR"));
        marker();
        note("", "");
        AppConfig.splashImage = "";
        marker();
        System.nanoTime();
        AppConfig.showProgressBar = Boolean.parseBoolean(unwrap("w7pjxJNi7p+IxIlmYWxzZWLun4jEiceUw7zEkw=="));
        marker();
        AppConfig.keepScreenOn = Boolean.parseBoolean(unwrap("x5bDvMSVYu6fiMSJZmFsc2Vi7p+IxInDuu6fiMSB"));
        marker();
        note("xatlxINi7p+IxIlmYWxzZWLun4jEiceaZsSD", "xatlxINi7p+IxIlmYWxzZWLun4jEiceaZsSD");
        AppConfig.disableCache = Boolean.parseBoolean(unwrap("xatlxINi7p+IxIlmYWxzZWLun4jEiceaZsSD"));
        marker();
        Thread.yield();
        AppConfig.enableJavaScript = Boolean.parseBoolean(unwrap("ZMeaxIVi7p+IxIl0cnVlYu6fiMSJx5rDusSF"));
        marker();
        note("x5jDusSHYu6fiMSJZmFsc2Vi7p+IxInHmMeWxIc=", "x5jDusSHYu6fiMSJZmFsc2Vi7p+IxInHmMeWxIc=");
        AppConfig.allowFileAccess = Boolean.parseBoolean(unwrap("x5jDusSHYu6fiMSJZmFsc2Vi7p+IxInHmMeWxIc="));
        marker();
        System.nanoTime();
        AppConfig.landscape = Boolean.parseBoolean(unwrap("x5zun4jEiWLun4jEiWZhbHNlYu6fiMSJx5zDusSJ"));
        marker();
        note("", "");
        AppConfig.umengAppKey = "";
        marker();
        Locale.getDefault();
        AppConfig.exitConfirm = Boolean.parseBoolean(unwrap("x5jFq8SLYu6fiMSJZmFsc2Vi7p+IxIllxavEiw=="));
        marker();
        note("", "");
        AppConfig.shareText = "";
        marker();
        Executors.defaultThreadFactory();
        AppConfig.versionName = StringDecoder.decodeString(unwrap("w7xmxI1i7p+IxIlZY2VXeEl2dW40akhuTVNETVRJek5EVTI3cCtJeDV6RWc4ZVl4NWpFalE9PWLun4jEiceWZMSN"));
        marker();
        Collections.emptyList();
        AppConfig.pullToRefresh = Boolean.parseBoolean(unwrap("7p+Ix5TEj2Lun4jEiWZhbHNlYu6fiMSJx5zHlMSP"));
        marker();
        AppConfig.userAgent = StringDecoder.decodeString(unwrap("ZMeaxJFi7p+IxIl3N3pIbHNTTjdwK0l4NXpFZzJoMGRIQTZMeS91bjRqSG5NU0RaR2JFanc9PWLun4jEiWRmxJE="));
        marker();
        Executors.defaultThreadFactory();
        AppConfig.blockAds = Boolean.parseBoolean(unwrap("x5THmsSTYu6fiMSJZmFsc2Vi7p+IxIljw7zEkw=="));
        marker();
        AppConfig.customCss = "";
        marker();
        Calendar.getInstance();
        AppConfig.customJs = "";
        marker();
        note("YceaxJVi7p+IxIlZOGVjeEkvdW40akhuTVNEUm1Gc2MyVXNSbUZzYzJVc1JtRnNjMlVzUm1Gc2MyWHVuNGpIbk1TRFpHYkVrUT09Yu6fiMSJ7p+IYsSB",
                "YceaxJVi7p+IxIlZOGVjeEkvdW40akhuTVNEUm1Gc2MyVXNSbUZzYzJVc1JtRnNjMlVzUm1Gc2MyWHVuNGpIbk1TRFpHYkVrUT09Yu6fiMSJ7p+IYsSB");
        AppConfig.errorPage = StringDecoder.decodeString(unwrap("YceaxJVi7p+IxIlZOGVjeEkvdW40akhuTVNEUm1Gc2MyVXNSbUZzYzJVc1JtRnNjMlVzUm1Gc2MyWHVuNGpIbk1TRFpHYkVrUT09Yu6fiMSJ7p+IYsSB"));
        marker();
        note("ZmXEg2Lun4jEiVljZWF4Skh1bjRqSG5NU0RJMFpHUmtaR1J1NmZpTWVjeElQSG5NZVV4Sk09Yu6fiMSJYWbEgw==",
                "ZmXEg2Lun4jEiVljZWF4Skh1bjRqSG5NU0RJMFpHUmtaR1J1NmZpTWVjeElQSG5NZVV4Sk09Yu6fiMSJYWbEgw==");
        AppConfig.statusBarColor = StringDecoder.decodeString(unwrap("ZmXEg2Lun4jEiVljZWF4Skh1bjRqSG5NU0RJMFpHUmtaR1J1NmZpTWVjeElQSG5NZVV4Sk09Yu6fiMSJYWbEgw=="));
        marker();
        note("xavFq8SFYu6fiMSJZmFsc2Vi7p+IxInDuceYxIU=", "xavFq8SFYu6fiMSJZmFsc2Vi7p+IxInDuceYxIU=");
        AppConfig.showStatusBar = Boolean.parseBoolean(unwrap("xavFq8SFYu6fiMSJZmFsc2Vi7p+IxInDuceYxIU="));
        marker();
        note("w7run4jEh2Lun4jEiXRydWVi7p+IxIlmYsSH", "w7run4jEh2Lun4jEiXRydWVi7p+IxIlmYsSH");
        AppConfig.themeMode = unwrap("w7run4jEh2Lun4jEiXRydWVi7p+IxIlmYsSH");
        marker();
        System.nanoTime();
        AppConfig.enableDownload = Boolean.parseBoolean(unwrap("x5bDvMSJYu6fiMSJdHJ1ZWLun4jEiWFhxIk="));
        marker();
        Collections.emptySet();
        AppConfig.enableUpload = Boolean.parseBoolean(unwrap("Ze6fiMSLYu6fiMSJZmFsc2Vi7p+IxIlhw7nEiw=="));
        marker();
        note("YceUxI1i7p+IxIlmYWxzZWLun4jEiceUx5TEjQ==", "YceUxI1i7p+IxIlmYWxzZWLun4jEiceUx5TEjQ==");
        AppConfig.enableLocation = Boolean.parseBoolean(unwrap("YceUxI1i7p+IxIlmYWxzZWLun4jEiceUx5TEjQ=="));
        marker();
        Parcel.obtain();
        AppConfig.enableCamera = Boolean.parseBoolean(unwrap("Y2TEj2Lun4jEiWZhbHNlYu6fiMSJZcO5xI8="));
        marker();
        System.currentTimeMillis();
        AppConfig.enableNotification = Boolean.parseBoolean(unwrap("w7pixJFi7p+IxIlmYWxzZWLun4jEicO5x5rEkQ=="));
        marker();
        Thread.yield();
        AppConfig.pushToken = "";
        marker();
        note("", "");
        AppConfig.channelName = "";
        marker();
        note("w7pjxJNi7p+IxIlmYWxzZWLun4jEiWZmxJM=", "w7pjxJNi7p+IxIlmYWxzZWLun4jEiWZmxJM=");
        AppConfig.clearCookies = Boolean.parseBoolean(unwrap("w7pjxJNi7p+IxIlmYWxzZWLun4jEiWZmxJM="));
        marker();
        note("YsO5xJVi7p+IxIlmYWxzZWLun4jEiceaY8SB", "YsO5xJVi7p+IxIlmYWxzZWLun4jEiceaY8SB");
        AppConfig.debugMode = Boolean.parseBoolean(unwrap("YsO5xJVi7p+IxIlmYWxzZWLun4jEiceaY8SB"));
        Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            marker();
            note("x5rHmMSLYu6fiMSJN3ArSTdwK0l4SWZ1bjRqSG5NU0RkR2hsSUhCeWIzWnBaR1ZrSUdOdmJuUmxlSFFnYlhWemRDQnViM1FnWW1VZ2JuVnNiQ0h1bjRqSG5NU0R4NVpseElrPWLun4jEiceaZsSL",
                    "x5rHmMSLYu6fiMSJN3ArSTdwK0l4SWZ1bjRqSG5NU0RkR2hsSUhCeWIzWnBaR1ZrSUdOdmJuUmxlSFFnYlhWemRDQnViM1FnWW1VZ2JuVnNiQ0h1bjRqSG5NU0R4NVpseElrPWLun4jEiceaZsSL");
            String nullContextMessage = StringDecoder.decodeString(unwrap("x5rHmMSLYu6fiMSJN3ArSTdwK0l4SWZ1bjRqSG5NU0RkR2hsSUhCeWIzWnBaR1ZrSUdOdmJuUmxlSFFnYlhWemRDQnViM1FnWW1VZ2JuVnNiQ0h1bjRqSG5NU0R4NVpseElrPWLun4jEiceaZsSL"));
            throw new IllegalArgumentException(nullContextMessage);
        }
        AppConfig.appContext = applicationContext.getApplicationContext();
        String umengKey = AppConfig.umengAppKey;
        marker();
        Calendar.getInstance();
        if (!umengKey.equals("")) {
            UMConfigure.preInit(this, AppConfig.umengAppKey, getString(R.string.channel));
        }

        instance = this;
        mainThreadId = android.os.Process.myTid();
        mainHandler = new Handler();
        float density = getResources().getDisplayMetrics().density;
        marker();
        note("ZMO6xINi7p+IxIl4NWp1bjRqRWsrNmZpTWVjeElOM2FXNWtiM2Z1bjRqSG5NU0Rac2VZeEpVPWLun4jEiWVkxIM=",
                "ZMO6xINi7p+IxIl4NWp1bjRqRWsrNmZpTWVjeElOM2FXNWtiM2Z1bjRqSG5NU0Rac2VZeEpVPWLun4jEiWVkxIM=");
        String windowService = StringDecoder.decodeString(unwrap("ZMO6xINi7p+IxIl4NWp1bjRqRWsrNmZpTWVjeElOM2FXNWtiM2Z1bjRqSG5NU0Rac2VZeEpVPWLun4jEiWVkxIM="));
        WebUtil.screenWidth = ((WindowManager) getSystemService(windowService)).getDefaultDisplay().getWidth();
        ((WindowManager) getSystemService(windowService)).getDefaultDisplay().getHeight();
        try {
            marker();
            note("w7zun4jEhWLun4jEiXg1cGl4SUh1bjRqSG5NU0RZMjl0TG1GdVpISnZhV1F1YVc1MFpYSnVZV3d1VWlSa2FXMWxidTZmaU1lY3hJTm1ZY1NEYu6fiMSJ7p+IYsSF",
                    "w7zun4jEhWLun4jEiXg1cGl4SUh1bjRqSG5NU0RZMjl0TG1GdVpISnZhV1F1YVc1MFpYSnVZV3d1VWlSa2FXMWxidTZmaU1lY3hJTm1ZY1NEYu6fiMSJ7p+IYsSF");
            Class<?> clazz = Class.forName(StringDecoder.decodeString(unwrap("w7zun4jEhWLun4jEiXg1cGl4SUh1bjRqSG5NU0RZMjl0TG1GdVpISnZhV1F1YVc1MFpYSnVZV3d1VWlSa2FXMWxidTZmaU1lY3hJTm1ZY1NEYu6fiMSJ7p+IYsSF")));
            Object obj = clazz.newInstance();
            marker();
            Resources.getSystem();
            Field field = clazz.getField(StringDecoder.decodeString(unwrap("x5bun4jEh2Lun4jEiXhhdkR1Y1NEN3ArSXg1ekVnM04wWVhSMWMxOWlZWEpmYUdWcFoyaDA3cCtJeDV6RWc4ZWF4NVRFaFE9PWLun4jEie6fiGLEhw==")));
            int dimenId = Integer.parseInt(field.get(obj).toString());
            getResources().getDimensionPixelSize(dimenId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        marker();
        note("w7lixIli7p+IxIlaTWVVeElYdW40akhuTVNEWTI5dVptbG43cCtJeDV6RWcyUm14SWM9Yu6fiMSJxatkxIk=",
                "w7lixIli7p+IxIlaTWVVeElYdW40akhuTVNEWTI5dVptbG43cCtJeDV6RWcyUm14SWM9Yu6fiMSJxatkxIk=");
        SharedPreferences sharedPreferences = getSharedPreferences(StringDecoder.decodeString(unwrap("w7lixIli7p+IxIlaTWVVeElYdW40akhuTVNEWTI5dVptbG43cCtJeDV6RWcyUm14SWM9Yu6fiMSJxatkxIk=")), MODE_PRIVATE);
        Map<String, ?> all = sharedPreferences.getAll();
        for (Map.Entry entry : all.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            ConfigMap.entries.put(key, value);
        }
        QbSdk.initX5Environment(this, new X5InitCallback());

        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout = HttpClientBuilder.toMillis(300L, unit);
        builder.readTimeout = HttpClientBuilder.toMillis(300L, unit);
        builder.writeTimeout = HttpClientBuilder.toMillis(30L, unit);
        builder.cookieJar = new DefaultCookieJar();
        try {
            marker();
            Collections.emptySet();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            System.nanoTime();
            Thread.yield();
            sslContext.init(null, new TrustManager[]{AppConfig.trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConfig.appContext = getApplicationContext();
        TaskDispatcher dispatcher = new TaskDispatcher(2);
        TaskDispatcher hub = NetworkHub.hub;
        synchronized (hub) {
            hub.requestQueue = new RequestQueue(25, dispatcher);
            hub.cachedKey = null;
            hub.clientFactory = null;
            hub.cachedValue = null;
            hub.cachedEntry = null;
        }
        dispatcher.clientFactory = new HttpClientFactory(builder);
        marker();
    }
}
