package com.torrivia.alliance.activity.dream;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A small picture on disk, as the gallery or the camera would leave one for the forms to upload.
 */
final class DreamPictures {
    private DreamPictures() {
    }

    static String photo() throws IOException {
        File file = File.createTempFile("dream", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
