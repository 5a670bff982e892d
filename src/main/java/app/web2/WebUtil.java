package app.web2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.startup.BrowserActivity;
import app.startup.StringDecoder;
import app.dispatch.ActionClickListener;
import app.dispatch.DispatchTask;
import app.webview.BrowserClickListener;

public abstract class WebUtil {
    public static HashMap settings;
    public static int screenWidth;
    public static int counter;

    // Decoded string tables
    static {
        marker();
        VelocityTracker.obtain();
        String[] primary = new String[5];
        String fourthEntry = StringDecoder.decodeString(decode("YWPEk8eW7p+IxJNZc1dyeEkzdW40akhuTVNETG1wd1orNmZpTWVjeElQSG1tWEVqUT09x5bun4jEk2RkxJU="));
        marker();
        TimeUnit.values();
        String fifthEntry = StringDecoder.decodeString(decode("x5hixIHHlu6fiMSTWThPOHhJL3VuNGpIbk1TRExuQnVaKzZmaU1lY3hJTm1Zc1NQx5bun4jEk2HDucSD"));
        marker();
        ignore("w7rHnMSDx5bun4jEk3hhdGh4Skh1bjRqSG5NU0RMbUp0Y082ZmlNZWN4SU5teDVURWtRPT3Hlu6fiMSTw7ljxIU=",
                "w7rHnMSDx5bun4jEk3hhdGh4Skh1bjRqSG5NU0RMbUp0Y082ZmlNZWN4SU5teDVURWtRPT3Hlu6fiMSTw7ljxIU=");
        primary[0] = StringDecoder.decodeString(decode("w7rHnMSDx5bun4jEk3hhdGh4Skh1bjRqSG5NU0RMbUp0Y082ZmlNZWN4SU5teDVURWtRPT3Hlu6fiMSTw7ljxIU="));
        marker();
        Resources.getSystem();
        primary[1] = StringDecoder.decodeString(decode("7p+Ix5zEhceW7p+IxJNaV1BFays2ZmlNZWN4SU11WjJsbTdwK0l4NXpFZzhPNXc3ekVrdz09x5bun4jEk8ecYcSH"));
        marker();
        ignore("x5bDusSHx5bun4jEk1pNZVl4Slh1bjRqSG5NU0RMbXB3WldmdW40akhuTVNEWkdiRWdRPT3Hlu6fiMSTZGLEiQ==",
                "x5bDusSHx5bun4jEk1pNZVl4Slh1bjRqSG5NU0RMbXB3WldmdW40akhuTVNEWkdiRWdRPT3Hlu6fiMSTZGLEiQ==");
        primary[2] = StringDecoder.decodeString(decode("x5bDusSHx5bun4jEk1pNZVl4Slh1bjRqSG5NU0RMbXB3WldmdW40akhuTVNEWkdiRWdRPT3Hlu6fiMSTZGLEiQ=="));
        primary[3] = fourthEntry;
        primary[4] = fifthEntry;
        primaryStrings = primary;
        marker();
        ignore("w7zHlMSJx5bun4jEk1pzZWN4SVB1bjRqSG5NU0RMbTF3TSs2ZmlNZWN4SVBEdVdiRWd3PT3Hlu6fiMSTx5xkxIs=",
                "w7zHlMSJx5bun4jEk1pzZWN4SVB1bjRqSG5NU0RMbTF3TSs2ZmlNZWN4SVBEdVdiRWd3PT3Hlu6fiMSTx5xkxIs=");
        String[] secondary = new String[18];
        secondary[0] = StringDecoder.decodeString(decode("w7zHlMSJx5bun4jEk1pzZWN4SVB1bjRqSG5NU0RMbTF3TSs2ZmlNZWN4SVBEdVdiRWd3PT3Hlu6fiMSTx5xkxIs="));
        marker();
        secondary[1] = StringDecoder.decodeString(decode("w7lkxIvHlu6fiMSTeGF2RHVjU0Y3cCtJeDV6RWd5NHpaM0R1bjRqSG5NU0R4NXhqeElVPceW7p+IxJPHmmTEjQ=="));
        marker();
        ignore("w7zHnMSNx5bun4jEk1ptYkVoKzZmaU1lY3hJTXVZWFpwN3ArSXg1ekVnMlREdXNTSMeW7p+IxJPHlMO5xI8=",
                "w7zHnMSNx5bun4jEk1ptYkVoKzZmaU1lY3hJTXVZWFpwN3ArSXg1ekVnMlREdXNTSMeW7p+IxJPHlMO5xI8=");
        secondary[2] = StringDecoder.decodeString(decode("w7zHnMSNx5bun4jEk1ptYkVoKzZmaU1lY3hJTXVZWFpwN3ArSXg1ekVnMlREdXNTSMeW7p+IxJPHlMO5xI8="));
        marker();
        System.nanoTime();
        secondary[3] = StringDecoder.decodeString(decode("x5zHlMSPx5bun4jEk1pXVEVpZTZmaU1lY3hJTXViVE4xN3ArSXg1ekVnOGVZeDVURWlRPT3Hlu6fiMSTx5RjxJE="));
        marker();
        secondary[4] = StringDecoder.decodeString(decode("x5hixJHHlu6fiMSTWThlYXhJdnVuNGpIbk1TRExtMDBZZTZmaU1lY3hJUER1V0xFaXc9PceW7p+IxJPDvGLEkw=="));
        marker();
        ignore("xatmxJPHlu6fiMSTdzdsaHhJM3VuNGpIbk1TRExtMDBZdTZmaU1lY3hJUER2R0hFalE9PceW7p+IxJPDvGTElQ==",
                "xatmxJPHlu6fiMSTdzdsaHhJM3VuNGpIbk1TRExtMDBZdTZmaU1lY3hJUER2R0hFalE9PceW7p+IxJPDvGTElQ==");
        secondary[5] = StringDecoder.decodeString(decode("xatmxJPHlu6fiMSTdzdsaHhJM3VuNGpIbk1TRExtMDBZdTZmaU1lY3hJUER2R0hFalE9PceW7p+IxJPDvGTElQ=="));
        marker();
        secondary[6] = StringDecoder.decodeString(decode("w7xjxIHHlu6fiMSTdzdsaXhJL3VuNGpIbk1TRExtMDBjTzZmaU1lY3hJTmlac1NQx5bun4jEk+6fiMeYxIM="));
        marker();
        Locale.getDefault();
        secondary[7] = StringDecoder.decodeString(decode("YmbEg8eW7p+IxJNadTZmaU1TUjdwK0l4NXpFZ3k1dE5IWHVuNGpIbk1TRHg1VER1c1NSx5bun4jEk8eYZcSF"));
        marker();
        Parcel.obtain();
        secondary[8] = StringDecoder.decodeString(decode("7p+IYsSFx5bun4jEk3hhdkZxOFNUN3ArSXg1ekVneTV0TkhidW40akhuTVNEWTJIRWt3PT3Hlu6fiMST7p+Ix5zEhw=="));
        marker();
        System.currentTimeMillis();
        secondary[9] = StringDecoder.decodeString(decode("x5THmsSHx5bun4jEk3c3ekR1Y1NWN3ArSXg1ekVneTV0YjNidW40akhuTVNEeDVqRHVjU0LHlu6fiMSTx5THlMSJ"));
        marker();
        ignore("w7nHnMSJx5bun4jEk1pNZWN4SVB1bjRqSG5NU0RMbTF3TXU2ZmlNZWN4SU5tN3ArSXhJTT3Hlu6fiMSTYceaxIs=",
                "w7nHnMSJx5bun4jEk1pNZWN4SVB1bjRqSG5NU0RMbTF3TXU2ZmlNZWN4SU5tN3ArSXhJTT3Hlu6fiMSTYceaxIs=");
        secondary[10] = StringDecoder.decodeString(decode("w7nHnMSJx5bun4jEk1pNZWN4SVB1bjRqSG5NU0RMbTF3TXU2ZmlNZWN4SU5tN3ArSXhJTT3Hlu6fiMSTYceaxIs="));
        marker();
        Parcel.obtain();
        secondary[11] = StringDecoder.decodeString(decode("x5THmsSLx5bun4jEk3c3bGx4SVh1bjRqSG5NU0RMbTF3TSs2ZmlNZWN4SU5rWmNTRseW7p+IxJPHmGbEjQ=="));
        marker();
        secondary[12] = StringDecoder.decodeString(decode("w7ljxI3Hlu6fiMSTeDVySG1zU0g3cCtJeDV6RWd5NXRjR1B1bjRqSG5NU0Q3cCtJWmNTSMeW7p+IxJNk7p+IxI8="));
        marker();
        Calendar.getInstance();
        secondary[13] = StringDecoder.decodeString(decode("x5rHnMSPx5bun4jEk3c3bkhtTVNKN3ArSXg1ekVneTV0Y0dYdW40akhuTVNEN3ArSXg1ckVpUT09x5bun4jEk8ecw7rEkQ=="));
        marker();
        secondary[14] = StringDecoder.decodeString(decode("YcO6xJHHlu6fiMSTWm1iRWkrNmZpTWVjeElNdWJYQmxaKzZmaU1lY3hJUEhuTVdyeElzPceW7p+IxJPHmmPEkw=="));
        marker();
        VelocityTracker.obtain();
        secondary[15] = StringDecoder.decodeString(decode("xavHlsSTx5bun4jEk3hhdGx4STN1bjRqSG5NU0RMbTF3Wis2ZmlNZWN4SVBIbG1QRWpRPT3Hlu6fiMSTZGPElQ=="));
        marker();
        secondary[16] = StringDecoder.decodeString(decode("x5rFq8SBx5bun4jEkzdwK0l4NXpFais2ZmlNZWN4SU11YlhCbk5PNmZpTWVjeElOaXc3ckVqdz09x5bun4jEk8O57p+IxIM="));
        marker();
        secondary[17] = StringDecoder.decodeString(decode("x5RlxIPHlu6fiMSTdzduRnE4U1I3cCtJeDV6RWd5NXliWFppN3ArSXg1ekVnKzZmaU1lV3hKRT3Hlu6fiMST7p+IZcSF"));
        secondaryStrings = secondary;
        marker();
    }

