/*
 * Checks the two upgrade paths that a workshop admin starts from the page's level-up tool.
 * tapUpgrade serves an admin page of the given kind and a status reply, waits for the admin strip,
 * taps upgrade, and waits until the status request has been sent and a dialog is showing. For kind
 * "0", a DesignDialog leads to LevelUpReasonActivity, which rejects an empty reason and otherwise
 * posts to SAVE. For kind "1", the dialog leads to DreamLevelUPActivity, whose form will not
 * submit without a business photo and then posts pictures, a label and texts. Each test reads the
 * posted JSON back with server.last(SAVE).
 */
package com.torrivia.alliance.activity.dream;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.dream.settled.SettledTypeActivity;
import com.torrivia.alliance.view.DesignDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.BackendServer;

import static com.torrivia.alliance.activity.dream.DreamLabels.LABELS;
import static com.torrivia.alliance.activity.dream.DreamTestData.ONE;
import static com.torrivia.alliance.activity.dream.DreamTestData.ok;
import static com.torrivia.alliance.activity.dream.DreamTestData.workshop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upgrade requests from a workshop's page: a reason alone, or the full upgrade form.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamLevelUpTest {
    /**
     * The upgrade tap sends a request here, and tapUpgrade waits until it has gone out.
     */
    private static final String STATUS = "/v1/workshop/Workshop/doEvents/status";
    /**
     * Both upgrade paths post to this same path, so each test reads its own request from it.
     */
    private static final String SAVE = "/v1/workshop/Workshop/doWorkshopEvents/save";
    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared preferences mean that the student stored next is the only signed-in user.
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        DreamTestData.signInStudent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page of a workshop of this kind as its admin and taps upgrade. */
    private DreamDetailsActivity tapUpgrade(String kind) throws Exception {
        // The status reply repeats the kind, with status "1". Both replies are served before the
        // page is built.
        server.answer(ONE, workshop(kind, "1"));
        server.answer(STATUS, ok("{\"kind\":\"" + kind + "\",\"status\":\"1\"}"));
        DreamDetailsActivity detail = Robolectric.buildActivity(DreamDetailsActivity.class,
                new Intent().putExtra("dream_id", "w1").putExtra("dream_kind", kind)).setup().get();
        // ll_adm only becomes visible once the page has read adminYN "1", so the tap comes after
        // the page knows the student is admin.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.ll_adm).getVisibility() == android.view.View.VISIBLE);
        detail.findViewById(R.id.ll_level_up).performClick();
        // Both conditions are needed: the dialog follows the status request, and getLatestDialog
        // may be null or not yet showing before then.
        TestSupport.idleUntil(() -> server.last(STATUS) != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    @Test
    public void studioAsksToBecomeAWorkshopWithAReason() throws Exception {
        DreamDetailsActivity detail = tapUpgrade("0");
        Dialog choice = ShadowDialog.getLatestDialog();
        // Kind "0" gets a DesignDialog, and its tv_confirm button leads on.
        assertEquals(DesignDialog.class, choice.getClass());
        choice.findViewById(R.id.tv_confirm).performClick();
        // The reason screen starts straight from the confirm, so its intent is read without
        // waiting.
        Intent toReason = shadowOf(detail).getNextStartedActivity();

        LevelUpReasonActivity reason = Robolectric.buildActivity(LevelUpReasonActivity.class, toReason).setup().get();
        // Submitting an empty reason only shows a toast. The null from server.last(SAVE) shows
        // that no request went out.
        reason.findViewById(R.id.title_right).performClick();
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(SAVE));
        ((EditText) reason.findViewById(R.id.et_level_up_reason)).setText("We have ten members now");
        reason.findViewById(R.id.title_right).performClick();
        // The reason screen finishes after a successful reply, so isFinishing marks the end of the
        // round trip.
        TestSupport.idleUntil(reason::isFinishing);
        JSONObject sent = new JSONObject(server.last(SAVE).body);
        assertEquals("w1", sent.getString("workshopMainId"));
        // kindFront is the current kind "0" and kindEnd is "1", the kind asked for.
        assertEquals("0", sent.getString("kindFront"));
        assertEquals("1", sent.getString("kindEnd"));
        // The phone comes from workshop()'s phone field, because the stored student has none.
        assertEquals("13800138000", sent.getString("phone"));
        assertEquals("We have ten members now", sent.getString("requestResult"));
        assertEquals("提交请求成功,请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workshopSendsTheUpgradeFormWithItsPicturesLabelsAndAddress() throws Exception {
        // Labels are served in advance, because the label picker opened later loads them from
        // LABELS.
        server.answer(LABELS, ok("{\"labelList\":[{\"labelName\":\"Design\",\"labelId\":\"L1\"}]}"));
        DreamDetailsActivity detail = tapUpgrade("1");
        // For kind "1", the dialog's positive button opens the upgrade form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Intent toForm = shadowOf(detail).getNextStartedActivity();
        assertEquals(DreamLevelUPActivity.class.getName(), toForm.getComponent().getClassName());

        DreamLevelUPActivity form = Robolectric.buildActivity(DreamLevelUPActivity.class, toForm).setup().get();
        assertEquals("升级绘梦工场", ((TextView) form.findViewById(R.id.title_txt)).getText().toString());
        ((EditText) form.findViewById(R.id.et_studio_name)).setText("Pixel Factory");
        // Tapping the initiate picture starts a gallery screen. Its result is faked with an imgUrl
        // that points to a fresh PNG from DreamPictures.
        form.findViewById(R.id.iv_initiate).performClick();
        Intent toGallery = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(toGallery, Activity.RESULT_OK, new Intent().putExtra("imgUrl", DreamPictures.photo()));
        form.findViewById(R.id.tv_choose_studio_type).performClick();
        Intent toLabels = shadowOf(form).getNextStartedActivity();
        // Picks position 0, the only label (id L1), and hands the picker's result back to the
        // form.
        SettledTypeActivity picker = DreamLabels.pick(toLabels, 0);
        DreamLabels.deliver(form, toLabels, picker);
        ((EditText) form.findViewById(R.id.et_choose_studio_address_info)).setText("Hall 3");
        ((EditText) form.findViewById(R.id.et_studio_apply_reason)).setText("Registered last month");
        ((EditText) form.findViewById(R.id.et_studio_desc)).setText("Game art factory");
        ((EditText) form.findViewById(R.id.et_studio_introduce)).setText("Game art");
        form.findViewById(R.id.title_right).performClick();
        // Every field is filled except the business photo, so submitting only shows the 请上传营业照
        // toast.
        assertEquals("请上传营业照", ShadowToast.getTextOfLatestToast());

        // The business photo goes through a dialog's albums button. Its result arrives as a file
        // URI in the intent's data.
        form.findViewById(R.id.iv_add_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_albums).performClick();
        Intent toAlbum = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(DreamPictures.photo()))));
        form.findViewById(R.id.title_right).performClick();
        // The form finishes after the save succeeds, and only then is the request read.
        TestSupport.idleUntil(form::isFinishing);
        JSONObject sent = new JSONObject(server.last(SAVE).body);
        // A kind-1 workshop asks for kind "3", and L1 is sent as type.
        assertEquals("1", sent.getString("kindFront"));
        assertEquals("3", sent.getString("kindEnd"));
        assertEquals("Pixel Factory", sent.getString("name"));
        assertEquals("L1", sent.getString("type"));
        assertEquals("Registered last month", sent.getString("requestResult"));
        // The two pictures are only checked for being non-empty.
        assertFalse(sent.getString("images").isEmpty());
        assertFalse(sent.getString("busLicnese").isEmpty());
        assertEquals("提交成功,请等待工作人员审核", ShadowToast.getTextOfLatestToast());
    }
}
