package app.dispatch;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.startup.BrowserActivity;
import app.startup.StringDecoder;
import client.main.R;
import compat.ActivityTracker;
import compat.RecreateHelper;
import download.DownloadDialogListener;
import events.Event;
import org.greenrobot.eventbus.EventBus;
import menu.OptionsMenu;
import menu.OptionsMenuCallback;
import registry.Registry;
import tasks.Task;
import tasks.TaskController;
import tasks.TaskListener;
import ui.AlertDialogParams;
import ui.DialogBuilder;
import ui.WebClient;
import app.web.BrowserChromeClient;
import app.web.ChromeClient;
import app.compat.ApiCompat;
import app.web2.WebUtil;
import app.webview.DownloadStartListener;

/**
 * 这是一个统一的任务类，通过 type 区分不同任务
 */
public final class DispatchTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchTask(Object obj, int index, Object obj2) {
        this.type = index;
        this.first = obj;
        this.second = obj2;
        tag();
    }

    public DispatchTask(Object obj, Object obj2, int i) {
        this.type = i;
        this.second = obj;
        this.first = obj2;
        tag();
    }

    public DispatchTask(EventBus eventBus) {
        this.type = 6;
        this.first = eventBus;
        this.second = new Registry(10);
        tag();
    }

    /** Returns a fixed marker string. */
    public static String tag() {
        return "dfny8jvp040uj2pxbbba";
    }

    public static String decodeText(String text) {
        String result;
        try {
            long currentMs0 = System.currentTimeMillis();
            byte[] decoded = Base64.decode(text, 0);
            String decodedStr = new String(decoded);
            tag();
            ignore("\u00fa\ue7c8\u0113", "\u00fa\ue7c8\u0113");
            String[] parts = decodedStr.split("\u00fa\ue7c8\u0113");
            Looper.getMainLooper();
            result = parts[1];
        } catch (Exception e) {
            tag();
            return text;
        }
        long nano2 = System.nanoTime();
        tag();
        Executors.defaultThreadFactory();
        tag();
        Calendar.getInstance();
        String s = result.replace("\\'", "'");
        long currentMs = System.currentTimeMillis();
        tag();
        Parcel p2 = Parcel.obtain();
        tag();
        String s2 = s.replace("\\n", "\n");
        Parcel p3 = Parcel.obtain();
        tag();
        ignore("\\r", "\\r");
        tag();
        String s3 = s2.replace("\\r", "");
        long nano3 = System.nanoTime();
        tag();
        return s3;
    }

    /** Does nothing. */
    public static void ignore(String left, String right) {}

    @Override
    public final void run() {
        boolean shouldUpdate;
        switch (this.type) {
            case 0:
                MenuPresenter presenter = (MenuPresenter) this.first;
                OptionsMenu menu = presenter.menu;
                if (menu != null) {
                    OptionsMenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onMenuChanged(menu);
                    }
                }
                View menuView = presenter.menuView;
                OverflowPopup popup = null;
                if (menuView == null || menuView.getWindowToken() == null) {
                    shouldUpdate = false;
                } else {
                    popup = (OverflowPopup) this.second;
                    if (popup.isShowing()) {
                        shouldUpdate = true;
                    } else if (popup.anchor != null) {
                        popup.show(0, 0, false, false);
                        shouldUpdate = true;
                    } else {
                        shouldUpdate = false;
                    }
                }
                if (shouldUpdate) {
                    presenter.overflowPopup = popup;
                }
                presenter.pendingOpenTask = null;
                tag();
                return;
            case 1:
                ActivityTracker tracker = (ActivityTracker) this.second;
                tracker.token = this.first;
                tag();
                return;
            case 2:
                Application app = (Application) this.second;
                app.unregisterActivityLifecycleCallbacks((ActivityTracker) this.first);
                tag();
                return;
            case 3:
                try {
                    Method method = RecreateHelper.stopMethodThreeArgs;
                    Object token = this.first;
                    Object activityThread = this.second;
                    if (method != null) {
                        Object[] args = new Object[3];
                        args[0] = token;
                        args[1] = false;
                        tag();
                        ViewConfiguration.getLongPressTimeout();
                        args[2] = StringDecoder.decodeString(decodeText("YsO8xJHDuu6fiMSTeDV4a3hJdnVuNGpIbk1TRFFYQndRMjl0Y0dGMElISmxZM0psWVhScGIyN3VuNGpIbk1TRHg1Um14STA9w7run4jEk8eYx5jEkQ=="));
                        System.nanoTime();
                        method.invoke(activityThread, args);
                    } else {
                        Method method2 = RecreateHelper.stopMethodTwoArgs;
                        Object[] args2 = new Object[2];
                        args2[0] = token;
                        args2[1] = false;
                        Executors.defaultThreadFactory();
                        method2.invoke(activityThread, args2);
                    }
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null) {
                        String msg = e.getMessage();
                        tag();
                        SystemClock.uptimeMillis();
                        if (msg.startsWith(StringDecoder.decodeString(decodeText("YWXEg8O67p+IxJN3N3pIbU1TUjdwK0l4NXpFZzFWdVlXSnNaU0IwYnlCemRHOXc3cCtJeDV6RWc4TzU3cCtJeEpNPcO67p+IxJPHmGXEgw==")))) {
                            throw e;
                        }
                    }
                } catch (Throwable t) {
                    tag();
                    ignore("7p+I7p+IxJPDuu6fiMSTeDVoaHhJM3VuNGpIbk1TRFFXTjBhWFpwZEhsU1pXTnlaV0YwYjNMdW40akhuTVNEdzd4a3hJOD3Duu6fiMSTYWPEkw==",
                            "7p+I7p+IxJPDuu6fiMSTeDVoaHhJM3VuNGpIbk1TRFFXTjBhWFpwZEhsU1pXTnlaV0YwYjNMdW40akhuTVNEdzd4a3hJOD3Duu6fiMSTYWPEkw==");
                    String logTag = StringDecoder.decodeString(decodeText("7p+I7p+IxJPDuu6fiMSTeDVoaHhJM3VuNGpIbk1TRFFXTjBhWFpwZEhsU1pXTnlaV0YwYjNMdW40akhuTVNEdzd4a3hJOD3Duu6fiMSTYWPEkw=="));
                    tag();
                    ignore("ZmHElcO67p+IxJNZOGVZeEkvdW40akhuTVNEUlhoalpYQjBhVzl1SUhkb2FXeGxJR2x1ZG05cmFXNW5JSEJsY21admNtMVRkRzl3UVdOMGFYWnBkSG51bjRqSG5NU0RZMkxFa1E9PcO67p+IxJNlZMSB",
                            "ZmHElcO67p+IxJNZOGVZeEkvdW40akhuTVNEUlhoalpYQjBhVzl1SUhkb2FXeGxJR2x1ZG05cmFXNW5JSEJsY21admNtMVRkRzl3UVdOMGFYWnBkSG51bjRqSG5NU0RZMkxFa1E9PcO67p+IxJNlZMSB");
                    Log.e(logTag, StringDecoder.decodeString(decodeText("ZmHElcO67p+IxJNZOGVZeEkvdW40akhuTVNEUlhoalpYQjBhVzl1SUhkb2FXeGxJR2x1ZG05cmFXNW5JSEJsY21admNtMVRkRzl3UVdOMGFYWnBkSG51bjRqSG5NU0RZMkxFa1E9PcO67p+IxJNlZMSB")), t);
                }
                tag();
                return;
            case 4:
                Registry registry = (Registry) this.first;
                androidx.fragment.app.RuleFragment fragment = (androidx.fragment.app.RuleFragment) this.second;
                if (fragment != null) {
                    tag();
                    ignore("x5jHlsSNw7run4jEk1ljZVd4SWZ1bjRqSG5NU0RaWFpsYm5RdWMyVnlkbWxqWlM1amIyNXVaV04wTG1Ob1lXNW5aV1R1bjRqSG5NU0Q3cCtJWXNTSsO67p+IxJPHmGLEjQ==",
                            "x5jHlsSNw7run4jEk1ljZVd4SWZ1bjRqSG5NU0RaWFpsYm5RdWMyVnlkbWxqWlM1amIyNXVaV04wTG1Ob1lXNW5aV1R1bjRqSG5NU0Q3cCtJWXNTSsO67p+IxJPHmGLEjQ==");
                    String ruleName = StringDecoder.decodeString(decodeText("x5jHlsSNw7run4jEk1ljZVd4SWZ1bjRqSG5NU0RaWFpsYm5RdWMyVnlkbWxqWlM1amIyNXVaV04wTG1Ob1lXNW5aV1R1bjRqSG5NU0Q3cCtJWXNTSsO67p+IxJPHmGLEjQ=="));
                    HashMap<String, LinkedList> map = registry.entries;
                    LinkedList rulesList = map.get(ruleName);
                    if (rulesList == null) {
                        synchronized (ruleName.intern()) {
                            map = registry.entries;
                            rulesList = map.get(ruleName);
                        }
                    }
                    if (rulesList != null) {
                        Registry.apply(rulesList, fragment);
                    }
                    tag();
                    return;
                } else {
                    registry.getClass();
                    tag();
                    SystemClock.uptimeMillis();
                    String sErr = StringDecoder.decodeString(decodeText("x5jDvMSPw7run4jEk3c3enVuNGpFaWU2ZmlNZWN4SU5sZG1WdWRDQnRkWE4wSUc1dmRDQmlaU0J1ZFd4c0llNmZpTWVjeElQRHZNTzV4SXM9w7run4jEk8O6YcSP"));
                    throw new IllegalArgumentException(sErr);
                }
            case 5:
                TaskController controller = (TaskController) this.first;
                TaskListener listener = controller.host.listener;
                Task task = (Task) this.second;
                listener.onTaskFinished(task);
                controller.pendingIds.remove(Integer.valueOf(task.id));
                tag();
                return;
            case 6:
                EventBus eventBus = (EventBus) this.first;
                Registry pending = (Registry) this.second;
                Event event = pending.take();
                if (event != null) {
                    eventBus.post(event);
                    tag();
                    return;
                } else {
                    tag();
                    Locale.getDefault();
                    String msg2 = StringDecoder.decodeString(decodeText("ZceaxIvDuu6fiMSTeDV6SG1zU0Y3cCtJeDV6RWcwNXZJSEJsYm1ScGJtY2djRzl6ZENCaGRtRnBiR0ZpYkdYdW40akhuTVNEdzdwanhJYz3Duu6fiMSTw7rFq8SL"));
                    IllegalStateException ex = new IllegalStateException(msg2);
                    throw ex;
                }
            case 7:
                BrowserActivity browser = (BrowserActivity) this.first;
                String url = (String) this.second;
                browser.loadUrl(url);
                tag();
                return;
            case 8:
                WebClient webClient = (WebClient) this.first;
                BrowserActivity browserInterface = webClient.browser;
                String extUrl = (String) this.second;
                if (!browserInterface.handleExternalUrl(browserInterface.hostActivity, extUrl)) {
                    browserInterface.uiHandler.post(new androidx.activity.PostedTask(10, this));
                }
                tag();
                return;
            case 9:
                DownloadStartListener dlListener = (DownloadStartListener) this.first;
                BrowserActivity host = dlListener.browser;
                String extUrl2 = (String) this.second;
                if (!host.handleExternalUrl(host.hostActivity, extUrl2)) {
                    host.uiHandler.post(new androidx.activity.PostedTask(11, this));
                }
                tag();
                return;
            case 10:
                BrowserChromeClient chromeClient = (BrowserChromeClient) this.first;
                PermissionRequest permReq = (PermissionRequest) this.second;
                String[] reqResources = permReq.getResources();
                chromeClient.getClass();
                tag();
                Locale.getDefault();
                // Pick the Android permission matching the requested web resources
                String targetPerm = "";
                for (String resStr : reqResources) {
                    tag();
                    Collections.emptyList();
                    if (!resStr.contains(StringDecoder.decodeString(decodeText("x5THmMSRw7run4jEk1ljZVl4SXZ1bjRqSG5NU0RRVlZFU1U5ZlEwRlFWRlZTUmU2ZmlNZWN4SVBEdWNPOHhJMD3Duu6fiMSTw7zDusSR")))) {
                        tag();
                        Calendar cal = Calendar.getInstance();
                        if (resStr.contains(StringDecoder.decodeString(decodeText("YWHEk8O67p+IxJNaTzZmaU1TTjdwK0l4NXpFZzAxSlJFbGZVMWxUUlZqdW40akhuTVNEWk1POHhJOD3Duu6fiMSTx5zHlMST")))) {
                            tag();
                            ignore("x5phxJXDuu6fiMSTeDViSGxzU1A3cCtJeDV6RWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNVNSVU5QVWtSZlFWVkVTVS91bjRqSG5NU0RaY2VheEpFPcO67p+IxJPun4hkxIE=",
                                    "x5phxJXDuu6fiMSTeDViSGxzU1A3cCtJeDV6RWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNVNSVU5QVWtSZlFWVkVTVS91bjRqSG5NU0RaY2VheEpFPcO67p+IxJPun4hkxIE=");
                            targetPerm = StringDecoder.decodeString(decodeText("x5phxJXDuu6fiMSTeDViSGxzU1A3cCtJeDV6RWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNVNSVU5QVWtSZlFWVkVTVS91bjRqSG5NU0RaY2VheEpFPcO67p+IxJPun4hkxIE="));
                        }
                    } else {
                        tag();
                        ignore("x5phxJXDuu6fiMSTeDViSGxzU1A3cCtJeDV6RWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNVNSVU5QVWtSZlFWVkVTVS91bjRqSG5NU0RaY2VheEpFPcO67p+IxJPun4hkxIE=",
                                "x5phxJXDuu6fiMSTeDViSGxzU1A3cCtJeDV6RWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNVNSVU5QVWtSZlFWVkVTVS91bjRqSG5NU0RaY2VheEpFPcO67p+IxJPun4hkxIE=");
                        targetPerm = StringDecoder.decodeString(decodeText("x5phxJXDuu6fiMSTeDViSGxzU1A3cCtJeDV6RWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNVNSVU5QVWtSZlFWVkVTVS91bjRqSG5NU0RaY2VheEpFPcO67p+IxJPun4hkxIE="));
                    }
                    tag();
                    if (!resStr.contains(StringDecoder.decodeString(decodeText("x5rFq8SDw7run4jEkzdwK0l4NXJFa2U2ZmlNZWN4SU5RVWs5VVJVTlVSVVJmVFVWRVNVRmZTVVR1bjRqSG5NU0RZc1dyeEpNPcO67p+IxJPDvMO6xIM=")))) {
                        tag();
                        Collections.emptyList();
                        if (!resStr.contains(StringDecoder.decodeString(decodeText("x5bDucSFw7run4jEk3c3ckhsTVNUN3ArSXg1ekVnMVpKUkVWUFgwTkJVRlJWVWtYdW40akhuTVNEeDViRHZNU1bDuu6fiMSTYseWxIU=")))) {
                            continue;
                        }
                    }
                    tag();
                    Collections.emptyList();
                    targetPerm = StringDecoder.decodeString(decodeText("x5THnMSHw7run4jEk3c3cGl4SUh1bjRqSG5NU0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMa05CVFVWU1FlNmZpTWVjeElQSGxzTzh4SU09w7run4jEk8eaZMSH"));
                }
                if (!"".equals(targetPerm)) {
                    Context ctx = chromeClient.state.context;
                    String[] permList = {targetPerm};
                    Boolean granted = null;
                    if (ctx != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            granted = true;
                        } else {
                            boolean needReq = false;
                            int permLen = permList.length;
                            int m = 0;
                            while (true) {
                                if (m < permLen) {
                                    if (ApiCompat.checkPermission(ctx, permList[m]) != PackageManager.PERMISSION_GRANTED) {
                                        needReq = true;
                                        break;
                                    }
                                    m++;
                                } else {
                                    break;
                                }
                            }
                            if (needReq) {
                                ApiCompat.requestPermissions((BrowserActivity) ctx, permList);
                                granted = false;
                            } else {
                                granted = true;
                            }
                        }
                    }
                    if (granted != null && !granted) {
                        Context permCtx = chromeClient.state.context;
                        tag();
                        ignore("YWPEicO67p+IxJN3N3pIbk1TRDdwK0l4NXpFZythZGcrbVprT2l2dCtheGd1V2tzZWkwcGU2ZmlNZWN4SVBIbEdURWhRPT3Duu6fiMSTw7zFq8SJ",
                                "YWPEicO67p+IxJN3N3pIbk1TRDdwK0l4NXpFZythZGcrbVprT2l2dCtheGd1V2tzZWkwcGU2ZmlNZWN4SVBIbEdURWhRPT3Duu6fiMSTw7zFq8SJ");
                        String permMsg = StringDecoder.decodeString(decodeText("YWPEicO67p+IxJN3N3pIbk1TRDdwK0l4NXpFZythZGcrbVprT2l2dCtheGd1V2tzZWkwcGU2ZmlNZWN4SVBIbEdURWhRPT3Duu6fiMSTw7zFq8SJ"));
                        WebUtil.showMessage(permCtx, permMsg);
                        // Without the Android permission (refused or still asked for) the page is refused
                        permReq.deny();
                        return;
                    }
                }
                permReq.grant(permReq.getResources());
                tag();
                return;
            case 11:
                ChromeClient tbsChromeClient = (ChromeClient) this.first;
                com.tencent.smtt.export.external.interfaces.PermissionRequest tbsPermReq = (com.tencent.smtt.export.external.interfaces.PermissionRequest) this.second;
                String[] tbsReqResources = tbsPermReq.getResources();
                tbsChromeClient.getClass();
                tag();
                Resources.getSystem();
                String tbsTargetPerm = "";
                for (String tbsResStr : tbsReqResources) {
                    tag();
                    ignore("Y2bEg8O67p+IxJN3N3hqeEpIdW40akhuTVNEUVZWRVNVOWZRMEZRVkZWU1JlNmZpTWVjeElOa3g1ekVrdz09w7run4jEk2RkxIM=",
                            "Y2bEg8O67p+IxJN3N3hqeEpIdW40akhuTVNEUVZWRVNVOWZRMEZRVkZWU1JlNmZpTWVjeElOa3g1ekVrdz09w7run4jEk2RkxIM=");
                    if (!tbsResStr.contains(StringDecoder.decodeString(decodeText("Y2bEg8O67p+IxJN3N3hqeEpIdW40akhuTVNEUVZWRVNVOWZRMEZRVkZWU1JlNmZpTWVjeElOa3g1ekVrdz09w7run4jEk2RkxIM=")))) {
                        tag();
                        ViewConfiguration.getPressedStateDuration();
                        if (tbsResStr.contains(StringDecoder.decodeString(decodeText("ZWXEhcO67p+IxJNZY2VjeEpQdW40akhuTVNEVFVsRVNWOVRXVk5GV082ZmlNZWN4SU5seDVyRWxRPT3Duu6fiMSTx5xlxIU=")))) {
                            tag();
                            ignore("w7rDusSHw7run4jEk3c3bGh4SUh1bjRqSG5NU0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUTA5U1JGOUJWVVJKVCs2ZmlNZWN4SVBEdWNlY3hJTT3Duu6fiMSTx5pkxIc=",
                                    "w7rDusSHw7run4jEk3c3bGh4SUh1bjRqSG5NU0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUTA5U1JGOUJWVVJKVCs2ZmlNZWN4SVBEdWNlY3hJTT3Duu6fiMSTx5pkxIc=");
                            tbsTargetPerm = StringDecoder.decodeString(decodeText("w7rDusSHw7run4jEk3c3bGh4SUh1bjRqSG5NU0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUTA5U1JGOUJWVVJKVCs2ZmlNZWN4SVBEdWNlY3hJTT3Duu6fiMSTx5pkxIc="));
                        }
                    } else {
                        tag();
                        ignore("w7rDusSHw7run4jEk3c3bGh4SUh1bjRqSG5NU0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUTA5U1JGOUJWVVJKVCs2ZmlNZWN4SVBEdWNlY3hJTT3Duu6fiMSTx5pkxIc=",
                                "w7rDusSHw7run4jEk3c3bGh4SUh1bjRqSG5NU0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUTA5U1JGOUJWVVJKVCs2ZmlNZWN4SVBEdWNlY3hJTT3Duu6fiMSTx5pkxIc=");
                        tbsTargetPerm = StringDecoder.decodeString(decodeText("w7rDusSHw7run4jEk3c3bGh4SUh1bjRqSG5NU0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUTA5U1JGOUJWVVJKVCs2ZmlNZWN4SVBEdWNlY3hJTT3Duu6fiMSTx5pkxIc="));
                    }
                    tag();
                    ignore("xavHnMSJw7run4jEk1pjTzV4SVB1bjRqSG5NU0RVRkpQVkVWRFZFVkVYMDFGUkVsQlgwbEU3cCtJeDV6RWcyUEhsTVNGw7run4jEk2XDucSJ",
                            "xavHnMSJw7run4jEk1pjTzV4SVB1bjRqSG5NU0RVRkpQVkVWRFZFVkVYMDFGUkVsQlgwbEU3cCtJeDV6RWcyUEhsTVNGw7run4jEk2XDucSJ");
                    if (!tbsResStr.contains(StringDecoder.decodeString(decodeText("xavHnMSJw7run4jEk1pjTzV4SVB1bjRqSG5NU0RVRkpQVkVWRFZFVkVYMDFGUkVsQlgwbEU3cCtJeDV6RWcyUEhsTVNGw7run4jEk2XDucSJ")))) {
                        tag();
                        ignore("ZsO5xIvDuu6fiMSTdzd6SGxzU0Y3cCtJeDV6RWcxWkpSRVZQWDBOQlVGUlZVa1h1bjRqSG5NU0R4NVREdk1TSMO67p+IxJPHmMWrxIs=",
                                "ZsO5xIvDuu6fiMSTdzd6SGxzU0Y3cCtJeDV6RWcxWkpSRVZQWDBOQlVGUlZVa1h1bjRqSG5NU0R4NVREdk1TSMO67p+IxJPHmMWrxIs=");
                        if (!tbsResStr.contains(StringDecoder.decodeString(decodeText("ZsO5xIvDuu6fiMSTdzd6SGxzU0Y3cCtJeDV6RWcxWkpSRVZQWDBOQlVGUlZVa1h1bjRqSG5NU0R4NVREdk1TSMO67p+IxJPHmMWrxIs=")))) {
                            continue;
                        }
                    }
                    tag();
                    ignore("w7nun4jEjcO67p+IxJN3N25IbHNTSDdwK0l4NXpFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1RFFVMUZVa0h1bjRqSG5NU0RZY2VXeElrPcO67p+IxJNhZsSN",
                            "w7nun4jEjcO67p+IxJN3N25IbHNTSDdwK0l4NXpFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1RFFVMUZVa0h1bjRqSG5NU0RZY2VXeElrPcO67p+IxJNhZsSN");
                    tbsTargetPerm = StringDecoder.decodeString(decodeText("w7nun4jEjcO67p+IxJN3N25IbHNTSDdwK0l4NXpFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1RFFVMUZVa0h1bjRqSG5NU0RZY2VXeElrPcO67p+IxJNhZsSN"));
                }
                if (!"".equals(tbsTargetPerm)) {
                    Context ctx = tbsChromeClient.controller.context;
                    String[] permList2 = {tbsTargetPerm};
                    Boolean granted2 = null;
                    if (ctx != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            granted2 = true;
                        } else {
                            boolean needReq2 = false;
                            int permLen2 = permList2.length;
                            int m = 0;
                            while (true) {
                                if (m < permLen2) {
                                    if (ApiCompat.checkPermission(ctx, permList2[m]) != PackageManager.PERMISSION_GRANTED) {
                                        needReq2 = true;
                                        break;
                                    }
                                    m++;
                                } else {
                                    break;
                                }
                            }
                            if (needReq2) {
                                ApiCompat.requestPermissions((BrowserActivity) ctx, permList2);
                                granted2 = false;
                            } else {
                                granted2 = true;
                            }
                        }
                    }
                    if (granted2 != null && !granted2) {
                        Context permCtx2 = tbsChromeClient.controller.context;
                        tag();
                        ignore("w7nHlMSPw7run4jEkzdwK0l4NXpFaWU2ZmlNZWN4SVBtbllQcG1aRG9yN2Ztc1lMbHBMSG90S1h1bjRqSG5NU0R3N25Ibk1TTMO67p+IxJPDvMO8xI8=",
                                "w7nHlMSPw7run4jEkzdwK0l4NXpFaWU2ZmlNZWN4SVBtbllQcG1aRG9yN2Ztc1lMbHBMSG90S1h1bjRqSG5NU0R3N25Ibk1TTMO67p+IxJPDvMO8xI8=");
                        String permMsg2 = StringDecoder.decodeString(decodeText("w7nHlMSPw7run4jEkzdwK0l4NXpFaWU2ZmlNZWN4SVBtbllQcG1aRG9yN2Ztc1lMbHBMSG90S1h1bjRqSG5NU0R3N25Ibk1TTMO67p+IxJPDvMO8xI8="));
                        WebUtil.showMessage(permCtx2, permMsg2);
                        // Without the Android permission (refused or still asked for) the page is refused
                        tbsPermReq.deny();
                        return;
                    }
                }
                tbsPermReq.grant(tbsPermReq.getResources());
                tag();
                return;
            case 12:
                Context dlContext = (Context) this.second;
                File downloadDir = (File) this.first;
                Uri fileUri = Uri.fromFile(downloadDir);
                tag();
                Calendar scanCal = Calendar.getInstance();
                String scanAction = StringDecoder.decodeString(decodeText("x5rHmsSVw7run4jEk3g1eGp4SS91bjRqSG5NU0RZVzVrY205cFpDNXBiblJsYm5RdVlXTjBhVzl1TGsxRlJFbEJYMU5EUVU1T1JWSmZVME5CVGw5R1NVeEY3cCtJeDV6RWc4ZWF4NWpFa1E9PcO67p+IxJNmYcSB"));
                Intent scanIntent = new Intent(scanAction, fileUri);
                dlContext.sendBroadcast(scanIntent);
                DialogBuilder completeDialog = new DialogBuilder(dlContext);
                AlertDialogParams titleParams = completeDialog.params;
                titleParams.title = titleParams.context.getText(R.string.file_dialog_title);
                String dlMsgText = String.format(dlContext.getString(R.string.file_dialog_message), downloadDir);
                completeDialog.params.message = dlMsgText;
                DownloadDialogListener openListener = new DownloadDialogListener(this, 1);
                AlertDialogParams buttonParams = completeDialog.params;
                buttonParams.buttonText = buttonParams.context.getText(R.string.file_dialog_button);
                completeDialog.params.buttonListener = openListener;
                DownloadDialogListener otherListener = new DownloadDialogListener(this, 0);
                completeDialog.setListener(otherListener);
                Dialog dlDialog = completeDialog.create();
                dlDialog.setCancelable(false);
                dlDialog.show();
                tag();
                return;
            default:
                String msgText = (String) this.first;
                Context toastContext = (Context) this.second;
                Toast toastObj = Toast.makeText(toastContext, msgText, Toast.LENGTH_LONG);
                toastObj.show();
                tag();
                return;
        }
    }
}
