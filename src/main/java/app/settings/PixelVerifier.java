package app.settings;

/** The web views' text zoom in percent, saved as "ts" in the "spn" preferences. */
public final class PixelVerifier {
    public static int textZoom = 100;
}
