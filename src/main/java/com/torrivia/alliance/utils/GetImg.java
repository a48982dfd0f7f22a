package com.torrivia.alliance.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.pc.ioc.inject.InjectLayer;
import com.torrivia.alliance.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo for an activity: from the gallery (result 888), the camera (666, into file_save)
 * or a crop (777); and encodes images as Base64 for upload bodies. The older screens (@InjectLayer)
 * read the gallery as 3, the camera as 1 and the crop as 2.
 */
public class GetImg {
    public static final int CAMERA = 666;
    public static final int CUT = 777;
    public static final int GALLERY = 888;
    private Activity activity;
    private final boolean older;
    public File file_save;

    public GetImg(Context context) {
        this.activity = (Activity) context;
        this.older = context.getClass().isAnnotationPresent(InjectLayer.class);
    }

    public void goToGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, older ? 3 : GALLERY);
    }

    public void goToCamera() {
        file_save = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file_save));
        activity.startActivityForResult(intent, older ? 1 : CAMERA);
    }

    /**
     * Shows the chooser at the bottom of the screen (v_choose_photo): albums opens the gallery,
     * camera the camera, cancel closes it.
     */
    public void showChooser() {
        final Dialog dialog = new Dialog(activity, R.style.DialogFullscreen);
        View view = LayoutInflater.from(activity).inflate(R.layout.v_choose_photo, null);
        Button btn_albums = (Button) view.findViewById(R.id.btn_albums);
        Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_albums.setText(R.string.albums);
        btn_camera.setText(R.string.camera);
        btn_cancel.setText(R.string.cancel);

        btn_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToGallery();
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToCamera();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        dialog.show();
    }

    /**
     * The photo's path for a gallery or camera result, or null for any other request or none.
     */
    public String getResultPath(int requestCode, Intent data) {
        switch (requestCode) {
            case GALLERY:
                return getGalleryPath(data);
            case CAMERA:
                return file_save == null ? null : file_save.getAbsolutePath();
            default:
                return null;
        }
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
     * Crops the image in place: the result is written back to the same file. A file:// uri is
     * handed to the cropper as the provider's content:// uri for that file.
     */
    public void gotoCutImage(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
        if ("file".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(uri.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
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
