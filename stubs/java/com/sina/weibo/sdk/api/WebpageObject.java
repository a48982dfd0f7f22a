/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A web page attached to a Weibo post.
 */
public class WebpageObject {
    /** Names this object uniquely, e.g. Utility.generateGUID(). */
    public String identify;
    public String title;
    public String description;
    /** Address the attachment opens. */
    public String actionUrl;
    public String defaultText;
    private byte[] thumbData;

    /**
     * Takes the thumbnail, kept as JPEG bytes (the bitmap itself is not kept).
     */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
