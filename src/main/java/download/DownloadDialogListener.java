package download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import app.dispatch.DispatchTask;

// Buttons of the "download complete" dialog (DispatchTask 12: first = file, second = context):
// 1 opens the file, 0 closes the dialog.
public final class DownloadDialogListener implements DialogInterface.OnClickListener {
    public final DispatchTask task;
    public final int action;

    public DownloadDialogListener(DispatchTask task, int action) {
        this.task = task;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action != 1) {
            dialog.dismiss();
            return;
        }
        File file = (File) task.first;
        Context context = (Context) task.second;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".downloads", file);
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
