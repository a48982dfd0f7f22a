package com.torrivia.alliance.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the home banner's pictures with Glide: the default picture shows while one loads and
 * when it fails.
 */
public class GImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().dontAnimate()
                .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(imageView);
    }
}
