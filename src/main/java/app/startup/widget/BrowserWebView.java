package app.startup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** The X5 web view of the browser and the demo screens. */
public class BrowserWebView extends WebView {
    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
