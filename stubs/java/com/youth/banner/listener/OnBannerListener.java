/*
 * Replacement for youth banner's OnBannerListener (com.youth.banner.listener), which no registry
 * serves: only the members the app calls, written from those calls.
 */
package com.youth.banner.listener;

/**
 * Hears taps on the banner's pages.
 */
public interface OnBannerListener {

    /**
     * @param position index of the tapped image in the list given to Banner.setImages
     */
    void OnBannerClick(int position);
}
