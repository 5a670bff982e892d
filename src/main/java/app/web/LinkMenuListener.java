package app.web;

import android.content.Context;

import app.web2.WebUtil;

/** Runs the page's JS download request ("down") on the UI thread: kind 1 starts the in-app download. */
public final class LinkMenuListener implements Runnable {
    public final Context context;
    public final String name;
    public final String url;
    public final int kind;

    public LinkMenuListener(Context context, String name, String url, int kind) {
        this.context = context;
        this.name = name;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            WebUtil.setupBrowserButtons(context, url);
        }
    }
}
