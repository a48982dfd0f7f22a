/*
 * Builds one ImageView per page when the pager asks, loads its picture with Glide, and removes the
 * view again in destroyItem. instantiateItem returns the view itself, so isViewFromObject matches
 * a page by identity.
 */
package com.torrivia.alliance.activity.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.utils.Tools;

import java.util.List;

/**
 * The older home screen's banner: one cropped picture per ImageBean; a tap opens the banner's
 * jump address in a browser, when it has one.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImageBean> banners;

    public ImagePagerAdapter(Context context, List<ImageBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an error.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The page shows default_img while the picture loads and when the load fails; dontAnimate
        // skips Glide's fade.
        Glide.with(context).load(banners.get(position).getBannerPictureUrl()).dontAnimate()
                .placeholder(R.drawable.default_img).error(R.drawable.default_img)
                .centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = banners.get(position).getBannerJumpUrl();
                if (!Tools.isNull(url)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // BROWSABLE limits the handlers to those that accept links opened from a
                        // browser.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // No app can open the address: the tap does nothing.
                    }
                }
            }
        });
        // The view is added to the container before it is returned, and destroyItem later removes
        // that same object.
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
