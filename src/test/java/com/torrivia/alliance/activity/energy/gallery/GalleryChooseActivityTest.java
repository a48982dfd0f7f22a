package com.torrivia.alliance.activity.energy.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torrivia.alliance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryChooseActivityTest {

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
        assertEquals("/sdcard/DCIM/poster.jpg", shadowOf(chooser).getResultIntent().getStringExtra("imgUrl"));
    }
}
