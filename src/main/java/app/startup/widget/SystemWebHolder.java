package app.startup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The browser's system web view. */
public class SystemWebHolder extends WebView {
    public SystemWebHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
