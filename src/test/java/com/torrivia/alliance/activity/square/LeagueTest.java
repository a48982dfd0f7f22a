/*
 * Tests the club detail screen, its join form, and the incomplete-profile dialog against a
 * BackendServer obtained from signedIn(). Each test registers JSON replies with ok or failure,
 * starts the detail screen with club("m1"), and waits for the club name to appear. It then checks
 * what was sent via sent() and which intents were started. The join test crosses two activities by
 * hand: it starts the form from the intent the detail screen launched for a result, then feeds
 * RESULT_OK back into the detail screen with receiveResult.
 */
package com.torrivia.alliance.activity.square;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An organisation or club: its detail, following it, its activities, and joining it. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // signedIn() provides the running server each test answers on; tearDown stops it.
        server = signedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the extras the detail screen reads: the club id and a type of 4. For this type, the
     * detail request is expected to carry type "0".
     */
    private static Intent club(String id) {
        return new Intent().putExtra("searchCollegeId", id).putExtra("searchCollegeType", 4);
    }

    @Test
    public void clubDetailShowsItsMembersAndActivitiesAndFollows() throws Exception {
        server.answer("/superURest/assn/detail", ok("{\"name\":\"摄影社\",\"fansCount\":12,\"fansFlag\":\"0\",\"collegeName\":\"青年大学\","
                + "\"description\":\"记录校园\",\"applyFlag\":\"0\",\"userOrgListDtos\":[{\"name\":\"韩梅梅\",\"userId\":\"u2\"}]}"));
        server.answer("/superURest/home/getActivitiesByCompany", ok("[{\"activityId\":\"c9\",\"activityName\":\"外拍活动\",\"sort\":\"0\","
                + "\"validityBegin\":\"5.1\",\"validityEnd\":\"5.3\",\"collectNum\":\"3\",\"countApply\":\"8\"}]"));
        LeagueDetailActivity screen = start(LeagueDetailActivity.class, club("m1"));
        TestSupport.idleUntil(() -> text(screen, R.id.tv_name).equals("摄影社"));
        // The intent carries type 4, yet the request must carry "0", so the screen maps the type
        // rather than passing it through.
        assertEquals("0", sent(server, "/superURest/assn/detail").getString("type"));
        assertEquals("关注数: 12", text(screen, R.id.tv_fans));
        assertEquals("韩梅梅", text(screen, R.id.tv_username));
        ListView events = screen.findViewById(R.id.events);
        // The reply holds one activity but the adapter reports 2, one entry more than the events.
        // That is why the event is clicked at position 1.
        TestSupport.idleUntil(() -> events.getAdapter().getCount() == 2);
        assertEquals("m1", sent(server, "/superURest/home/getActivitiesByCompany").getString("organizerId"));
        events.performItemClick(null, 1, 1);
        Intent camp = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnergyCampActivity.class.getName(), camp.getComponent().getClassName());
        // An activity with sort "0" opens the energy camp screen, passing its activityId as
        // campListId.
        assertEquals("c9", camp.getStringExtra("campListId"));

        screen.findViewById(R.id.btn_attention).performClick();
        // fansFlag "0" means the club is not followed, so this click follows it. The count should
        // go from 12 to 13 and the button should switch to its unfollow label.
        TestSupport.idleUntil(() -> text(screen, R.id.tv_fans).equals("关注数: 13"));
        assertEquals("m1", sent(server, "/superURest/assn/attention").getString("id"));
        assertEquals("取消关注", text(screen, R.id.btn_attention));
    }

    @Test
    public void joiningAClubSendsTheFormAndMarksTheRequestPending() throws Exception {
        // applyFlag "0" is what makes the join button read as an open invitation to join.
        server.answer("/superURest/assn/detail", ok("{\"name\":\"摄影社\",\"applyFlag\":\"0\",\"userOrgListDtos\":[]}"));
        server.answer("/superURest/home/getActivitiesByCompany", ok("[]"));
        // A complete profile lets the join click go on to the form; the last test shows what an
        // incomplete one does instead.
        server.answer("/superURest/user/getUserInfo", ok("{\"nickname\":\"雷\",\"sex\":\"1\",\"birthday\":\"2005-01-01\",\"name\":\"李雷\","
                + "\"phone\":\"13800000000\",\"collegeId\":\"u1\",\"departmentId\":\"d1\",\"majorId\":\"m1\",\"userClass\":\"1班\",\"education\":\"本科\"}"));
        LeagueDetailActivity detail = start(LeagueDetailActivity.class, club("m1"));
        TestSupport.idleUntil(() -> text(detail, R.id.tv_name).equals("摄影社"));
        assertEquals("报名加入", text(detail, R.id.btn_join));
        detail.findViewById(R.id.btn_join).performClick();
        // The form opens only after the profile reply arrives, so the test waits with peek, which
        // leaves the intent queued, and then takes it with get.
        TestSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent toForm = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LeagueFormActivity.class.getName(), toForm.getComponent().getClassName());

        LeagueFormActivity form = start(LeagueFormActivity.class, toForm);
        // On an empty form the department check fails first, before any request is made.
        form.findViewById(R.id.btn_join).performClick();
        assertEquals("请填写所在院系", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_dep)).setText("计算机学院");
        ((EditText) form.findViewById(R.id.et_reason)).setText("喜欢摄影");
        ((EditText) form.findViewById(R.id.et_speciality)).setText("后期修图");
        // A failure reply must be shown as a toast and leave the form open, so the user can try
        // again.
        server.answer("/superURest/user/applyMass", failure("已提交过申请"));
        form.findViewById(R.id.btn_join).performClick();
        TestSupport.idleUntil(() -> "已提交过申请".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // Re-answering the same path replaces the reply, and sent() then reads the body of the
        // latest, successful request.
        server.answer("/superURest/user/applyMass", ok("{}"));
        form.findViewById(R.id.btn_join).performClick();
        TestSupport.idleUntil(form::isFinishing);
        JSONObject sent = sent(server, "/superURest/user/applyMass");
        assertEquals("m1", sent.getString("id"));
        assertEquals("喜欢摄影", sent.getString("reason"));
        assertEquals("后期修图", sent.getString("speciality"));

        // The form's result is not delivered to the detail screen on its own here, so the test
        // passes RESULT_OK in directly. The detail screen should then show the pending state and
        // disable the button.
        shadowOf(detail).receiveResult(toForm, Activity.RESULT_OK, null);
        assertEquals("审核中", text(detail, R.id.btn_join));
        assertFalse(detail.findViewById(R.id.btn_join).isEnabled());
    }

    @Test
    public void joiningWithAnIncompleteProfileAsksForIt() throws Exception {
        server.answer("/superURest/assn/detail", ok("{\"name\":\"摄影社\",\"applyFlag\":\"0\",\"userOrgListDtos\":[]}"));
        server.answer("/superURest/home/getActivitiesByCompany", ok("[]"));
        // This profile carries only a nickname and a name, so it lacks the fields the join flow
        // checks.
        server.answer("/superURest/user/getUserInfo", ok("{\"nickname\":\"雷\",\"name\":\"李雷\"}"));
        LeagueDetailActivity detail = start(LeagueDetailActivity.class, club("m1"));
        TestSupport.idleUntil(() -> text(detail, R.id.tv_name).equals("摄影社"));
        assertEquals("报名加入", text(detail, R.id.btn_join));
        detail.findViewById(R.id.btn_join).performClick();
        // The wait requires a dialog with a positive button, so it is not satisfied by some other
        // dialog that appears first.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // server.last returns null when no request reached that path, proving the join request was
        // never sent.
        assertEquals(null, server.last("/superURest/user/applyMass"));
    }
}
