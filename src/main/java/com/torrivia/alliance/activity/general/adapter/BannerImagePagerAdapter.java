package com.torrivia.alliance.activity.general.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of pictures, one per image address. As a banner (two-argument constructor) each picture
 * fills its page cropped; in big-picture mode each is shown whole and a tap closes the hosting
 * screen. activity.energy.BannerImagePagerAdapter is the banner form under its package's name.
 */
public class BannerImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;
    private boolean bigMode;

    public BannerImagePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    /**
     * @param bigMode true for the full-screen viewer: whole pictures, tap to close
     */
    public BannerImagePagerAdapter(Context context, ArrayList<String> urls, boolean bigMode) {
        this(context, urls);
        this.bigMode = bigMode;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (bigMode) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(urls.get(position)).dontAnimate()
                    .placeholder(R.drawable.default_img).error(R.drawable.default_img)
                    .fitCenter().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(urls.get(position)).dontAnimate()
                    .placeholder(R.drawable.default_img).error(R.drawable.default_img)
                    .centerCrop().into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
