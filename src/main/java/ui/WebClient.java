package ui;

/** A web client that knows its browser (DispatchTask 8); no job reaches it. */
public class WebClient {
    public Object browser;
}