    public static void ignore(String input, String source) {
    }

    // Takes the part after the separator and unescapes quotes, newlines and carriage returns
    public static String decode(String encoded) {
        String payload;
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            Runtime.getRuntime();
            String decoded = new String(bytes);
            marker();
            ignore("\u01d6\ue7c8\u0113", "\u01d6\ue7c8\u0113");
            String[] parts = decoded.split("\u01d6\ue7c8\u0113");
            Executors.defaultThreadFactory();
            payload = parts[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        marker();
        marker();
        ignore("'", "'");
        String unquoted = payload.replace("\\'", "'");
        Collections.emptyList();
        marker();
        Parcel.obtain();
        marker();
        ignore("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        Collections.emptySet();
        marker();
        ignore("\\r", "\\r");
        marker();
        Collections.emptyList();
        String result = withNewlines.replace("\\r", "");
        marker();
        return result;
    }

    public static void putSetting(String key, String value) {
        if (settings == null) {
            settings = new HashMap();
        }
        if (settings.containsKey(key)) {
            marker();
            return;
        }

        if (value != null) {
            marker();
            System.currentTimeMillis();
            if (value.contains("=")) {
                String[] parts = value.split("=");
                if (parts != null && parts.length >= 2) {
                    String rawValue = parts[1];
                    marker();
                    ignore("\"", "\"");
                    marker();
                    Parcel.obtain();
                    String unquoted = rawValue.replace("\"", "");
                    marker();
                    ignore("]", "]");
                    value = unquoted.replace("]", "");
                    settings.put(key, value);
                }
            } else {
                settings.put(key, value);
            }
        } else {
            settings.put(key, value);
        }
        marker();
    }

    public static String marker() {
        return "ol48gu9summ1j77c9_694xy7av0blg6ho5";
    }

    public static void showMessage(Context context, final String message) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new DispatchTask(context, message, 13));
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        marker();
    }

    public static void setupBrowserButtons(Context context, String url) {
        BrowserActivity browser = (BrowserActivity) context;

        browser.bottomBar.setVisibility(View.VISIBLE);

        // Set primary button click listener and trigger immediately
        browser.primaryButton.setOnClickListener(new ActionClickListener(browser, url, 2));
        browser.primaryButton.performClick();

        // Set secondary button click listeners
        browser.tertiaryButton.setOnClickListener(new BrowserClickListener(browser, 1));
        browser.secondaryButton.setOnClickListener(new BrowserClickListener(browser, 2));
        marker();
    }

    public static final String[] primaryStrings;

    public static final String[] secondaryStrings;

}
