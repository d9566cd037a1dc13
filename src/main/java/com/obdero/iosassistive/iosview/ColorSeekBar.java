package com.obdero.iosassistive.iosview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two bars with a thumb each: a hue bar on top and an alpha bar below. Positions run 0..255 on
 * both. The color is the hue at the color position (full saturation and value); the alpha value
 * is 255 minus the alpha position, so the alpha bar fades from opaque on the left to clear.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChange(int colorBarPosition, int alphaBarPosition, int alphaBarValue);
    }

    public static final int MAX = 255;
    public static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    public int colorBarPosition;
    public int alphaBarPosition;
    public OnColorChangeListener listener;
    // Bar the current touch moves: 0 color, 1 alpha.
    public int touchedBar;

    public float thumbRadius;
    public float barHeight;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Shader hueShader;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        barHeight = 8 * density;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the color thumb (clamped to 0..255) and tells the listener, if any. */
    public void setColorBarPosition(int position) {
        colorBarPosition = clamp(position);
        changed();
    }

    /** Moves the alpha thumb (clamped to 0..255) and tells the listener, if any. */
    public void setAlphaBarPosition(int position) {
        alphaBarPosition = clamp(position);
        changed();
    }

    public int getColor() {
        return Color.HSVToColor(new float[]{360f * colorBarPosition / MAX, 1f, 1f});
    }

    public int getAlphaValue() {
        return MAX - alphaBarPosition;
    }

    public void changed() {
        invalidate();
        if (listener != null) {
            listener.onColorChange(colorBarPosition, alphaBarPosition, getAlphaValue());
        }
    }

    public static int clamp(int position) {
        return Math.max(0, Math.min(MAX, position));
    }

    // Each bar sits in a row three thumb radii high.
    public float rowHeight() {
        return 3 * thumbRadius;
    }

    public float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    public float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    public float rowCenter(int bar) {
        return getPaddingTop() + rowHeight() * (bar + 0.5f);
    }

    public float thumbX(int position) {
        return barLeft() + (barRight() - barLeft()) * position / MAX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (200 * getResources().getDisplayMetrics().density);
        int height = (int) (2 * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        hueShader = new LinearGradient(barLeft(), 0, barRight(), 0, HUES, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft();
        float right = barRight();
        float half = barHeight / 2;
        int color = getColor();
        float colorY = rowCenter(0);
        float alphaY = rowCenter(1);

        // hue bar
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(hueShader);
        canvas.drawRect(left, colorY - half, right, colorY + half, paint);
        // alpha bar: the current color fading out over light grey, so the clear end still shows
        paint.setShader(null);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left, alphaY - half, right, alphaY + half, paint);
        paint.setShader(new LinearGradient(left, 0, right, 0, color, color & 0x00ffffff, Shader.TileMode.CLAMP));
        canvas.drawRect(left, alphaY - half, right, alphaY + half, paint);
        paint.setShader(null);

        drawThumb(canvas, thumbX(colorBarPosition), colorY, color);
        drawThumb(canvas, thumbX(alphaBarPosition), alphaY, (getAlphaValue() << 24) | (color & 0x00ffffff));
    }

    // White disc with a dark ring, filled with the thumb's color.
    public void drawThumb(Canvas canvas, float x, float y, int fill) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setColor(fill);
        canvas.drawCircle(x, y, thumbRadius * 0.7f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thumbRadius / 6);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touch stays on the bar it started on.
                touchedBar = event.getY() < getPaddingTop() + rowHeight() ? 0 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                float width = barRight() - barLeft();
                if (width <= 0) {
                    return true;
                }
                int position = clamp(Math.round((event.getX() - barLeft()) * MAX / width));
                if (touchedBar == 0 && position != colorBarPosition) {
                    setColorBarPosition(position);
                } else if (touchedBar == 1 && position != alphaBarPosition) {
                    setAlphaBarPosition(position);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }
}
