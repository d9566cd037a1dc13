package com.obdero.iosassistive.iosview.IOSrectprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdero.iosassistive.R;

import app.progress.anim.ProgressUpdateListener;

/**
 * Vertical bar like the iOS control centre sliders: a rounded track filled from the bottom.
 * Dragging sets the value (bottom = 0, top = max) and notifies the ChangedListener; setProgress
 * animates and does not notify.
 */
public class RectProgress extends View {

    public int currentProgress;
    public int max;
    // top edge of the filled part, in view pixels
    public float fillTop;
    public float radius;
    public RectF trackRect = new RectF();
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public ChangedListener changedListener;

    public RectProgress(Context context) {
        this(context, null);
    }

    public RectProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android:max in the layout sets the maximum; 100 without it
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        max = Math.max(1, a.getInt(0, 100));
        a.recycle();
        trackPaint.setColor(getResources().getColor(R.color.quick_bar_track));
        fillPaint.setColor(getResources().getColor(R.color.quick_bar_fill));
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        currentProgress = Math.min(currentProgress, this.max);
        applyProgress();
        invalidate();
    }

    /**
     * Animates from the shown value to progress (clamped to 0..max); the listener is not told.
     */
    public void setProgress(int progress) {
        progress = Math.max(0, Math.min(max, progress));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(currentProgress, progress);
        animator.setDuration(300);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.start();
    }

    public void setChangedListener(ChangedListener listener) {
        changedListener = listener;
    }

    public void applyProgress() {
        float h = getHeight();
        fillTop = h - h * currentProgress / max;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trackRect.set(0, 0, w, h);
        radius = Math.min(w, h) / 4f;
        applyProgress();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
        // the fill is the same rounded rect, clipped to the part below fillTop
        canvas.save();
        canvas.clipRect(0, fillTop, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, radius, radius, fillPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && getHeight() > 0) {
            int progress = Math.round((getHeight() - event.getY()) * max / getHeight());
            progress = Math.max(0, Math.min(max, progress));
            // The listener hears every press, then only moves that change the value.
            boolean notify = action == MotionEvent.ACTION_DOWN || progress != currentProgress;
            if (animator != null) {
                animator.cancel();
            }
            currentProgress = progress;
            applyProgress();
            invalidate();
            if (notify && changedListener != null) {
                changedListener.onChanged(progress, max);
            }
        }
        return true;
    }

    public interface ChangedListener {
        void onChanged(int progress, int maxProgress);
    }
}
