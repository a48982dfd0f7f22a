/*
 * Glide transformation that copies each loaded bitmap into a new ARGB_8888 bitmap of the same size
 * with its corners rounded. The corner radius is 4 dp, converted to pixels once in the constructor
 * from the screen density.
 */
package com.torrivia.alliance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds an image's corners (4 dp).
 */
public class GlideRoundImage extends BitmapTransformation {
    private float radius;

    public GlideRoundImage(Context context) {
        super(context);
        // For example, a density of 3 gives a radius of 12 px.
        radius = context.getResources().getDisplayMetrics().density * 4;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // A pooled bitmap of the source's size is reused when Glide has one; otherwise a new one
        // is allocated.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        // With a CLAMP shader each source pixel is drawn at its own place, so the rounded rect
        // copies the image and leaves the cut corners transparent.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        new Canvas(result).drawRoundRect(new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the cache key, so results for different densities are kept
        // apart, e.g. 12 px gives the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
