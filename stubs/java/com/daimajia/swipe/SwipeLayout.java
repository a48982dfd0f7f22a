/*
 * Replacement for daimajia's SwipeLayout (com.daimajia.swipe), which no registry serves: only the
 * members the app calls, written from those calls. A list row of two children: the first is the
 * menu underneath, the last is the surface on top. Dragging the surface sideways uncovers the menu,
 * on the right by default or on the left when the menu's layout_gravity says left or start.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public class SwipeLayout extends FrameLayout {

    /**
     * Where the surface stands: fully open, fully closed, or in between (dragging or settling).
     */
    public enum Status {
        Middle, Open, Close
    }

    private static final int SETTLE_MILLIS = 200;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;

    private boolean swipeEnabled = true;
    /** Horizontal shift of the surface: 0 closed, -menu width (right menu) or +menu width open. */
    private int offset;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean vertical;
    private boolean openBeforeLayout;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        scroller = new OverScroller(context);
    }

    /**
     * Closes the row at once, with no animation: the app calls it on every bind of a recycled row.
     */
    public void close() {
        scroller.forceFinished(true);
        dragging = false;
        openBeforeLayout = false;
        moveSurfaceTo(0);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled && dragging) {
            settle(0);
        }
    }

    public Status getOpenStatus() {
        if (offset == 0) {
            return Status.Close;
        }
        int menu = menuWidth();
        return menu > 0 && Math.abs(offset) == menu ? Status.Open : Status.Middle;
    }

    private View menu() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View surface() {
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private int menuWidth() {
        View menu = menu();
        return menu == null ? 0 : menu.getWidth();
    }

    /**
     * True when the menu sits on the left, so the surface opens by moving right.
     */
    private boolean menuOnLeft() {
        View menu = menu();
        if (menu == null || !(menu.getLayoutParams() instanceof LayoutParams)) {
            return false;
        }
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) menu.getLayoutParams()).gravity,
                getLayoutDirection());
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    private int openOffset() {
        return menuOnLeft() ? menuWidth() : -menuWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean wasOpen = openBeforeLayout || (offset != 0 && getOpenStatus() == Status.Open);
        super.onLayout(changed, left, top, right, bottom);
        View menu = menu();
        View surface = surface();
        if (menu == null || surface == null) {
            offset = 0;
            return;
        }
        int width = menu.getMeasuredWidth();
        int menuLeft = menuOnLeft() ? getPaddingLeft() : right - left - getPaddingRight() - width;
        menu.layout(menuLeft, menu.getTop(), menuLeft + width, menu.getBottom());
        // The frame put the surface back in its resting place; shift it to where it stood.
        int target = wasOpen ? openOffset() : clamp(offset);
        offset = 0;
        openBeforeLayout = false;
        moveSurfaceTo(target);
    }

    private int clamp(int x) {
        int open = openOffset();
        return open < 0 ? Math.max(open, Math.min(0, x)) : Math.min(open, Math.max(0, x));
    }

    private void moveSurfaceTo(int x) {
        View surface = surface();
        if (surface == null) {
            offset = 0;
            return;
        }
        if (x != offset) {
            surface.offsetLeftAndRight(x - offset);
            offset = x;
            invalidate();
        }
        // A covered menu takes no tap: a tap on a closed row is the row's.
        menu().setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
    }

    private void settle(int target) {
        dragging = false;
        scroller.forceFinished(true);
        if (target == offset) {
            return;
        }
        if (getWidth() == 0) {
            // Not laid out yet: remember an open request for the first layout.
            openBeforeLayout = target != 0;
            moveSurfaceTo(target);
            return;
        }
        scroller.startScroll(offset, 0, target - offset, 0, SETTLE_MILLIS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveSurfaceTo(clamp(scroller.getCurrX()));
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                if (!scroller.isFinished()) {
                    // A finger on a settling row catches it.
                    scroller.forceFinished(true);
                    beginDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                trackMove(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Set when onInterceptTouchEvent caught a settling row with this very touch.
                boolean caught = dragging;
                startGesture(ev);
                dragging = caught;
                velocityTracker.addMovement(ev);
                if (isClickable() && !caught) {
                    super.onTouchEvent(ev);
                }
                // Kept even when nothing here is clickable, so that a sideways drag can follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean wasDragging = dragging;
                trackMove(ev);
                if (dragging) {
                    if (!wasDragging && isClickable()) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    moveSurfaceTo(clamp(offset + Math.round(ev.getX() - lastX)));
                    lastX = ev.getX();
                } else if (isClickable()) {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    release();
                } else if (isClickable()) {
                    super.onTouchEvent(ev);
                } else if (!vertical) {
                    clickRow();
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                } else if (isClickable()) {
                    super.onTouchEvent(ev);
                }
                endGesture();
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
        vertical = false;
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    private void trackMove(MotionEvent ev) {
        if (dragging || vertical) {
            return;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            lastX = ev.getX();
            beginDrag();
        } else if (Math.abs(dy) > touchSlop) {
            // A vertical move belongs to the list; it takes the gesture from here.
            vertical = true;
        }
    }

    private void beginDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Opens or closes the row after a drag, by fling direction or else by how far it was pulled.
     */
    private void release() {
        int open = openOffset();
        float velocity = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        boolean toOpen;
        if (Math.abs(velocity) > minFlingVelocity) {
            toOpen = Math.signum(velocity) == Math.signum(open);
        } else {
            toOpen = open != 0 && Math.abs(offset) * 2 > Math.abs(open);
        }
        settle(toOpen ? open : 0);
    }

    private void endGesture() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        vertical = false;
    }

    /**
     * A tap on a row whose surface is not clickable: this layout kept the gesture for dragging,
     * so it hands the click to the nearest clickable ancestor, or to the list as an item click.
     */
    private void clickRow() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                int position = list.getPositionForView(row);
                if (position != AdapterView.INVALID_POSITION) {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
                return;
            }
            if (view.isClickable()) {
                view.performClick();
                return;
            }
            row = view;
            parent = view.getParent();
        }
    }
}
