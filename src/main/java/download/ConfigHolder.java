package download;

// Holds the one download manager.
public final class ConfigHolder {
    public static final AppState instance = new AppState();
}
