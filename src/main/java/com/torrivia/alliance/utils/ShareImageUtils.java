/*
 * Turns images into small, size-limited bitmaps for sharing, and writes bitmaps to disk.
 * getLocalOrNetBitmap reads the whole resource behind a URL into memory, decodes it and hands it
 * to transImage. transImage scales wide images down to the target width and passes the result to
 * getImage. getImage returns bitmaps already under the kilobyte limit unchanged; otherwise it
 * crops a centered region of up to toWidth on each side and hands it to saveImage, which lowers
 * JPEG quality and, if needed, re-decodes at half size. Several steps recycle their input bitmap,
 * so callers must not reuse a bitmap after passing it in.
 */
package com.torrivia.alliance.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

// 分享时候缩略图设置 100 ＊ 100
public class ShareImageUtils {
    /**
     * Returns null when the URL is malformed or reading fails, since MalformedURLException is an
     * IOException. A body that fails to decode also ends as null, because transImage catches the
     * resulting exception. The decoded image is shrunk to 100 px wide with a 100 KB limit.
     */
    public static Bitmap getLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            URL url1 = new URL(url);
            in = new BufferedInputStream(url1.openStream(),
                    1024);

            // The full body is buffered in memory first because decodeByteArray works on a
            // complete byte array.
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            // Flush pushes the last buffered bytes into dataStream; without it, up to 1024
            // trailing bytes could be missing from data.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            bitmap = transImage(bitmap,100,100);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;

    }

    //    按正方形裁切图片
    public static Bitmap scareType(Bitmap bitmap) {
        // Takes a centered window of at most 100×100 from the source and stretches it to fill a
        // 100×100 RGB_565 bitmap. A 300×200 source gives left 100 and top 50, so the rectangle is
        // (100,50)-(200,150). A source shorter than 100 on a side is scaled up on that side, and
        // the input is not recycled.
        Bitmap bmp;
        int x = 100, y = 100;
        bmp = Bitmap.createBitmap(x, y, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        int top, left, right, bottom;
        if (bitmap.getWidth() > x) {
            left = (int) (0.5f * (bitmap.getWidth() - x));
            right = left + x;
        } else {
            left = 0;
            right = bitmap.getWidth();
        }
        if (bitmap.getHeight() > y) {
            top = (int) (0.5f * (bitmap.getHeight() - y));
            bottom = top + y;
        } else {
            top = 0;
            bottom = bitmap.getHeight();
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, new Rect(left, top, right, bottom), new RectF(
                0, 0, bmp.getWidth(), bmp.getHeight()), paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bmp;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream; neither stream is closed
     * here.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    // 质量适当压缩图片
    public static Bitmap transImage(Bitmap bitmap, int toWidth, int max) {
        // Only images wider than toWidth are scaled, uniformly, so that the width becomes toWidth:
        // a 400×300 image with toWidth 100 gives sc 4 and a 100×75 bitmap. Narrower images go to
        // getImage unscaled. Any exception, including the one a null bitmap causes, is caught and
        // yields null.
        Bitmap image = null;
        try {
            if (bitmap.getWidth() > toWidth) {
                float sc = bitmap.getWidth() / (toWidth * 1.0f);

                // The int casts truncate, so a 250×155 image at toWidth 100 (sc 2.5) becomes
                // 100×62.
                int newwidth = (int) (bitmap.getWidth() / sc);
                int newheight = (int) (bitmap.getHeight() / sc);
                // 计算缩放比例
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                float scaleWidth = ((float) newwidth) / width;
                float scaleHeight = ((float) newheight) / height;
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // 得到新的图片
                Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                        false);

                // The source is recycled once the scaled copy exists, so callers must not draw it
                // afterwards.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                image = getImage(bm, toWidth, max);
            } else {
                image = getImage(bitmap, toWidth, max);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }

    // 转成正方形
    public static Bitmap getImage(Bitmap bitmap, int toWidth, int max) {
        // sizeKb measures decoded pixel memory, not file size: a 100×75 bitmap at 4 bytes per
        // pixel is 30000 bytes, which is 29 KB, so with max 100 it is returned as is.
        if (bitmap != null) {
            int sizeKb = bitmap.getByteCount() / 1024;
            if (sizeKb < max) {
                return bitmap;
            }
            int x = toWidth;
            int top, left, right, bottom;
            int w, h;
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            // The target is always toWidth×toWidth in RGB_565, but the crop is drawn at its own
            // size into the top-left corner, so a 100×62 source covers only the upper 62 rows.
            Bitmap bmp = Bitmap.createBitmap(x, x, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            if (w > x) {
                left = (int) (0.5f * (w - x));
                right = left + x;
            } else {
                left = 0;
                right = w;
            }
            if (h > x) {
                top = (int) (0.5f * (h - x));
                bottom = top + x;
            } else {
                top = 0;
                bottom = h;
            }
            try {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                canvas.drawBitmap(bitmap, new Rect(left, top, right, bottom),
                        new RectF(0, 0, right - left, bottom - top), paint);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                // The source is recycled after drawing; the new bitmap goes on to saveImage, which
                // may return it or a smaller copy.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap = saveImage(bmp, max);
        }
        return bitmap;
    }


    /**
     * Quality starts at 100 and drops by 4 while the JPEG exceeds size KB, going no lower than 4.
     * With a limit of 100 and a 300 KB first pass, it tries 96, 92 and so on. The bitmap itself is
     * unchanged by this loop; only the bytes left in stream are used later.
     */
    public static Bitmap saveImage(Bitmap bitmap, long size) {
        //不可直接在界面调用
        int quality = 100;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        int jpegKb = stream.toByteArray().length / 1024;
        // 循环判断压缩后图片是否大于size kb,大于继续压缩
        while (jpegKb > size && quality > 4) {
            // 重置baos即让下一次写入覆盖之前的内容
            stream.reset();
            quality = quality - 4;
            // 每次都减少4
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            jpegKb = stream.toByteArray().length / 1024;
        }
        // The next decision uses the PNG size of the original bitmap, not the JPEG size. If that
        // PNG fits within size, the original is returned and the JPEG bytes are dropped.
        byte[] bytes = bitmapToByteArray(bitmap, false);
        int pngKb = bytes.length / 1024;
        if (pngKb > size) {
            Bitmap resultBitmap = null;

            // Each pass decodes the last JPEG bytes with inSampleSize 2, which halves width and
            // height, in RGB_565. The loop ends once a decode succeeds and its PNG encoding is
            // within size.
            while (resultBitmap == null || bitmapToByteArray(resultBitmap, false).length / 1024 > size) {

                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inDither = false;
                op.inPreferredConfig = null;
                op.inJustDecodeBounds = false;
                op.inPurgeable = true;
                op.inSampleSize = 2;
                op.inInputShareable = true;
                op.inPreferredConfig = Bitmap.Config.RGB_565;
                ByteArrayInputStream isBm = new ByteArrayInputStream(stream.toByteArray());
                resultBitmap = BitmapFactory.decodeStream(isBm, null, op);
                try {
                    // Closing a ByteArrayOutputStream has no effect, so stream.toByteArray still
                    // returns the same bytes on a later pass.
                    stream.close();
                    isBm.close();
                } catch (IOException e) {
                }

            }
            // The original is recycled only on this path; the caller receives the decoded copy
            // instead.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return resultBitmap;
        } else {
            return bitmap;
        }
    }

    public static File saveImage(String path, Bitmap bitmap) {
        // path must contain a '/': everything before the last one is created as the directory, and
        // with no '/' lastIndexOf gives -1 and substring throws. A failed mkdirs returns null.
        File dirsFile = new File(path.substring(0, path.lastIndexOf("/")));
        if (!dirsFile.exists()) {
            if (!dirsFile.mkdirs()) { //创建文件夹
                return null;
            }
        }
        File file = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(stream.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Write errors are only printed; the File built from path is returned whether or not the
        // bytes reached disk.
        file = new File(path);

        return file;
    }


    /**
     * Returns null for a null or recycled bitmap. PNG is lossless, so the quality 100 argument
     * does not change the bytes. With needRecycle false the bitmap stays usable, which saveImage
     * relies on when it measures sizes.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null || bitmap.isRecycled()) return null;

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }

        return result;
    }
}
