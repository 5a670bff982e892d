package ui;

import app.startup.BrowserActivity;

/** A web client that knows its browser (DispatchTask 8). */
public class WebClient {
    /**
     * Unset until assigned; PostedTask case 10 reads it.
     */
    public BrowserActivity browser;
}
