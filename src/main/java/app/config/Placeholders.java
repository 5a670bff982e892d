package app.config;

/**
 * Stand-in: fixed placeholders for values that the first commit holds only encoded and hands to no
 * caller here. They are not the app's own values; the README names what this leaves unfinished.
 */
public final class Placeholders {
    // The agreement that BrowserActivity checks at start.
    public static final String AGREEMENT_KEY = "placeholder.agreement";
    public static final String AGREED = "placeholder.agreed";
    // The app schemes that the X5 client hands to other apps: none.
    public static final String[] EXTERNAL_PREFIXES = {};
    // The system web view's location prompt: its message (before the host) and its two buttons.
    public static final String LOCATION_MESSAGE = "(placeholder) location asked by ";
    public static final String LOCATION_ALLOW = "(placeholder) allow";
    public static final String LOCATION_DENY = "(placeholder) deny";
}
