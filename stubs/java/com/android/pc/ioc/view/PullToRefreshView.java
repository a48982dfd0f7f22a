/*
 * Part of the replacement for the com.android.pc IOC framework, which no registry serves: the
 * pull-to-refresh container Handler_Inject puts around a list annotated @InjectView(pull/down).
 * The app does not name it.
 */
package com.android.pc.ioc.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.util.Handler_Reflect;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Takes the list's place in its parent (same index, same LayoutParams; the list keeps its id and
 * fills it) and draws a header and a footer indicator over it, so the list gets no header or
 * footer views and keeps its own scroll listener. A drag down while the list shows its top (when
 * down is allowed) or up while it shows its bottom (when pull is allowed), released past a
 * threshold, starts that direction: its indicator spins and the owner's @InjectPullRefresh
 * method is called with {@link #PULL_DOWN} or {@link #PULL_UP}. The indicator spins until
 * PullToRefreshManager completes it; meanwhile pulls in that direction are ignored.
 * <p>
 * A list with no parent (the root of a fragment's view) cannot be wrapped: then the gestures are
 * read through the list's OnTouchListener and no indicator is shown.
 */
public class PullToRefreshView extends FrameLayout {
    /** The key of a pull up at the bottom: load more. */
    public static final int PULL_UP = 1;
    /** The key of a pull down at the top: refresh. */
    public static final int PULL_DOWN = 2;

    /** Controllers of lists that could not be wrapped, by list. */
    private static final Map<View, WeakReference<PullToRefreshView>> UNWRAPPED = new WeakHashMap<>();

    private final View content;
    private final boolean wrapping;
    private final LinearLayout header;
    private final LinearLayout footer;
    private final int slop;
    private final int trigger;
    private final int indicatorHeight;

    private Object owner;
    private Method callback;
    private boolean allowDown;
    private boolean allowPull;
    private boolean downEnabled;
    private boolean pullEnabled;
    private boolean headerRefreshing;
    private boolean footerRefreshing;

    private float downX;
    private float downY;
    private int drag;
    private float offset;

    private PullToRefreshView(Context context, View content, boolean wrapping) {
        super(context);
        this.content = content;
        this.wrapping = wrapping;
        float density = context.getResources().getDisplayMetrics().density;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * density);
        indicatorHeight = (int) (48 * density);
        if (wrapping) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
    }

    /**
     * Makes the list a pull view of the owner (wrapping it when it has a parent) and registers it
     * with PullToRefreshManager. Doing it again for the same list only updates owner and
     * directions.
     */
    public static PullToRefreshView attach(View list, Object owner, boolean down, boolean pull) {
        PullToRefreshView view = of(list);
        if (view == null) {
            ViewParent parent = list.getParent();
            if (parent instanceof ViewGroup) {
                view = wrap(list, (ViewGroup) parent);
            } else {
                final PullToRefreshView controller = new PullToRefreshView(list.getContext(), list, false);
                list.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        controller.track(event);
                        return false;
                    }
                });
                synchronized (UNWRAPPED) {
                    UNWRAPPED.put(list, new WeakReference<>(controller));
                }
                view = controller;
            }
        }
        view.bind(owner, down, pull);
        PullToRefreshManager.getInstance().register(view);
        return view;
    }

    /** The pull view of a list, or null when it is none. */
    public static PullToRefreshView of(View list) {
        if (list.getParent() instanceof PullToRefreshView) {
            return (PullToRefreshView) list.getParent();
        }
        synchronized (UNWRAPPED) {
            WeakReference<PullToRefreshView> reference = UNWRAPPED.get(list);
            return reference == null ? null : reference.get();
        }
    }

    private static PullToRefreshView wrap(View list, ViewGroup parent) {
        int index = parent.indexOfChild(list);
        ViewGroup.LayoutParams params = list.getLayoutParams();
        parent.removeViewAt(index);
        PullToRefreshView view = new PullToRefreshView(list.getContext(), list, true);
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
        if (parent instanceof RelativeLayout && list.getId() != View.NO_ID) {
            // Siblings placed relative to the list are placed relative to its container instead.
            view.setId(View.generateViewId());
            for (int i = 0; i < parent.getChildCount(); i++) {
                ViewGroup.LayoutParams lp = parent.getChildAt(i).getLayoutParams();
                if (!(lp instanceof RelativeLayout.LayoutParams)) {
                    continue;
                }
                RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams) lp;
                int[] rules = relative.getRules();
                for (int verb = 0; verb < rules.length; verb++) {
                    if (rules[verb] == list.getId()) {
                        relative.addRule(verb, view.getId());
                    }
                }
            }
        }
        return view;
    }

    private void bind(Object owner, boolean down, boolean pull) {
        this.owner = owner;
        this.callback = owner == null ? null : Handler_Reflect.method(owner.getClass(), InjectPullRefresh.class);
        allowDown = down;
        allowPull = pull;
        downEnabled = down;
        pullEnabled = pull;
    }

    private LinearLayout indicator(Context context, int gravity) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setIndeterminate(true);
        bar.addView(progress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setPadding(indicatorHeight / 4, 0, 0, 0);
        bar.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.setVisibility(GONE);
        if (wrapping) {
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, gravity));
        }
        return bar;
    }

    /** The list inside. */
    public View getContent() {
        return content;
    }

    public boolean isHeaderRefreshing() {
        return headerRefreshing;
    }

    public boolean isFooterRefreshing() {
        return footerRefreshing;
    }

    /** The text the header indicator shows now ("" when hidden). */
    public CharSequence getHeaderText() {
        return header.getVisibility() == VISIBLE ? ((TextView) header.getChildAt(1)).getText() : "";
    }

    /** The text the footer indicator shows now ("" when hidden). */
    public CharSequence getFooterText() {
        return footer.getVisibility() == VISIBLE ? ((TextView) footer.getChildAt(1)).getText() : "";
    }

    /**
     * Starts a refresh as a completed pull down would (wherever the list is scrolled); false when
     * pull-down is off, already refreshing, or the owner has no @InjectPullRefresh method.
     */
    public boolean startHeaderRefresh() {
        if (!downEnabled || headerRefreshing || callback == null) {
            return false;
        }
        start(PULL_DOWN);
        return true;
    }

    /** Starts a load as a completed pull up would; false as for {@link #startHeaderRefresh()}. */
    public boolean startFooterRefresh() {
        if (!pullEnabled || footerRefreshing || callback == null) {
            return false;
        }
        start(PULL_UP);
        return true;
    }

    void onHeaderRefreshComplete() {
        if (headerRefreshing) {
            headerRefreshing = false;
            settle();
        }
    }

    void onFooterRefreshComplete() {
        if (footerRefreshing) {
            footerRefreshing = false;
            settle();
        }
    }

    void headerEnable() {
        downEnabled = allowDown;
    }

    void footerEnable() {
        pullEnabled = allowPull;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return track(event) || super.dispatchTouchEvent(event);
    }

    /**
     * Follows a gesture; true when the event is taken by a pull (the list then got a cancel).
     */
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                drag = 0;
                offset = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (drag == 0) {
                    float dy = event.getY() - downY;
                    float dx = event.getX() - downX;
                    if (Math.abs(dy) <= slop || Math.abs(dy) < Math.abs(dx)) {
                        return false;
                    }
                    if (dy > 0 && canPull(PULL_DOWN)) {
                        drag = PULL_DOWN;
                    } else if (dy < 0 && canPull(PULL_UP)) {
                        drag = PULL_UP;
                    } else {
                        return false;
                    }
                    if (wrapping) {
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                float moved = (event.getY() - downY) / 2;
                offset = drag == PULL_DOWN ? Math.max(0, moved) : Math.min(0, moved);
                showDrag();
                return wrapping;
            case MotionEvent.ACTION_UP:
                if (drag == 0) {
                    return false;
                }
                int direction = drag;
                boolean reached = Math.abs(offset) >= trigger;
                drag = 0;
                offset = 0;
                if (reached) {
                    start(direction);
                } else {
                    settle();
                }
                return wrapping;
            case MotionEvent.ACTION_CANCEL:
                if (drag == 0) {
                    return false;
                }
                drag = 0;
                offset = 0;
                settle();
                return wrapping;
            default:
                return drag != 0 && wrapping;
        }
    }

    private boolean canPull(int direction) {
        if (callback == null || content.getVisibility() != VISIBLE) {
            return false;
        }
        if (direction == PULL_DOWN) {
            return downEnabled && !headerRefreshing && atTop();
        }
        return pullEnabled && !footerRefreshing && atBottom();
    }

    private boolean atTop() {
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return !content.canScrollVertically(-1);
    }

    private boolean atBottom() {
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            int children = list.getChildCount();
            return children == 0
                    || (list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(children - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        return !content.canScrollVertically(1);
    }

    private void showDrag() {
        boolean down = drag == PULL_DOWN;
        LinearLayout bar = down ? header : footer;
        boolean reached = Math.abs(offset) >= trigger;
        bar.getChildAt(0).setVisibility(GONE);
        ((TextView) bar.getChildAt(1)).setText(down ? (reached ? "松开刷新" : "下拉刷新")
                : (reached ? "松开加载更多" : "上拉加载更多"));
        bar.setVisibility(VISIBLE);
        if (wrapping) {
            bar.setTranslationY(down ? offset - indicatorHeight : offset + indicatorHeight);
            content.setTranslationY(offset);
        }
    }

    private void start(int direction) {
        boolean down = direction == PULL_DOWN;
        if (down) {
            headerRefreshing = true;
        } else {
            footerRefreshing = true;
        }
        LinearLayout bar = down ? header : footer;
        bar.getChildAt(0).setVisibility(VISIBLE);
        ((TextView) bar.getChildAt(1)).setText(down ? "正在刷新…" : "正在加载…");
        bar.setVisibility(VISIBLE);
        bar.setTranslationY(0);
        settle();
        Handler_Reflect.call(owner, callback, direction);
    }

    /** Puts indicators and list where the refresh states say, once no drag is going on. */
    private void settle() {
        if (drag != 0) {
            return;
        }
        if (!headerRefreshing) {
            header.setVisibility(GONE);
        }
        if (!footerRefreshing) {
            footer.setVisibility(GONE);
        }
        header.setTranslationY(0);
        footer.setTranslationY(0);
        if (wrapping) {
            content.setTranslationY(headerRefreshing ? indicatorHeight : footerRefreshing ? -indicatorHeight : 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A list made GONE takes no room, as it did before it was wrapped.
        if (wrapping && content.getVisibility() == GONE) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
