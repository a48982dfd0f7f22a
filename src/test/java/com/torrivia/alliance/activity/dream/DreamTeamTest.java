/*
 * Covers a workshop's members across several screens that share the TEAM reply at PLAYERS and the
 * DO_PLAYER save path. Ann (p1) has show "1" and Bo (p2) has show "0", so both values of show are
 * exercised. The tests go from the details page to the member list, and from the edit screen to
 * team management, where a row can hide or remove a member. They also go from team management to a
 * blank member form filled through the followed-users picker, and from a row's edit button to a
 * pre-filled form. Each save is read back with server.last(DO_PLAYER), the latest request to that
 * path.
 */
package com.torrivia.alliance.activity.dream;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.bean.DreamMember;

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
 * A workshop's members: the introductions, the admin's team management and the member form.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamTeamTest {
    /**
     * Two members of North U: p1 with sort "1" and show "1", and p2 with sort "2" and show "0".
     */
    private static final String TEAM = ok("{\"playerList\":["
            + "{\"playerId\":\"p1\",\"sysFrontUserId\":\"7\",\"userName\":\"Ann\",\"jobs\":\"Lead\",\"introduce\":\"Draws\","
            + "\"sort\":\"1\",\"show\":\"1\",\"univName\":\"North U\",\"departmentName\":\"Arts\"},"
            + "{\"playerId\":\"p2\",\"sysFrontUserId\":\"9\",\"userName\":\"Bo\",\"jobs\":\"Coder\",\"introduce\":\"Codes\","
            + "\"sort\":\"2\",\"show\":\"0\",\"univName\":\"North U\",\"departmentName\":\"CS\"}]}");
    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        DreamTestData.signInStudent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asks the adapter for a new row view with no recycled view, so the row reflects the adapter's
     * data at the time of the call.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void moreMembersLinkListsTheWorkshopsMembers() throws Exception {
        // A visitor's studio page is enough here, because only the more-members link is used.
        server.answer(ONE, workshop("0", "0"));
        server.answer(PLAYERS, TEAM);
        DreamDetailsActivity detail = Robolectric.buildActivity(DreamDetailsActivity.class,
                new Intent().putExtra("dream_id", "w1").putExtra("dream_kind", "0")).setup().get();
        // The link's intent is read straight after the click, without waiting for the page's
        // replies.
        detail.findViewById(R.id.ll_look_more_member).performClick();
        Intent toMembers = shadowOf(detail).getNextStartedActivity();

        DreamMemberActivity members = Robolectric.buildActivity(DreamMemberActivity.class, toMembers).setup().get();
        ListView list = members.findViewById(R.id.lv_dream_member);
        // DreamMemberActivity loads the members itself, so the test waits for both rows.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Bo", ((TextView) row(list, 1).findViewById(R.id.tv_dream_member_name)).getText().toString());
        assertEquals("Coder", ((TextView) row(list, 1).findViewById(R.id.tv_dream_member_title)).getText().toString());
        JSONObject sent = new JSONObject(server.last(PLAYERS).body);
        assertEquals("w1", sent.getString("workshopId"));
        // The member list requests w1's members with status "1".
        assertEquals("1", sent.getString("status"));
    }

    @Test
    public void teamManagementHidesAMemberFromTheHomePageAndRemovesAnother() throws Exception {
        server.answer(PLAYERS, TEAM);
        // EditDreamActivity gets the data object of workshop(), the same JSON the details page
        // passes as data.
        EditDreamActivity edit = Robolectric.buildActivity(EditDreamActivity.class,
                new Intent().putExtra("data", new JSONObject(workshop("0", "1")).getJSONObject("data").toString())).setup().get();
        edit.findViewById(R.id.cv_show_team).performClick();
        Intent toTeam = shadowOf(edit).getNextStartedActivity();

        DreamTeamMangerActivity team = Robolectric.buildActivity(DreamTeamMangerActivity.class, toTeam).setup().get();
        ListView list = team.findViewById(R.id.lv_dream_member);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        // ll_set_main on Ann's row (show "1") sends show "0" for p1, and the toast 移除主页成功 marks
        // the reply.
        row(list, 0).findViewById(R.id.ll_set_main).performClick();
        TestSupport.idleUntil(() -> "移除主页成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject hide = new JSONObject(server.last(DO_PLAYER).body);
        assertEquals("p1", hide.getString("id"));
        assertEquals("0", hide.getString("show"));

        // Removing Bo sends deleted "1", and the list drops to one row once the reply is read. The
        // body read next is this request, not the earlier hide.
        row(list, 1).findViewById(R.id.ll_member_delete).performClick();
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        JSONObject remove = new JSONObject(server.last(DO_PLAYER).body);
        assertEquals("p2", remove.getString("id"));
        assertEquals("1", remove.getString("deleted"));
        assertEquals("移除成员成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newMemberIsPickedFromFollowedUsersAndSaved() throws Exception {
        server.answer(PLAYERS, TEAM);
        // The followed user Dee has id 12 and univId u9, and both ids have to reach the save.
        server.answer("/v1/workshop/Workshop/myFocus/list", ok("{\"playerList\":[{\"sysFrontUserId\":\"12\",\"univId\":\"u9\","
                + "\"userName\":\"Dee\",\"univName\":\"North U\",\"departmentName\":\"Music\",\"sex\":\"1\"}]}"));
        DreamTeamMangerActivity team = Robolectric.buildActivity(DreamTeamMangerActivity.class,
                new Intent().putExtra("dream_id", "w1")).setup().get();
        // title_right on team management opens an empty member form.
        team.findViewById(R.id.title_right).performClick();
        Intent toNew = shadowOf(team).getNextStartedActivity();

        EditDreamMemberActivity form = Robolectric.buildActivity(EditDreamMemberActivity.class, toNew).setup().get();
        // Saving with no member chosen shows a toast and sends nothing to DO_PLAYER.
        form.findViewById(R.id.title_right).performClick();
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(DO_PLAYER));

        form.findViewById(R.id.tv_member_choose).performClick();
        Intent toPick = shadowOf(form).getNextStartedActivity();
        MyAttentionMemberListActivity picker = Robolectric.buildActivity(MyAttentionMemberListActivity.class, toPick).setup().get();
        ListView followed = picker.findViewById(R.id.lv_attention_member);
        TestSupport.idleUntil(() -> followed.getAdapter().getCount() == 1);
        assertEquals("Music", ((TextView) row(followed, 0).findViewById(R.id.tv_constant_depName)).getText().toString());
        // Clicking Dee's row sets RESULT_OK on the picker. Its result intent is handed back to the
        // form with receiveResult, because the two activities are built separately.
        followed.performItemClick(row(followed, 0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(toPick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Dee", ((TextView) form.findViewById(R.id.tv_member_choose)).getText().toString());

        ((EditText) form.findViewById(R.id.et_member_job)).setText("Composer");
        ((EditText) form.findViewById(R.id.et_member_sort)).setText("3");
        ((EditText) form.findViewById(R.id.et_member_introduce)).setText("Writes music");
        // One tap on iv_is_show, after which the save is expected to carry show "1".
        form.findViewById(R.id.iv_is_show).performClick();
        form.findViewById(R.id.title_right).performClick();
        // The form finishes after the save reply, and only then is the request read.
        TestSupport.idleUntil(form::isFinishing);
        JSONObject sent = new JSONObject(server.last(DO_PLAYER).body);
        assertEquals("w1", sent.getString("workshopMainId"));
        // sysFrontUserId and sysUnivId come from the picked user Dee, and workshopMainId comes
        // from dream_id w1.
        assertEquals("12", sent.getString("sysFrontUserId"));
        assertEquals("u9", sent.getString("sysUnivId"));
        assertEquals("Composer", sent.getString("jobs"));
        assertEquals("3", sent.getString("sort"));
        assertEquals("Writes music", sent.getString("introduce"));
        assertEquals("1", sent.getString("show"));
        // The form ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void editingAMemberOpensItFilledAndSendsItsId() throws Exception {
        server.answer(PLAYERS, TEAM);
        DreamTeamMangerActivity team = Robolectric.buildActivity(DreamTeamMangerActivity.class,
                new Intent().putExtra("dream_id", "w1")).setup().get();
        ListView list = team.findViewById(R.id.lv_dream_member);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        // Edit on Bo's row. The wait uses peek so that the intent stays queued for the next line.
        row(list, 1).findViewById(R.id.ll_member_edit).performClick();
        TestSupport.idleUntil(() -> shadowOf(team).peekNextStartedActivity() != null);
        Intent toEdit = shadowOf(team).getNextStartedActivity();

        EditDreamMemberActivity form = Robolectric.buildActivity(EditDreamMemberActivity.class, toEdit).setup().get();
        // The form opens already filled with Bo's name and job.
        assertEquals("Bo", ((TextView) form.findViewById(R.id.tv_member_choose)).getText().toString());
        EditText job = form.findViewById(R.id.et_member_job);
        assertEquals("Coder", job.getText().toString());
        job.setText("Tech lead");
        form.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(form::isFinishing);
        JSONObject sent = new JSONObject(server.last(DO_PLAYER).body);
        // The id p2 is sent with the changed job, and Bo's show "0" goes out unchanged.
        assertEquals("p2", sent.getString("id"));
        assertEquals("Tech lead", sent.getString("jobs"));
        assertEquals("0", sent.getString("show"));
    }
}
