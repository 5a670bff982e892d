package app.web2;

import android.content.DialogInterface;
import android.webkit.WebView;

/** The image menu of the system web view: acts on the long-pressed image's URL. */
public final class LinkMenuListener implements DialogInterface.OnClickListener {
    public final LinkLongPressListener source;
    public final WebView.HitTestResult result;

    public LinkMenuListener(LinkLongPressListener source, WebView.HitTestResult result) {
        this.source = source;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImageMenuListener.apply(source.activity, result.getExtra(), which);
        dialog.dismiss();
    }
}
