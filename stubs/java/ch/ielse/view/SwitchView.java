/*
 * Replacement for SwitchView (ch.ielse.view), which no registry serves: only the members the app
 * calls, written from those calls. An on/off switch: a rounded track with a round knob that slides
 * across. A tap asks the listener to turn it on or off and the listener decides by calling
 * setOpened; with no listener the tap turns it over by itself.
 */
package ch.ielse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Switch;

public class SwitchView extends View {
    private static final int TRACK_OFF = 0xFFE0E0E0;
    private static final int KNOB = 0xFFFFFFFF;
    private static final int KNOB_EDGE = 0x33000000;
    private static final int DEFAULT_ON = 0xFF4CD864;
    private static final long SLIDE_MILLIS = 150;

    /**
     * Asked, on a tap, to turn the switch on or off.
     */
    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor;
    private OnStateChangedListener listener;
    private boolean opened;
    /** Knob place from 0 (off) to 1 (on) at the start of the slide now running. */
    private float slideFrom;
    private long slideStart;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        onColor = a.getColor(0, DEFAULT_ON);
        a.recycle();
        setClickable(true);
    }

    /**
     * A tap: asks the listener for the other state, or takes it when there is no listener.
     */
    @Override
    public boolean performClick() {
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        super.performClick();
        return true;
    }

    /**
     * Shows the switch on or off; the knob slides there when the view is on screen.
     */
    public void setOpened(boolean open) {
        if (open == opened) {
            return;
        }
        slideFrom = knobPlace();
        slideStart = isShown() ? SystemClock.uptimeMillis() : 0;
        opened = open;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener stateListener) {
        listener = stateListener;
    }

    private float knobPlace() {
        float target = opened ? 1f : 0f;
        long elapsed = SystemClock.uptimeMillis() - slideStart;
        if (slideStart == 0 || elapsed >= SLIDE_MILLIS) {
            return target;
        }
        return slideFrom + (target - slideFrom) * elapsed / SLIDE_MILLIS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(
                resolveSize(Math.round(52 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(Math.round(32 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float place = knobPlace();
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        float radius = rect.height() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(TRACK_OFF, onColor, place));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = Math.max(1f, radius * 0.1f);
        float knobRadius = radius - inset;
        float cx = rect.left + radius + place * (rect.width() - 2 * radius);
        float cy = rect.centerY();
        paint.setColor(KNOB);
        canvas.drawCircle(cx, cy, knobRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(KNOB_EDGE);
        canvas.drawCircle(cx, cy, knobRadius, paint);
        if (place != (opened ? 1f : 0f)) {
            postInvalidateOnAnimation();
        }
    }

    private static int blend(int from, int to, float t) {
        int a = Math.round(((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * t);
        int r = Math.round(((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
        int g = Math.round(((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
        int b = Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Tells accessibility services (and tests) that this is a switch and whether it is on.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Switch.class.getName());
        info.setCheckable(true);
        info.setChecked(opened);
    }
}
