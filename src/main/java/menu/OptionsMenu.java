package menu;

/** An options menu that tells its callback when it changes (DispatchTask 0). */
public class OptionsMenu {
    /**
     * Null until a caller assigns it, so check before notifying.
     */
    public OptionsMenuCallback callback;
}
