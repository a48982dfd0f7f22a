/*
 * Replacement for youth banner's ImageLoader (com.youth.banner.loader), which no registry serves:
 * written from the app's calls (its GImageLoader extends this). It makes each page's image view and
 * shows an image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Shows the image at path (whatever the app put in Banner.setImages, e.g. a URL) in imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Makes the view of one page; the default fills the page and crops the image to it.
     */
    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
