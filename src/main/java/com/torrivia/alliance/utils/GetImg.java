package com.torrivia.alliance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo for an activity: from the gallery (result 888), the camera (666, into file_save)
 * or a crop (777); and encodes images as Base64 for upload bodies. The older (@InjectLayer)
 * screens wait for other request codes: camera 1, crop 2, gallery 3.
 */
public class GetImg {
    public static final int CAMERA = 666;
    public static final int CUT = 777;
    public static final int GALLERY = 888;
    private Activity activity;
    public File file_save;
    /** Whether the activity is one of the older screens. */
    private final boolean older;

    public GetImg(Context context) {
        this.activity = (Activity) context;
        this.older = context.getClass().isAnnotationPresent(com.android.pc.ioc.inject.InjectLayer.class);
    }

    public void goToGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, older ? 3 : GALLERY);
    }

    public void goToCamera() {
        file_save = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_save));
        activity.startActivityForResult(intent, older ? 1 : CAMERA);
    }

    /**
     * The file path of the gallery's result, or null when there is none.
     */
    public String getGalleryPath(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, column, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Crops the image in place: the result is written back to the same uri.
     */
    public void gotoCutImage(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, older ? 2 : CUT);
    }

    public Bitmap getBitmapFromUri(Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static String getByteByPath(String path) {
        return getByteByBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * The bitmap as JPEG in Base64, or "" for no bitmap.
     */
    public static String getByteByBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
