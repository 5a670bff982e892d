package geometry;

// A possible result point on the viewfinder, relative to the top-left of CameraController.framingRect().
public final class ChromeClient {
    public final float x;
    public final float y;

    public ChromeClient(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
