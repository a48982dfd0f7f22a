/*
 * Replacement for ColorTrackTabLayout (me.weyye.library.colortrackview), which no registry serves:
 * only the members the app calls, written from those calls. A row of tabs, one per page of a
 * ViewPager, titled with the pages' titles. While the pages are swiped the selected colour flows
 * from one title into the next and a line under the tabs follows. Tabs share out the width when
 * they are narrower than the row; otherwise the row scrolls to keep the selected tab in view.
 */
package me.weyye.library.colortrackview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ColorTrackTabLayout extends HorizontalScrollView {
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int DEFAULT_SELECTED_COLOR = 0xFFE8443A;

    private final TabStrip strip;
    private final int selectedColor;
    private final float textSize;
    private int tabPaddingLeft;
    private int tabPaddingRight;
    private int indicatorHeight;
    private int selected;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private ViewPager viewPager;
    private PagerAdapter adapter;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            track(position, offset);
        }

        @Override
        public void onPageSelected(int position) {
            selected = position;
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                // Chosen without a swipe (setCurrentItem with no animation).
                track(position, 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                track(viewPager.getCurrentItem(), 0);
            }
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }

        @Override
        public void onInvalidated() {
            buildTabs();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChange =
            new ViewPager.OnAdapterChangeListener() {
                @Override
                public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter,
                        PagerAdapter newAdapter) {
                    watch(newAdapter);
                    buildTabs();
                }
            };

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        selectedColor = themeAccent(context);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The theme's accent colour, which the app's theme sets; a red like the app's if none.
     */
    private static int themeAccent(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        try {
            return a.getColor(0, DEFAULT_SELECTED_COLOR);
        } finally {
            a.recycle();
        }
    }

    /**
     * Space left and right of each tab's title, in pixels.
     */
    public void setTabPaddingLeftAndRight(int left, int right) {
        tabPaddingLeft = left;
        tabPaddingRight = right;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(left, tab.getPaddingTop(), right, tab.getPaddingBottom());
        }
        strip.requestLayout();
    }

    /**
     * Height of the line under the selected tab, in pixels; 0 hides it.
     */
    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        strip.invalidate();
    }

    /**
     * The tab shown as selected, until the pager says otherwise.
     */
    public void setLastSelectedTabPosition(int position) {
        selected = position;
        track(position, 0);
    }

    /**
     * Makes one tab per page of the pager's adapter (set beforehand) and ties tabs and pages
     * together: a tap on a tab shows its page, a swipe of the pages moves the selection.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterChange);
        }
        viewPager = pager;
        watch(pager == null ? null : pager.getAdapter());
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterChange);
            selected = pager.getCurrentItem();
        }
        buildTabs();
    }

    private void watch(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    private void buildTabs() {
        strip.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TabView tab = new TabView(getContext(), title == null ? "" : title.toString());
            tab.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(page);
                    }
                    selected = page;
                    track(page, 0);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            strip.addView(tab, params);
        }
        if (viewPager != null && count > 0) {
            selected = viewPager.getCurrentItem();
        }
        track(selected, 0);
    }

    /**
     * Shows the selection between tab position and the next, offset (0 to 1) of the way along.
     */
    private void track(int position, float offset) {
        int count = strip.getChildCount();
        if (count == 0) {
            return;
        }
        if (position < 0 || position >= count) {
            position = Math.max(0, Math.min(count - 1, position));
            offset = 0;
        }
        for (int i = 0; i < count; i++) {
            TabView tab = (TabView) strip.getChildAt(i);
            if (i == position) {
                // The selected colour leaves this title from its left edge.
                tab.setFill(offset, 1f);
            } else if (i == position + 1 && offset > 0) {
                tab.setFill(0f, offset);
            } else {
                tab.setFill(0f, 0f);
            }
            tab.setSelected(i == position && offset < 0.5f || i == position + 1 && offset >= 0.5f);
        }
        strip.setIndicator(position, offset);
        scrollToTab(position, offset);
    }

    private void scrollToTab(int position, float offset) {
        View tab = strip.getChildAt(position);
        if (tab == null || tab.getWidth() == 0) {
            return;
        }
        View next = strip.getChildAt(position + 1);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (next != null) {
            center += offset * (next.getLeft() + next.getWidth() / 2f - center);
        }
        scrollTo(Math.round(center - getWidth() / 2f), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollToTab(selected, 0);
        }
    }

    /**
     * The row of tabs; it draws the line under the selected one.
     */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        void setIndicator(int tab, float along) {
            position = tab;
            offset = along;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (indicatorHeight <= 0 || tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (next != null && offset > 0) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            paint.setColor(selectedColor);
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }

    /**
     * One tab: its title in the plain colour, with the part between fill start and end (fractions
     * of the title's width) in the selected colour.
     */
    private class TabView extends View {
        private final String title;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float fillStart;
        private float fillEnd;

        TabView(Context context, String title) {
            super(context);
            this.title = title;
            paint.setTextSize(textSize);
            setContentDescription(title);
            setClickable(true);
            setMinimumHeight(Math.round(40 * getResources().getDisplayMetrics().density));
        }

        void setFill(float start, float end) {
            if (start != fillStart || end != fillEnd) {
                fillStart = start;
                fillEnd = end;
                invalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = Math.round(paint.measureText(title)) + getPaddingLeft() + getPaddingRight();
            Paint.FontMetrics metrics = paint.getFontMetrics();
            int height = Math.round(metrics.descent - metrics.ascent) + getPaddingTop()
                    + getPaddingBottom();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                    resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float textWidth = paint.measureText(title);
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - textWidth) / 2f;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float y = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
            paint.setColor(TEXT_COLOR);
            canvas.drawText(title, x, y, paint);
            if (fillEnd > fillStart) {
                canvas.save();
                canvas.clipRect(x + fillStart * textWidth, 0, x + fillEnd * textWidth, getHeight());
                paint.setColor(selectedColor);
                canvas.drawText(title, x, y, paint);
                canvas.restore();
            }
        }
    }
}
