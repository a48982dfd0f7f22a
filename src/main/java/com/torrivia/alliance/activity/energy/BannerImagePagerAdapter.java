package com.torrivia.alliance.activity.energy;

import android.content.Context;

import java.util.List;

/**
 * The camp screens' name for the banner of general.adapter.BannerImagePagerAdapter: one cropped
 * picture per image address.
 */
public class BannerImagePagerAdapter extends com.torrivia.alliance.activity.general.adapter.BannerImagePagerAdapter {

    public BannerImagePagerAdapter(Context context, List<String> urls) {
        super(context, urls);
    }
}
