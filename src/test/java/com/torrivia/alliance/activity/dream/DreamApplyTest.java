/*
 * Covers a student applying to a workshop and an admin handling applications, each screen built
 * directly from an intent and fed fixed answers from DreamTestData. The apply flow goes from the
 * detail screen to the apply form and back. Because the two screens are built separately, the test
 * hands the form's result to the detail screen itself. The admin flows start from the application
 * list, where one pending application is approved either from its row or from its detail screen.
 * Applying and approving post to the same player endpoint and differ in "status" and in the ids
 * sent.
 */
package com.torrivia.alliance.activity.dream;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.activity.dream.DreamTestData.DO_PLAYER;
import static com.torrivia.alliance.activity.dream.DreamTestData.ONE;
import static com.torrivia.alliance.activity.dream.DreamTestData.PLAYERS;
import static com.torrivia.alliance.activity.dream.DreamTestData.ok;
import static com.torrivia.alliance.activity.dream.DreamTestData.workshop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying to join a workshop, and its admin approving the applications.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamApplyTest {
    /**
     * One pending application with status "0". Its playerId becomes the "id" of an approval, and
     * its user id becomes the "sysFrontUserId".
     */
    private static final String APPLICANT = "{\"playerId\":\"p3\",\"sysFrontUserId\":\"8\",\"userName\":\"Cai\","
            + "\"univName\":\"North U\",\"departmentName\":\"Arts\",\"creationDate\":\"2018-03-01 10:00:00\",\"status\":\"0\"}";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // Signs in before any screen is built, since the application sends the signed-in user's
        // id.
        DreamTestData.signInStudent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applicationSendsReasonAndIntroductionAndTheButtonTurnsPending() throws Exception {
        server.answer(ONE, workshop("0", "0"));
        Intent intent = new Intent().putExtra("dream_id", "w1").putExtra("dream_kind", "0");
        DreamDetailsActivity detail = Robolectric.buildActivity(DreamDetailsActivity.class, intent).setup().get();
        TextView enroll = detail.findViewById(R.id.btn_enroll);
        // The enroll button shows its apply label only after the workshop answer arrives.
        TestSupport.idleUntil(() -> "申请加入".equals(enroll.getText().toString()));
        enroll.performClick();
        // This intent is used both to build the form and, later, to return its result.
        Intent toApply = shadowOf(detail).getNextStartedActivity();

        ApplyInDreamActivity apply = Robolectric.buildActivity(ApplyInDreamActivity.class, toApply).setup().get();
        ((EditText) apply.findViewById(R.id.et_apply_reason)).setText("I love drawing");
        ((EditText) apply.findViewById(R.id.et_apply_introduce)).setText("Second-year art student");
        assertEquals("14 / 100", ((TextView) apply.findViewById(R.id.tv_apply_in1)).getText().toString());
        apply.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(apply::isFinishing);

        // The reason is sent as "result" and the introduction as "specialty", together with status
        // "0" and the workshop id from the "dream_id" extra.
        JSONObject sent = new JSONObject(server.last(DO_PLAYER).body);
        assertEquals("w1", sent.getString("workshopMainId"));
        assertEquals("1", sent.getString("sysFrontUserId"));
        assertEquals("0", sent.getString("status"));
        assertEquals("I love drawing", sent.getString("result"));
        assertEquals("Second-year art student", sent.getString("specialty"));
        assertEquals("申请成功,请耐心等侯", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        // The form and the detail screen were built separately, so the test delivers RESULT_OK by
        // hand, and the detail screen then shows its pending label.
        shadowOf(detail).receiveResult(toApply, Activity.RESULT_OK, null);
        assertEquals("申请中", enroll.getText().toString());
    }

    @Test
    public void applicationWithoutReasonIsRefusedAndAServerRefusalIsShown() throws Exception {
        ApplyInDreamActivity apply = Robolectric.buildActivity(ApplyInDreamActivity.class,
                new Intent().putExtra("dream_id", "w1")).setup().get();
        ((EditText) apply.findViewById(R.id.et_apply_introduce)).setText("Second-year art student");
        // A missing reason is refused locally with a toast. server.last returns null because
        // nothing was posted.
        apply.findViewById(R.id.title_right).performClick();
        assertEquals("申请理由不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(DO_PLAYER));

        // The answer is registered only now, after the refused attempt. Code "-1" carries a
        // message that the screen shows as it is.
        server.answer(DO_PLAYER, "{\"code\":\"-1\",\"message\":\"已申请过该工作室\",\"data\":{}}");
        ((EditText) apply.findViewById(R.id.et_apply_reason)).setText("Again");
        apply.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(() -> "已申请过该工作室".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal from the server keeps the form open.
        assertEquals(false, apply.isFinishing());
    }

    @Test
    public void adminApprovesAnApplicationFromTheList() throws Exception {
        server.answer(PLAYERS, ok("{\"playerList\":[" + APPLICANT + "]}"));
        DreamApplyListActivity list = Robolectric.buildActivity(DreamApplyListActivity.class,
                new Intent().putExtra("dream_id", "w1")).setup().get();
        ListView lv = list.findViewById(R.id.apply_lv);
        TestSupport.idleUntil(() -> lv.getAdapter().getCount() == 1);
        // The row is built detached by getView. Its buttons still work, because their listeners
        // are set there, but it is never redrawn, so later state is read from a fresh getView.
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Cai", ((TextView) row.findViewById(R.id.tv_apply_name)).getText().toString());
        // University and department are joined with " - ".
        assertEquals("North U - Arts", ((TextView) row.findViewById(R.id.tv_apply_org_college)).getText().toString());
        // Status "0" shows the approve label.
        assertEquals("同意", ((TextView) row.findViewById(R.id.tv_dream_pass)).getText().toString());

        row.findViewById(R.id.ll_allow).performClick();
        TestSupport.idleUntil(() -> "已通过该申请".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONObject(server.last(DO_PLAYER).body);
        assertEquals("p3", sent.getString("id"));
        assertEquals("8", sent.getString("sysFrontUserId"));
        // Approving posts status "1" together with the application's ids.
        assertEquals("1", sent.getString("status"));
        // Once the answer arrives, the row's label switches to its approved form.
        assertEquals("已同意", ((TextView) lv.getAdapter().getView(0, null, lv)
                .findViewById(R.id.tv_dream_pass)).getText().toString());
    }

    @Test
    public void adminOpensAnApplicationSeesItChatsWithTheApplicantAndApprovesIt() throws Exception {
        server.answer(PLAYERS, ok("{\"playerList\":[" + APPLICANT + "]}"));
        server.answer("/v1/workshop/Workshop/player/one", ok("{\"nickName\":\"cai88\",\"sex\":\"1\",\"majorName\":\"Painting\","
                + "\"schoolYear\":\"2016\",\"memberName\":\"Cai Lin\",\"departmentName\":\"Arts\",\"result\":\"I love drawing\","
                + "\"specialty\":\"Watercolour\",\"status\":\"0\"}"));
        DreamApplyListActivity list = Robolectric.buildActivity(DreamApplyListActivity.class,
                new Intent().putExtra("dream_id", "w1")).setup().get();
        ListView lv = list.findViewById(R.id.apply_lv);
        TestSupport.idleUntil(() -> lv.getAdapter().getCount() == 1);
        // Tapping the row opens the application's detail screen.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();

        DetailsOfDreamApplyActivity detail = Robolectric.buildActivity(DetailsOfDreamApplyActivity.class, toDetail).setup().get();
        TextView pass = detail.findViewById(R.id.tv_dream_pass);
        // The pass label appears only once the player/one answer has loaded, so it serves as the
        // load signal.
        TestSupport.idleUntil(() -> "通过".equals(pass.getText().toString()));
        assertEquals("cai88", ((TextView) detail.findViewById(R.id.tv_apply_user_nick_name)).getText().toString());
        // The level is the schoolYear followed by a space and a suffix.
        assertEquals("2016 级", ((TextView) detail.findViewById(R.id.tv_apply_user_level)).getText().toString());
        assertEquals("I love drawing", ((TextView) detail.findViewById(R.id.tv_apply_reason)).getText().toString());
        JSONObject asked = new JSONObject(server.last("/v1/workshop/Workshop/player/one").body);
        // The detail is fetched by the application's playerId, passed on from the list row.
        assertEquals("p3", asked.getString("playerId"));

        detail.findViewById(R.id.ll_reject).performClick();
        // The control with id ll_reject starts a chat here. Its data Uri names the applicant's
        // user id as "targetId" and the nickname as "title".
        Uri chat = shadowOf(detail).getNextStartedActivity().getData();
        assertEquals("8", chat.getQueryParameter("targetId"));
        assertEquals("cai88", chat.getQueryParameter("title"));

        detail.findViewById(R.id.ll_allow).performClick();
        // Approving from the detail screen sends the same fields as approving from the list, and
        // changes the label to its approved form.
        TestSupport.idleUntil(() -> "已通过".equals(pass.getText().toString()));
        JSONObject sent = new JSONObject(server.last(DO_PLAYER).body);
        assertEquals("p3", sent.getString("id"));
        assertEquals("8", sent.getString("sysFrontUserId"));
        assertEquals("1", sent.getString("status"));
    }
}
