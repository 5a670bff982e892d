package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.compat.ApiCompat;
import app.web2.WebUtil;
import app.startup.BrowserActivity;
import app.startup.StringDecoder;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final BrowserActivity activity;

    public ActionClickListener(BrowserActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        tag();
    }

    // Base64-decodes the input, keeps the part after the marker and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeString(String str) {
        try {
            Parcel.obtain();
            byte[] decode = Base64.decode(str, 0);
            Parcel.obtain();
            tag();
            ignore("b\u00f9\u0103", "b\u00f9\u0103");
            String[] split = new String(decode).split("b\u00f9\u0103");
            Collections.emptySet();
            String str2 = split[1];
            Parcel.obtain();
            tag();
            ignore("\\'", "\\'");
            tag();
            String replace = str2.replace("\\'", "'");
            Calendar.getInstance();
            tag();
            SystemClock.uptimeMillis();
            tag();
            ignore("\n", "\n");
            String replace2 = replace.replace("\\n", "\n");
            System.currentTimeMillis();
            tag();
            ignore("\\r", "\\r");
            tag();
            Executors.defaultThreadFactory();
            String replace3 = replace2.replace("\\r", "");
            Thread.yield();
            tag();
            return replace3;
        } catch (Exception unused) {
            tag();
            return str;
        }
    }

    public static String tag() {
        return "omrncyvi86ebq960ip755ubw5ju_z";
    }

    public static void ignore(String str, String str2) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (actionType) {
            case 0:
                dialogInterface.dismiss();
                tag();
                ignore("x5zHlsSBYsO5xIN3N3pIbk1TVjdwK0l4NXpFZzJGdVpISnZhV1F1YzJWMGRHbHVaM011VFVGT1FVZEZYMEZNVEY5R1NVeEZVMTlCUTBORlUxTmZVRVZTVFVsVFUwbFBUdTZmaU1lY3hJUEhtbWJFZ1E9PWLDucSDYcWrxIM=", "x5zHlsSBYsO5xIN3N3pIbk1TVjdwK0l4NXpFZzJGdVpISnZhV1F1YzJWMGRHbHVaM011VFVGT1FVZEZYMEZNVEY5R1NVeEZVMTlCUTBORlUxTmZVRVZTVFVsVFUwbFBUdTZmaU1lY3hJUEhtbWJFZ1E9PWLDucSDYcWrxIM=");
                String action = StringDecoder.decodeString(decodeString("x5zHlsSBYsO5xIN3N3pIbk1TVjdwK0l4NXpFZzJGdVpISnZhV1F1YzJWMGRHbHVaM011VFVGT1FVZEZYMEZNVEY5R1NVeEZVMTlCUTBORlUxTmZVRVZTVFVsVFUwbFBUdTZmaU1lY3hJUEhtbWJFZ1E9PWLDucSDYcWrxIM="));
                activity.startActivity(new Intent(action));
                tag();
                return;
            case 1:
                dialogInterface.dismiss();
                tag();
                return;
            case 2:
                dialogInterface.dismiss();
                ApiCompat.requestPermissions(activity, BrowserActivity.PERMISSIONS);
                tag();
                return;
            case 3:
                if (which != 0) {
                    tag();
                    Locale.getDefault();
                    String chooserTitle = StringDecoder.decodeString(decodeString("ZcecxINiw7nEg3g1cGx4SVB1bjRqSG5NU0RTVzFoWjJVZ1EyaHZiM05sY3U2ZmlNZWN4SU5oWnNTRGLDucSDx5phxIU="));
                    if (which != 1) {
                        if (which != 2) {
                            tag();
                            return;
                        }
                        tag();
                        ignore("ZmTEhWLDucSDN3ArSVlzU0Y3cCtJeDV6RWcyRnVaSEp2YVdRdWFXNTBaVzUwTG1GamRHbHZiaTVRU1VOTDdwK0l4NXpFZzhlVXg1akVoUT09YsO5xINkYsSH", "ZmTEhWLDucSDN3ArSVlzU0Y3cCtJeDV6RWcyRnVaSEp2YVdRdWFXNTBaVzUwTG1GamRHbHZiaTVRU1VOTDdwK0l4NXpFZzhlVXg1akVoUT09YsO5xINkYsSH");
                        Intent anyFileIntent = new Intent(StringDecoder.decodeString(decodeString("ZmTEhWLDucSDN3ArSVlzU0Y3cCtJeDV6RWcyRnVaSEp2YVdRdWFXNTBaVzUwTG1GamRHbHZiaTVRU1VOTDdwK0l4NXpFZzhlVXg1akVoUT09YsO5xINkYsSH")));
                        tag();
                        ignore("*/*", "*/*");
                        anyFileIntent.setType("*/*");
                        activity.startActivityForResult(Intent.createChooser(anyFileIntent, chooserTitle), 10000);
                        tag();
                        return;
                    }
                    tag();
                    ignore("7p+IZMSHYsO5xINZOFdyeElmdW40akhuTVNEWVc1a2NtOXBaQzVwYm5SbGJuUXVZV04wYVc5dUxrZEZWRjlEVDA1VVJVNVU3cCtJeDV6RWcyTmx4SWM9YsO5xINkx5rEiQ==", "7p+IZMSHYsO5xINZOFdyeElmdW40akhuTVNEWVc1a2NtOXBaQzVwYm5SbGJuUXVZV04wYVc5dUxrZEZWRjlEVDA1VVJVNVU3cCtJeDV6RWcyTmx4SWM9YsO5xINkx5rEiQ==");
                    Intent contentIntent = new Intent(StringDecoder.decodeString(decodeString("7p+IZMSHYsO5xINZOFdyeElmdW40akhuTVNEWVc1a2NtOXBaQzVwYm5SbGJuUXVZV04wYVc5dUxrZEZWRjlEVDA1VVJVNVU3cCtJeDV6RWcyTmx4SWM9YsO5xINkx5rEiQ==")));
                    tag();
                    contentIntent.addCategory(StringDecoder.decodeString(decodeString("7p+IYsSJYsO5xINac082eEludW40akhuTVNEWVc1a2NtOXBaQzVwYm5SbGJuUXVZMkYwWldkdmNua3VUMUJGVGtGQ1RFWHVuNGpIbk1TRFk4ZWF4SWs9YsO5xIPHlmbEiw==")));
                    tag();
                    Locale.getDefault();
                    contentIntent.setType(StringDecoder.decodeString(decodeString("x5plxItiw7nEg3c3eGp4SXZ1bjRqSG5NU0RhVzFoWjJVdkt1NmZpTWVjeElOaXhhdkVpdz09YsO5xIPDuu6fiMSN")));
                    activity.startActivityForResult(Intent.createChooser(contentIntent, chooserTitle), 10000);
                    tag();
                    return;
                }
                tag();
                Collections.emptyList();
                String captureAction = StringDecoder.decodeString(decodeString("YWPEjWLDucSDdzdwbXhJM3VuNGpIbk1TRFlXNWtjbTlwWkM1dFpXUnBZUzVoWTNScGIyNHVTVTFCUjBWZlEwRlFWRlZTUmU2ZmlNZWN4SVBIbE1POHhJMD1iw7nEg2RixI8="));
                File filesDir = activity.getFilesDir();
                long currentTimeMillis = System.currentTimeMillis();
                tag();
                ignore("w7nHlMSPYsO5xINadTZmaU1TUDdwK0l4NXpFZ3k1cWNHZnVuNGpIbk1TRFpHUEVqdz09YsO5xIPHlseYxJE=", "w7nHlMSPYsO5xINadTZmaU1TUDdwK0l4NXpFZ3k1cWNHZnVuNGpIbk1TRFpHUEVqdz09YsO5xIPHlseYxJE=");
                File file = new File(filesDir, currentTimeMillis + StringDecoder.decodeString(decodeString("w7nHlMSPYsO5xINadTZmaU1TUDdwK0l4NXpFZ3k1cWNHZnVuNGpIbk1TRFpHUEVqdz09YsO5xIPHlseYxJE=")));
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else if (file.exists()) {
                    file.delete();
                }
                try {
                    Intent captureIntent = new Intent(captureAction);
                    String packageName = activity.getPackageName();
                    tag();
                    ignore("w7zun4jEkWLDucSDN3ArSVpzU1I3cCtJeDV6RWd5NW1hV3hsVUhKdmRtbGtaWEx1bjRqSG5NU0Q3cCtJeDVqRWtRPT1iw7nEg2HHlsST", "w7zun4jEkWLDucSDN3ArSVpzU1I3cCtJeDV6RWd5NW1hV3hsVUhKdmRtbGtaWEx1bjRqSG5NU0Q3cCtJeDVqRWtRPT1iw7nEg2HHlsST");
                    Uri imageUri = activity.cameraImageUri = FileProvider.getUriForFile(activity, packageName + StringDecoder.decodeString(decodeString("w7zun4jEkWLDucSDN3ArSVpzU1I3cCtJeDV6RWd5NW1hV3hsVUhKdmRtbGtaWEx1bjRqSG5NU0Q3cCtJeDVqRWtRPT1iw7nEg2HHlsST")), file);
                    tag();
                    ignore("x5bDusSTYsO5xIN3N3hreEpQdW40akhuTVNEYjNWMGNIVjA3cCtJeDV6RWcyTm14Sk09YsO5xINkw7zElQ==", "x5bDusSTYsO5xIN3N3hreEpQdW40akhuTVNEYjNWMGNIVjA3cCtJeDV6RWcyTm14Sk09YsO5xINkw7zElQ==");
                    captureIntent.putExtra(StringDecoder.decodeString(decodeString("x5bDusSTYsO5xIN3N3hreEpQdW40akhuTVNEYjNWMGNIVjA3cCtJeDV6RWcyTm14Sk09YsO5xINkw7zElQ==")), imageUri);
                    activity.startActivityForResult(captureIntent, 11);
                } catch (Exception e) {
                    WebUtil.showMessage(activity, e.getMessage());
                    activity.cancelFileCallbacks();
                }
                tag();
                return;
            case 4:
                tag();
                return;
            default:
                activity.finish();
                tag();
                return;
        }
    }
}
