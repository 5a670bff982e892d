package transfer;

import download.DownloadRequest;

// Listener of a download task; every call comes on the main thread.
public abstract class PixelVerifier {
    // The task is about to connect.
    public abstract void onStart();

    // Bytes received so far and the total (-1 when the server does not say).
    public abstract void updateProgress(DownloadRequest task, int soFar, int total);

    // The file is complete at the task's path.
    public abstract void showResult(DownloadRequest task);

    // Pause and resume of a task; this app's tasks are not paused.
    public abstract void onPause();

    public abstract void onResume();

    // The task was stopped (AppState.stop): the partial file is deleted.
    public abstract void onStop();

    // The transfer failed (an error answer or I/O): no file is left.
    public abstract void onReset();

    // The task ended, whichever way.
    public abstract void onFinish();
}
