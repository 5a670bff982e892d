package app.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ProgressBar;

/** Hides the progress bar once its animation reaches 100: mode 0 for WebViewController, 1 for WebViewController2. */
public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object controller;

    public ProgressAnimatorListener(int mode, Object controller) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int progress = mode == 0 ? ((WebViewController) controller).progress : ((WebViewController2) controller).progress;
        ProgressBar bar = mode == 0 ? ((WebViewController) controller).progressBar : ((WebViewController2) controller).progressBar;
        if (progress == 100) {
            bar.setVisibility(View.GONE);
        }
    }
}
