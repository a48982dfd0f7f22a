/*
 * Checks each shared screen from an intent like the one its callers send. It covers the picture
 * viewer's starting page, page counter and tap-to-close, the text input dialog's title, counter,
 * limit and returned result, and the report screen's posted reason. A signed-in user is written
 * straight into preferences, and a local BackendServer answers the report request.
 */
package com.torrivia.alliance.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared screens: picture viewer, text input dialog, report. */
@RunWith(RobolectricTestRunner.class)
public class GeneralScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // The user record is stored directly as JSON with an id, a type and a token.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pictureViewerOpensAtTheTappedPictureCountsPagesAndClosesOnTap() {
        // As a comment's picture grid sends it: all pictures and the tapped one, counted from 1.
        Intent intent = new Intent().putStringArrayListExtra("bigBitmapUrl",
                new ArrayList<>(Arrays.asList("http://img/1.png", "http://img/2.png", "http://img/3.png")))
                .putExtra("imgId", 2);
        BigBitmapModeActivity screen = Robolectric.buildActivity(BigBitmapModeActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_bigbitemap_banner);
        // imgId counts from 1, so picture 2 is pager index 1 and the counter reads 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Shown.text(screen).contains("2/3"));
        // Index 2 is the third picture, shown as 3/3.
        pager.setCurrentItem(2);
        assertTrue(Shown.text(screen).contains("3/3"));
        // Tapping the picture's page finishes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textInputReturnsTheTypedReason() {
        // Type 17 titles the dialog with the application reason, and the prefilled old text of
        // three characters reads 3 / 200.
        Intent intent = new Intent().putExtra("reason", "旧理由").putExtra("reason_type", 17);
        EditDialogActivity screen = Robolectric.buildActivity(EditDialogActivity.class, intent).setup().get();
        assertTrue(Shown.text(screen).contains("申请理由"));
        assertTrue(Shown.text(screen).contains("3 / 200"));
        ((EditText) screen.findViewById(R.id.et_edit_desc)).setText("带过十个新生");
        screen.findViewById(R.id.tv_edit_confirm).performClick();
        // The typed text goes back under the same reason key with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("带过十个新生", shadowOf(screen).getResultIntent().getStringExtra("reason"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textInputRefusesTextOverItsLimit() {
        // Type 210 is complaint text, limited to 100 characters.
        EditDialogActivity screen = Robolectric.buildActivity(EditDialogActivity.class,
                new Intent().putExtra("reason_type", 210)).setup().get();
        assertTrue(Shown.text(screen).contains("投诉内容"));
        ((EditText) screen.findViewById(R.id.et_edit_desc)).setText(new String(new char[101]).replace('\0', '差'));
        // The text set above is 101 copies of one character, one over the limit, so confirm toasts
        // and the dialog stays open.
        screen.findViewById(R.id.tv_edit_confirm).performClick();
        assertEquals("投诉内容不能大于100字", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void reportSendsThePickedReasonForThePost() throws Exception {
        Intent intent = new Intent().putExtra("complain_type", "06004").putExtra("complainId", "p1");
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        assertTrue(Shown.text(screen).contains("泄露隐私"));
        // Row 2 of the reason list is the one whose text is sent as content.
        Shown.tap((ListView) screen.findViewById(R.id.lv_report), 2);
        screen.findViewById(R.id.btn_report_confirm).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/dynamic/dynamic/complaints/save").body);
        assertEquals("淫秽色情", sent.getString("content"));
        assertEquals("p1", sent.getString("complainId"));
        // The complaint type and id from the intent are echoed in the body.
        assertEquals("06004", sent.getString("type"));
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }
}
