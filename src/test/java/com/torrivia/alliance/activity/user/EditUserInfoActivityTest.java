/*
 * Tests the profile editor, which takes the details the profile page passes as extras and the
 * stored user's nickname, sex and portrait. Saving checks the fields, posts them to the edit
 * endpoint, shows a toast and finishes with RESULT_OK. Changing the portrait goes from camera to
 * crop through a content uri, then to an edit request that carries the new portrait. Each test
 * opens the screen through open, so the stored user and the extras are in place before the
 * activity is built.
 */
package com.torrivia.alliance.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The user strings passed in are flat JSON, so replace changes only the closing brace and adds
     * headPortrait as the last field.
     */
    private EditUserInfoActivity open(String user, Intent intent) {
        // The profile page sends its last details; the stored user has a head portrait.
        SharePreferenceUtils.getInstance().putUserString(user.replace("}", ",\"headPortrait\":\"h.png\"}"));
        intent.putExtra("tutor_detail_photo", "p.png");
        return Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void savingSendsTheEditedProfileAndCloses() throws Exception {
        // These extras fill the birthday shown and the introduction text.
        Intent intent = new Intent().putExtra("birth_day", "2000-01-02").putExtra("remarks", "爱跑步");
        EditUserInfoActivity screen = open("{\"userId\":\"1\",\"userType\":\"0\",\"nickName\":\"小明\",\"sex\":\"0\"}", intent);
        assertTrue(Shown.text(screen).contains("2000-01-02"));
        assertEquals("爱跑步", ((EditText) screen.findViewById(R.id.et_user_introduce)).getText().toString());
        assertEquals("小明", ((EditText) screen.findViewById(R.id.et_user_nickname)).getText().toString());
        type(screen, R.id.et_user_nickname, "大明");
        type(screen, R.id.et_user_introduce, "爱读书");
        // Choosing female is expected to send sex "1"; the stored sex was "0".
        screen.findViewById(R.id.rb_user_female).performClick();
        // The birthday picker opens at today; confirming takes that date.
        screen.findViewById(R.id.ll_birthday).performClick();
        Shown.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getString(R.string.confirm)).performClick();
        // Today's date is formatted the way the request sends it, as in "2000-01-02".
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        screen.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(screen::isFinishing);

        JSONObject sent = new JSONObject(server.last("/v1/user/info/edit").body);
        assertEquals("大明", sent.getString("nickName"));
        assertEquals("1", sent.getString("sex"));
        assertEquals(today, sent.getString("birthday"));
        assertEquals("爱读书", sent.getString("introduction"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNicknameAndATutorsMissingTitleAreRefused() throws Exception {
        // A tutor-type extra with an empty job title makes the title field required for this tutor
        // user.
        Intent intent = new Intent().putExtra("user_tutor_type", "2").putExtra("user_tutor_job", "");
        EditUserInfoActivity screen = open("{\"userId\":\"1\",\"userType\":\"1\",\"nickName\":\"李老师\",\"sex\":\"1\"}", intent);
        // The blank title is refused before the nickname is checked, so the nickname is cleared
        // only after the title toast is seen.
        type(screen, R.id.et_user_post, "");
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("职位头衔不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_user_nickname, "");
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aCameraPhotoIsCroppedThroughTheProviderAndSentAsTheHeadPortrait() throws Exception {
        EditUserInfoActivity screen = open("{\"userId\":\"1\",\"userType\":\"0\",\"nickName\":\"小明\",\"sex\":\"0\"}", new Intent());
        // The portrait row opens a dialog whose camera button starts the camera for a result.
        TestSupport.tap(screen.findViewById(R.id.ll_user_header));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The camera result comes back with no data intent, and the screen then starts the crop
        // step.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri photo = crop.getData();
        // The crop input is a content uri, the same uri is its output, and write permission is
        // granted so the cropper can write there.
        assertEquals("content", photo.getScheme());
        assertEquals(photo, crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        assertEquals(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The test is the cropper: it writes its picture through the uri it was given.
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result is sent only once the picture exists at the uri, and the screen then
        // sends an edit with a non-empty headPortrait.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // The edit request arrives later, so the test waits for it instead of asserting at once.
        TestSupport.idleUntil(() -> server.last("/v1/user/info/edit") != null);
        assertFalse(new JSONObject(server.last("/v1/user/info/edit").body).getString("headPortrait").isEmpty());
    }
}
