/*
 * Replacement for youth banner's Banner (com.youth.banner), which no registry serves: only the
 * members the app calls, written from those calls. A strip of images that turns by itself every
 * few seconds, round and round, with a dot per image; the user can swipe it and tap an image.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int DOT_COLOR = 0xFFFFFFFF;
    private static final int DOT_COLOR_OFF = 0x80FFFFFF;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private int delayTime = 2000;
    private OnBannerListener listener;
    /** Images of the pages now shown; setImages only takes effect at the next start. */
    private List<Object> shown = new ArrayList<>();
    private boolean started;
    private boolean playing = true;
    private boolean touching;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = shown.size();
            if (count < 2 || touching) {
                return;
            }
            int page = pager.getCurrentItem();
            if (page >= count) {
                // The copy at either end stands for the same image as a page in the middle.
                page -= count;
                pager.setCurrentItem(page, false);
            }
            pager.setCurrentItem(page + 1, true);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showDot(toImage(page));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int count = shown.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int page = pager.getCurrentItem();
                    if (page == 0) {
                        pager.setCurrentItem(count, false);
                    } else if (page == count + 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * The images to show, in order; each item goes to the image loader as it is (e.g. a URL).
     */
    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /**
     * Animates page changes with a new instance of the given transformer class.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + transformer, e);
        }
        return this;
    }

    /**
     * Time each image stays before the next, in milliseconds.
     */
    public Banner setDelayTime(int millis) {
        delayTime = millis;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        listener = bannerListener;
        return this;
    }

    /**
     * Builds the pages from the images set so far and starts turning them. It may be called again
     * with new images; the banner then starts over from the first.
     */
    public Banner start() {
        handler.removeCallbacks(autoPlay);
        shown = new ArrayList<>(images);
        pager.setAdapter(new Pages());
        pager.setCurrentItem(shown.size() > 1 ? 1 : 0, false);
        dots.removeAllViews();
        if (shown.size() > 1) {
            for (int i = 0; i < shown.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                dots.addView(dot, params);
            }
        }
        showDot(0);
        started = true;
        schedule();
        return this;
    }

    private void schedule() {
        handler.removeCallbacks(autoPlay);
        if (started && playing && !touching && shown.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlay, delayTime);
        }
    }

    public void startAutoPlay() {
        playing = true;
        schedule();
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlay);
    }

    private void showDot(int image) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == image ? DOT_COLOR : DOT_COLOR_OFF);
            dots.getChildAt(i).setBackground(circle);
        }
    }

    /**
     * Image index of a page. With two images or more, a copy of the last image comes before the
     * first and a copy of the first after the last, so that the strip turns round without a jump.
     */
    private int toImage(int page) {
        int count = shown.size();
        return count < 2 ? page : (page - 1 + count) % count;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            handler.removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        private final List<Object> pageImages = shown;

        @Override
        public int getCount() {
            return pageImages.size() < 2 ? pageImages.size() : pageImages.size() + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            final int image = toImage(page);
            Context context = container.getContext();
            ImageView view = imageLoader != null
                    ? imageLoader.createImageView(context) : new ImageView(context);
            if (imageLoader != null) {
                imageLoader.displayImage(context, pageImages.get(image), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(image);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }
}
