/*
 * Drives a RectProgress from a ValueAnimator. On each frame it copies the animated value into
 * currentProgress, applies it and redraws. The animator must produce Integer values, or the cast
 * throws.
 */
package app.progress.anim;

import android.animation.ValueAnimator;

import com.obdero.iosassistive.iosview.IOSrectprogress.RectProgress;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RectProgress progress;

    public ProgressUpdateListener(RectProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress.currentProgress = (Integer) animation.getAnimatedValue();
        progress.applyProgress();
        progress.invalidate();
    }
}
