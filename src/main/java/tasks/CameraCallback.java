package tasks;

// Marks the Activity that owns the scanner camera (FlashlightActivity).
public interface CameraCallback {
}
