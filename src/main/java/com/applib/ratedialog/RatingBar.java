package com.applib.ratedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Five-star rating bar with whole-star steps. When not scrollable, dragging does not move the
 * rating: the star under the finger when it went down is the one set on release.
 */
public class RatingBar extends android.widget.RatingBar {

    /** Marker interface; the rating is read with getRating. */
    public interface OnRatingChangeListener {
    }

    public boolean scrollable = true;
    public OnRatingChangeListener onRatingChangeListener;
    public float downX;
    public float downY;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1f);
        setIsIndicator(false);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Swallowed, so the drag does not change the rating.
                    return true;
                case MotionEvent.ACTION_UP:
                    // Rates at the point where the finger went down.
                    event.setLocation(downX, downY);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
