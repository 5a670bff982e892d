package app.web;

import android.content.DialogInterface;

/**
 * Answers a page's alert or confirm from the MessageDialog buttons.
 * 1 and 3 confirm (alert OK, confirm OK); 0 and 2 cancel. The result is X5's or the system's JsResult.
 */
public final class JsResultListener implements DialogInterface.OnClickListener {
    public final Object result;
    public final int kind;

    public JsResultListener(Object result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean confirm = kind == 1 || kind == 3;
        if (result instanceof com.tencent.smtt.export.external.interfaces.JsResult) {
            com.tencent.smtt.export.external.interfaces.JsResult x5 = (com.tencent.smtt.export.external.interfaces.JsResult) result;
            if (confirm) x5.confirm(); else x5.cancel();
        } else {
            android.webkit.JsResult system = (android.webkit.JsResult) result;
            if (confirm) system.confirm(); else system.cancel();
        }
    }
}
