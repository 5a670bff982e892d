package app.webview;

import android.content.Context;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import apps.AppInfo;
import app.dispatch.ActionClickListener;
import download.DownloadRequest;
import fileutil.PathUtils;
import fileutil.SizeFormatter;
import app.web2.WebUtil;
import app.startup.BrowserActivity;
import app.startup.StringDecoder;
import transfer.PixelVerifier;

import app.browser.R;

public final class ProgressListener extends PixelVerifier {
    public final ActionClickListener host;

    public ProgressListener(ActionClickListener host) {
        super();
        this.host = host;
        tag();
    }

    public static void ignore(String str, String str2) {
    }

    public static String tag() {
        return "fl9vedlnxx6xa9eh6scrcq27izbkl5hvqdg9b6gxopzc";
    }

    // Base64-decodes the input, keeps the part after the marker and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeString(String str) {
        try {
            Locale.getDefault();
            byte[] decode = Base64.decode(str, 0);
            Runtime.getRuntime();
            tag();
            VelocityTracker.obtain();
            String[] split = new String(decode).split("\u00fc\ue7c8\u0107");
            Thread.currentThread();
            String str2 = split[1];
            Thread.yield();
            tag();
            ignore("\\'", "\\'");
            tag();
            ignore("'", "'");
            String replace = str2.replace("\\'", "'");
            Thread.yield();
            tag();
            SystemClock.elapsedRealtime();
            tag();
            TimeUnit.values();
            String replace2 = replace.replace("\\n", "\n");
            tag();
            ignore("\\r", "\\r");
            tag();
            ignore("", "");
            String replace3 = replace2.replace("\\r", "");
            Parcel.obtain();
            tag();
            return replace3;
        } catch (Exception unused) {
            tag();
            return str;
        }
    }

    @Override
    public final void onStart() {
        tag();
    }

    @Override
    public final void showResult(DownloadRequest dmTask) {
        ((BrowserActivity) host.source).runOnUiThread(new androidx.activity.PostedTask(7, this));
        Object source = host.source;
        BrowserActivity hostActivity = ((BrowserActivity) source).hostActivity;
        String path = dmTask.path;
        boolean isDirectory = dmTask.pathIsDirectory;
        String fileName = dmTask.fileName;
        String shownPath = null;
        if (path != null) {
            if (isDirectory) {
                if (fileName != null) {
                    path = PathUtils.join(path, fileName);
                } else {
                    path = null;
                }
            }
        } else {
            path = null;
        }
        if (path != null) {
            AppInfo.openFile(hostActivity, new File(path));
        }
        Context context = (BrowserActivity) source;
        String message = context.getString(R.string.download_saved);
        Object[] args = new Object[1];
        String path2 = dmTask.path;
        boolean isDirectory2 = dmTask.pathIsDirectory;
        String fileName2 = dmTask.fileName;
        if (path2 != null) {
            if (isDirectory2) {
                if (fileName2 != null) {
                    shownPath = PathUtils.join(path2, fileName2);
                }
            } else {
                shownPath = path2;
            }
        }
        args[0] = shownPath;
        WebUtil.showMessage(context, String.format(message, args));
        tag();
    }

    @Override
    public final void onPause() {
        tag();
    }

    @Override
    public final void onResume() {
        tag();
    }

    @Override
    public final void onStop() {
        tag();
    }

    @Override
    public final void onReset() {
        tag();
    }

    @Override
    public final void updateProgress(DownloadRequest dmTask, int downloaded, int total) {
        long downloadedLong = downloaded;
        String downloadedText = SizeFormatter.format(downloadedLong);
        tag();
        ViewConfiguration.getPressedStateDuration();
        long totalLong = total;
        String sizes = downloadedText + "/" + SizeFormatter.format(totalLong);
        String percent;
        if (total > 0) {
            tag();
            ViewConfiguration.getLongPressTimeout();
            String strFormat = new DecimalFormat(StringDecoder.decodeString(decodeString("x5THnMSJw7zun4jEh1ljZWF4SVB1bjRqSG5NU0RJeTR3TU82ZmlNZWN4SVBEdWNlYXhJVT3DvO6fiMSHxavun4jEiQ=="))).format(downloadedLong * 100L / totalLong);
            tag();
            ignore("%", "%");
            percent = strFormat + "%";
        } else {
            tag();
            ignore("YWLEi8O87p+IxIdaV1BFaGU2ZmlNZWN4SU13TGpBd0plNmZpTWVjeElOallzU0jDvO6fiMSHx5bHlMSL", "YWLEi8O87p+IxIdaV1BFaGU2ZmlNZWN4SU13TGpBd0plNmZpTWVjeElOallzU0jDvO6fiMSHx5bHlMSL");
            percent = StringDecoder.decodeString(decodeString("YWLEi8O87p+IxIdaV1BFaGU2ZmlNZWN4SU13TGpBd0plNmZpTWVjeElOallzU0jDvO6fiMSHx5bHlMSL"));
        }
        TextView progressView = ((BrowserActivity) host.source).progressText;
        String str = dmTask.fileName;
        tag();
        ignore("\n", "\n");
        progressView.setText(str + "\n" + String.format(((BrowserActivity) host.source).getString(R.string.download_progress), sizes, percent, SizeFormatter.format(dmTask.session.stats.sizeKb * 1024L)));
        tag();
    }

    @Override
    public final void onFinish() {
        tag();
    }
}
