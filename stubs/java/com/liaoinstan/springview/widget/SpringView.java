/*
 * Replacement for SpringView (com.liaoinstan.springview), which no registry serves: only the
 * members the app calls, written from those calls. It wraps one scrolling child; a pull down at
 * its top refreshes and a pull up at its bottom loads more.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class SpringView extends LinearLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * What a header or footer supplies: the view shown while pulling.
     */
    public interface DragHander {
        View getView(Context context);
    }

    private OnFreshListener listener;
    private View header;
    private View footer;
    private float downY;
    private final int slop;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setHeader(DragHander hander) {
        header = replace(header, hander, 0);
    }

    public void setFooter(DragHander hander) {
        footer = replace(footer, hander, -1);
    }

    private View replace(View old, DragHander hander, int index) {
        if (old != null) {
            removeView(old);
        }
        View view = hander.getView(getContext());
        view.setVisibility(GONE);
        addView(view, index);
        return view;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh or load; safe to call from inside the callback.
     */
    public void onFinishFreshAndLoad() {
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = event.getY() - downY;
            return (dy > slop && !content.canScrollVertically(-1))
                    || (dy < -slop && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float dy = event.getY() - downY;
            if (dy > slop) {
                show(header);
                listener.onRefresh();
            } else if (dy < -slop) {
                show(footer);
                listener.onLoadmore();
            }
        }
        return true;
    }

    private static void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }
}
