/*
 * Checks that the picture chooser hands back a file path in the imgUrl extra for both of its
 * sources. An album pick returns the path of the picked file uri. A camera capture returns the
 * path of the file the camera wrote through the content uri the chooser gave it.
 */
package com.torrivia.alliance.activity.energy.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryChooseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
    }

    @Test
    public void albumPickReturnsThePickedImagesPath() {
        GalleryChooseActivity chooser = Robolectric.buildActivity(GalleryChooseActivity.class).setup().get();
        chooser.findViewById(R.id.ll_album).performClick();
        Intent album = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());

        shadowOf(chooser).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/poster.jpg")));
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The result is the uri's path without the file scheme.
        assertEquals("/sdcard/DCIM/poster.jpg", shadowOf(chooser).getResultIntent().getStringExtra("imgUrl"));
    }

    @Test
    public void cameraWritesThePhotoIntoTheFileWhosePathIsReturned() throws Exception {
        GalleryChooseActivity chooser = Robolectric.buildActivity(GalleryChooseActivity.class).setup().get();
        TestSupport.tap(chooser.findViewById(R.id.ll_photograph));
        Intent camera = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content uri, not a file uri.
        assertEquals("content", output.getScheme());
        // The camera writes its photo through the uri it was handed.
        try (OutputStream out = chooser.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns no data, so the chooser has to find the photo through the uri it
        // handed out.
        shadowOf(chooser).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Decoding the returned path and getting 6 by 4 shows that it names the same file the
        // content uri wrote to.
        Bitmap photo = BitmapFactory.decodeFile(shadowOf(chooser).getResultIntent().getStringExtra("imgUrl"));
        assertEquals(6, photo.getWidth());
        assertEquals(4, photo.getHeight());
    }
}
