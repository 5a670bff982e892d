package menu;

/** An options menu that tells its callback when it changes (DispatchTask 0); no job reaches it. */
public class OptionsMenu {
    public OptionsMenuCallback callback;
}
