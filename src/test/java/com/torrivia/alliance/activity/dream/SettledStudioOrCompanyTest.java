/*
 * Settles a studio or a campus company in from the workshops home. The add action opens a dialog:
 * its negative button leads to the studio form and its positive button to the company form, and
 * both use the same form activity and save path. The tests fill the form's text fields and feed
 * back results from the gallery, the label picker and the photo album. They then read the save
 * request's JSON body and the latest toast. Each test starts with fresh preferences, a signed-in
 * student and two served labels.
 */
package com.torrivia.alliance.activity.dream;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.dream.settled.SettledStudioOrCompanyActivity;
import com.torrivia.alliance.activity.dream.settled.SettledTypeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.activity.dream.DreamLabels.LABELS;
import static com.torrivia.alliance.activity.dream.DreamTestData.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settling in from the workshops home: as a studio or as a campus company.
 */
@RunWith(RobolectricTestRunner.class)
public class SettledStudioOrCompanyTest {
    private static final String SAVE = "/v1/workshop/Workshop/createWorkshop/save";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        DreamTestData.signInStudent();
        server.answer(LABELS, ok("{\"labelList\":[{\"labelName\":\"Design\",\"labelId\":\"L1\"},{\"labelName\":\"Games\",\"labelId\":\"L2\"}]}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps add on the workshops home and answers the dialog with one of its two buttons. */
    private SettledStudioOrCompanyActivity settleAs(int button) {
        DreamActivity home = Robolectric.buildActivity(DreamActivity.class).setup().get();
        home.findViewById(R.id.title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return Robolectric.buildActivity(SettledStudioOrCompanyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills the five text fields. The phone is a parameter so that a test can supply an invalid
     * one.
     */
    private static void fill(SettledStudioOrCompanyActivity form, String phone) {
        ((EditText) form.findViewById(R.id.et_studio_name)).setText("Pixel Studio");
        ((EditText) form.findViewById(R.id.et_choose_studio_address_info)).setText("Hall 3");
        ((EditText) form.findViewById(R.id.et_studio_desc)).setText("We draw games");
        ((EditText) form.findViewById(R.id.et_studio_introduce)).setText("Game art");
        ((EditText) form.findViewById(R.id.et_choose_studio_phone)).setText(phone);
    }

    @Test
    public void studioSettlesInWithItsCoverAndLabels() throws Exception {
        SettledStudioOrCompanyActivity form = settleAs(R.id.btn_dialog_negative);
        assertEquals("入驻工作室", ((TextView) form.findViewById(R.id.title_txt)).getText().toString());
        fill(form, "13900139000");
        form.findViewById(R.id.iv_initiate).performClick();
        Intent toGallery = shadowOf(form).getNextStartedActivity();
        // The cover comes back as an imgUrl path extra, the same shape the gallery chooser
        // returns.
        shadowOf(form).receiveResult(toGallery, Activity.RESULT_OK, new Intent().putExtra("imgUrl", DreamPictures.photo()));
        form.findViewById(R.id.tv_choose_studio_type).performClick();
        Intent toLabels = shadowOf(form).getNextStartedActivity();
        // Rows 0 and 1 are Design and Games, the two labels served in setUp, and they are sent by
        // id as "L1,L2".
        SettledTypeActivity picker = DreamLabels.pick(toLabels, 0, 1);
        DreamLabels.deliver(form, toLabels, picker);
        assertEquals("Design,Games", ((TextView) form.findViewById(R.id.tv_choose_studio_type)).getText().toString());

        form.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(form::isFinishing);
        JSONObject sent = new JSONObject(server.last(SAVE).body);
        // Studio saves are sent with kind "0"; the company case below sends "2".
        assertEquals("0", sent.getString("kind"));
        // The user id and university id are not typed into the form, so they come from the
        // signed-in user.
        assertEquals("1", sent.getString("sysFrontUserId"));
        assertEquals("u9", sent.getString("sysUnivId"));
        assertEquals("Pixel Studio", sent.getString("name"));
        assertEquals("L1,L2", sent.getString("type"));
        assertEquals("13900139000", sent.getString("phone"));
        // The text of the introduce field is sent as mianBusi.
        assertEquals("Game art", sent.getString("mianBusi"));
        // Only that a cover was sent is checked, not what it contains.
        assertFalse(sent.getString("images").isEmpty());
        assertEquals("提交成功,请等待工作人员审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyFormRefusesABadPhoneAndAMissingLicenceAndShowsTheServersRefusal() throws Exception {
        SettledStudioOrCompanyActivity form = settleAs(R.id.btn_dialog_positive);
        assertEquals("入驻校园公司", ((TextView) form.findViewById(R.id.title_txt)).getText().toString());
        // "12345" fails the phone check, which refuses the save before any request is made.
        fill(form, "12345");
        form.findViewById(R.id.title_right).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_choose_studio_phone)).setText("13900139000");
        // A cover alone is not enough for a company: even with it, the form still asks for a
        // business licence photo.
        form.findViewById(R.id.iv_initiate).performClick();
        Intent toGallery = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(toGallery, Activity.RESULT_OK, new Intent().putExtra("imgUrl", DreamPictures.photo()));
        form.findViewById(R.id.title_right).performClick();
        assertEquals("请上传营业照", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertNull(server.last(SAVE));

        // The licence is picked through a dialog's album button and comes back as a file uri in
        // the result data, not as the path extra the cover used.
        form.findViewById(R.id.iv_add_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_albums).performClick();
        Intent toAlbum = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(toAlbum, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(new java.io.File(DreamPictures.photo()))));
        // Answers the save with a failure code so that the form's handling of a server refusal can
        // be checked.
        server.answer(SAVE, "{\"code\":\"-1\",\"message\":\"名称已被使用\",\"data\":{}}");
        form.findViewById(R.id.title_right).performClick();
        // The server's own message is shown as the toast, and the form stays open.
        TestSupport.idleUntil(() -> "名称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", new JSONObject(server.last(SAVE).body).getString("kind"));
        assertFalse(form.isFinishing());
    }
}
