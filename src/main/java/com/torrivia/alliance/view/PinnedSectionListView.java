package com.torrivia.alliance.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows stay pinned at the top while their section scrolls under them;
 * the next section row pushes the pinned one up and out. The adapter says which view types are
 * section rows. A tap on the pinned row clicks that row.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /** The pinned copy of a section row, its position, and how far it is pushed up (0 or less). */
    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedType = -1;
    private int pinnedOffset;
    /** The adapter's data changed, so the pinned copy must be filled again. */
    private boolean pinnedStale;

    private OnScrollListener userScrollListener;
    private MotionEvent downEvent;
    private boolean touchingPinned;
    private int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedStale = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            pinnedStale = true;
            requestLayout();
        }
    };

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (userScrollListener != null) {
                userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinned();
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        init(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setOnScrollListener(scrollListener);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            getAdapter().registerDataSetObserver(observer);
        }
        pinnedView = null;
        pinnedPosition = -1;
        pinnedType = -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updatePinned();
    }

    /** Whether the row at a list position (headers counted) is a section row. */
    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        ListAdapter inner = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        if (!(inner instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        return type >= 0 && ((PinnedSectionListAdapter) inner).isItemViewTypePinned(type);
    }

    /** Works out which section row to pin and where, from the rows now on screen. */
    private void updatePinned() {
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0) {
            clearPinned();
            return;
        }
        int section = first;
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        // No section above, or the section row itself still sits fully in place.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            clearPinned();
            return;
        }
        if (pinnedView == null || pinnedPosition != section || pinnedStale) {
            // The old copy is refilled when it is of the same view type, as a list recycles rows.
            int type = adapter.getItemViewType(section);
            pinnedView = adapter.getView(section, type == pinnedType ? pinnedView : null, this);
            pinnedType = type;
            pinnedPosition = section;
            pinnedStale = false;
            measurePinned();
        }
        pinnedOffset = 0;
        int bottom = getPaddingTop() + pinnedView.getHeight();
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                int top = getChildAt(i).getTop();
                if (top < bottom) {
                    pinnedOffset = top - bottom;
                }
                break;
            }
        }
        invalidate();
    }

    private void measurePinned() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams params = pinnedView.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
    }

    private void clearPinned() {
        if (pinnedPosition != -1) {
            pinnedPosition = -1;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null && pinnedPosition != -1) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }

    private boolean onPinned(float x, float y) {
        if (pinnedView == null || pinnedPosition == -1) {
            return false;
        }
        float top = getPaddingTop() + pinnedOffset;
        return y >= top && y < top + pinnedView.getHeight()
                && x >= getPaddingLeft() && x < getPaddingLeft() + pinnedView.getWidth();
    }

    /**
     * A touch that starts on the pinned row is kept from the rows under it. Released there, it
     * clicks the row; moved away, it is handed to the list as a scroll.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onPinned(ev.getX(), ev.getY())) {
                    touchingPinned = true;
                    downEvent = MotionEvent.obtain(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchingPinned && Math.abs(ev.getY() - downEvent.getY()) > touchSlop) {
                    touchingPinned = false;
                    super.dispatchTouchEvent(downEvent);
                    recycleDown();
                    return super.dispatchTouchEvent(ev);
                }
                if (touchingPinned) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchingPinned) {
                    touchingPinned = false;
                    recycleDown();
                    if (onPinned(ev.getX(), ev.getY())) {
                        playSoundEffect(SoundEffectConstants.CLICK);
                        performItemClick(pinnedView, pinnedPosition, getAdapter().getItemId(pinnedPosition));
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchingPinned) {
                    touchingPinned = false;
                    recycleDown();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void recycleDown() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
