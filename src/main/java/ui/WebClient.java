package ui;

/** A web client that knows its browser (DispatchTask 8). */
public class WebClient {
    public Object browser;
}
