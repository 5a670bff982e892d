package camera;

// The preview frame handed to the decode thread; cleared when the preview stops.
public final class FrameBuffer {
    public byte[] frame;
    public int size;
}
