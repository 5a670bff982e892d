package menu;

public interface OptionsMenuCallback {
    void onMenuChanged(OptionsMenu menu);
}
