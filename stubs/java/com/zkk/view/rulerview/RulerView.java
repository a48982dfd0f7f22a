/*
 * Replacement for RulerView (com.zkk.view.rulerview), which no registry serves: only the members
 * the app calls, written from those calls. A horizontal scale the user drags or flings under a
 * fixed mark in the middle; it settles on a whole step and reports each value that comes under the
 * mark.
 */
package com.zkk.view.rulerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.Locale;

public class RulerView extends View {
    private static final int SCALE_COLOR = 0xFF999999;
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int DEFAULT_MARK_COLOR = 0xFFE8443A;

    /**
     * Hears the value under the mark.
     */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFling;
    private final float spacing;
    private final int markColor;
    private VelocityTracker velocityTracker;
    private OnValueChangeListener listener;

    private float min = 0;
    private float max = 100;
    private float step = 1;
    /** Distance scrolled from min, in pixels. */
    private int offset;
    private int reportedStep = -1;
    private float lastX;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        spacing = dp(8);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        markColor = a.getColor(0, DEFAULT_MARK_COLOR);
        a.recycle();
    }

    /**
     * Sets the range and puts selected under the mark, without telling the listener.
     *
     * @param step distance between two marks of the scale, in values; must be above 0
     */
    public void setValue(float selected, float min, float max, float step) {
        if (step <= 0 || max < min) {
            throw new IllegalArgumentException("bad range " + min + ".." + max + " by " + step);
        }
        scroller.forceFinished(true);
        this.min = min;
        this.max = max;
        this.step = step;
        int index = Math.round((Math.max(min, Math.min(max, selected)) - min) / step);
        offset = Math.round(index * spacing);
        reportedStep = index;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener valueListener) {
        listener = valueListener;
    }

    private int steps() {
        return (int) Math.floor((max - min) / step + 1e-4);
    }

    private int maxOffset() {
        return Math.round(steps() * spacing);
    }

    private int stepAt(int pixels) {
        return Math.max(0, Math.min(steps(), Math.round(pixels / spacing)));
    }

    private float valueOf(int index) {
        return min + index * step;
    }

    private void scrollToOffset(int pixels) {
        offset = Math.max(0, Math.min(maxOffset(), pixels));
        int index = stepAt(offset);
        if (index != reportedStep) {
            reportedStep = index;
            if (listener != null) {
                listener.onValueChange(valueOf(index));
            }
        }
        invalidate();
    }

    private void settle() {
        int target = Math.round(stepAt(offset) * spacing);
        if (target != offset) {
            scroller.startScroll(offset, 0, target - offset, 0, 150);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the scale left brings higher values under the mark.
                scrollToOffset(offset + Math.round(lastX - event.getX()));
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = Math.round(velocityTracker.getXVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    scroller.fling(offset, 0, -velocity, 0, 0, maxOffset(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(dp(64)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float top = getPaddingTop();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        paint.setStrokeWidth(dp(1));
        paint.setColor(SCALE_COLOR);
        canvas.drawLine(0, top, getWidth(), top, paint);
        int first = Math.max(0, (int) Math.floor((offset - center) / spacing));
        int last = Math.min(steps(), (int) Math.ceil((offset + center) / spacing));
        // Long marks fall on whole tens of steps (10, 20, ... for a step of 1), whatever min is.
        long base = Math.round(min / step);
        for (int i = first; i <= last; i++) {
            float x = center + i * spacing - offset;
            long mark = base + i;
            boolean major = mark % 10 == 0;
            float length = major ? height * 0.45f : mark % 5 == 0 ? height * 0.32f : height * 0.2f;
            paint.setColor(SCALE_COLOR);
            canvas.drawLine(x, top, x, top + length, paint);
            if (major) {
                String label = label(valueOf(i));
                paint.setColor(TEXT_COLOR);
                canvas.drawText(label, x - paint.measureText(label) / 2f,
                        top + length - paint.ascent() + dp(4), paint);
            }
        }
        paint.setColor(markColor);
        paint.setStrokeWidth(dp(2));
        canvas.drawLine(center, top, center, top + height * 0.55f, paint);
    }

    private static String label(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
