package app.web;

import android.animation.ValueAnimator;

/** Moves the progress bar with the animator: mode 0 for WebViewController, 1 for WebViewController2. */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object controller;

    public ProgressUpdateListener(int mode, Object controller) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (mode == 0) {
            WebViewController system = (WebViewController) controller;
            system.progress = value;
            system.progressBar.setProgress(value);
        } else {
            WebViewController2 x5 = (WebViewController2) controller;
            x5.progress = value;
            x5.progressBar.setProgress(value);
        }
    }
}
