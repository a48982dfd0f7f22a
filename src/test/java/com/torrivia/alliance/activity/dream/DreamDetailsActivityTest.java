/*
 * Drives DreamDetailsActivity under Robolectric against a local BackendServer, which answers each
 * API path with canned JSON from DreamTestData. Every test starts with cleared preferences, a
 * started server and a signed-in student, and the server is stopped afterwards. The first test
 * opens a studio page as a plain visitor. It checks the header, labels, members and comments, then
 * follows the member avatar to a profile and taps follow. The second test opens an admin's page
 * and checks the intent each admin tool starts. Replies are registered before the activity is
 * built, so they are in place when its requests arrive.
 */
package com.torrivia.alliance.activity.dream;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.activity.dream.DreamTestData.ONE;
import static com.torrivia.alliance.activity.dream.DreamTestData.PLAYERS;
import static com.torrivia.alliance.activity.dream.DreamTestData.ok;
import static com.torrivia.alliance.activity.dream.DreamTestData.workshop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A workshop's page: what it shows, following it, and the admin's tools.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamDetailsActivityTest {
    /**
     * One server per test: setUp creates it and tearDown stops it, so no server outlives its test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Preferences are cleared first so that the student stored next is the only signed-in
        // user.
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        DreamTestData.signInStudent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds workshop w1's page and runs it through its lifecycle with setup(). The kind passed as
     * dream_kind matches the kind each test serves through workshop().
     */
    private DreamDetailsActivity open(String kind) {
        Intent intent = new Intent().putExtra("dream_id", "w1").putExtra("dream_kind", kind);
        return Robolectric.buildActivity(DreamDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void pageShowsTheWorkshopMembersAndCommentsOpensAMembersProfileAndFollowIsSent() throws Exception {
        // workshop("0", "0") serves a kind-0 workshop with adminYN "0", so the student is only a
        // visitor.
        server.answer(ONE, workshop("0", "0"));
        // One member whose sysFrontUserId is 7; the profile intent later has to carry that id.
        server.answer(PLAYERS, ok("{\"playerList\":[{\"playerId\":\"p1\",\"userName\":\"Ann\",\"jobs\":\"Lead\","
                + "\"introduce\":\"Draws\",\"sysFrontUserId\":\"7\"}]}"));
        server.answer("/v1/ds/comment/parent/list", ok("{\"commentList\":[{\"commentId\":\"c1\",\"commentContent\":\"Nice\","
                + "\"fromUserName\":\"Bo\",\"commentImages1\":\"\",\"commentImages2\":\"\",\"commentImages3\":\"\",\"commentImages4\":\"\"}]}"));
        DreamDetailsActivity detail = open("0");
        TextView name = detail.findViewById(R.id.tv_dream_name);
        ListView comments = detail.findViewById(R.id.lv_dream_detail);
        ListView members = detail.findViewById(R.id.lv_dream_member);
        // Both lists fill from asynchronous replies, so the test waits for both adapters before
        // asserting. The comment list is expected to reach two rows from the single served
        // comment.
        TestSupport.idleUntil(() -> comments.getAdapter().getCount() == 2 && members.getAdapter().getCount() == 1);

        assertEquals("Pixel Studio", name.getText().toString());
        assertEquals("We draw games", ((TextView) detail.findViewById(R.id.tv_dream_introduce)).getText().toString());
        assertEquals("Game art", ((TextView) detail.findViewById(R.id.tv_dream_main_do)).getText().toString());
        // For kind "0" the type line reads 工作室介绍.
        assertEquals("工作室介绍", ((TextView) detail.findViewById(R.id.tv_dream_type)).getText().toString());
        // workshop()'s labelList holds one label, which gives one grid cell.
        assertEquals(1, ((GridView) detail.findViewById(R.id.gr_dream_title)).getAdapter().getCount());
        assertEquals("Ann", ((TextView) members.getAdapter().getView(0, null, members)
                .findViewById(R.id.tv_dream_member_name)).getText().toString());
        // A visitor sees the join button with the text 申请加入.
        assertEquals("申请加入", ((TextView) detail.findViewById(R.id.btn_enroll)).getText().toString());

        // The user-type reply is registered before the avatar tap. The profile is only checked
        // after a wait, because its start happens asynchronously.
        server.answer("/v1/user/type/get", ok("{\"userType\":\"0\"}"));
        members.getAdapter().getView(0, null, members).findViewById(R.id.iv_dream_member).performClick();
        // peek is used so the wait does not consume the intent that getNextStartedActivity reads
        // next.
        TestSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toProfile = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewUserInfoActivity.class.getName(), toProfile.getComponent().getClassName());
        assertEquals("7", toProfile.getStringExtra("userId"));

        // favoriteYN is 0 in workshop(), so tapping follow sends the save. The counter changes to
        // 已收藏 once the reply has been read.
        detail.findViewById(R.id.lin_collect).performClick();
        TestSupport.idleUntil(() -> "已收藏".equals(((TextView) detail.findViewById(R.id.collect_num)).getText().toString()));
        JSONObject sent = new JSONObject(server.last("/v1/ds/inav/attention/save").body);
        assertEquals("w1", sent.getString("sourcesId"));
        // The follow names w1 as sourcesId with beOperateType "6".
        assertEquals("6", sent.getString("beOperateType"));
    }

    @Test
    public void adminGetsTheEditToolAndTheApplicationsAndAskOpensAChatWithTheAdmin() throws Exception {
        // adminYN "1" makes the student the admin of a kind-1 workshop.
        server.answer(ONE, workshop("1", "1"));
        DreamDetailsActivity detail = open("1");
        TextView right = detail.findViewById(R.id.title_right_text);
        // The right title text turns to 管理 only after the page has read adminYN. Waiting on it
        // ensures the admin strip is set up before it is checked.
        TestSupport.idleUntil(() -> "管理".equals(right.getText().toString()));
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ll_adm).getVisibility());

        // The edit screen gets the workshop JSON as its data extra, and the id w1 is read back
        // from it. This start and the next two happen straight from the click, so each intent is
        // read without waiting.
        detail.findViewById(R.id.title_right).performClick();
        Intent toEdit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditDreamActivity.class.getName(), toEdit.getComponent().getClassName());
        assertEquals("w1", new JSONObject(toEdit.getStringExtra("data")).getString("id"));

        detail.findViewById(R.id.ll_apply_manger).performClick();
        Intent toApplications = shadowOf(detail).getNextStartedActivity();
        assertEquals(DreamApplyListActivity.class.getName(), toApplications.getComponent().getClassName());
        assertEquals("w1", toApplications.getStringExtra("dream_id"));

        // The ask button opens a URI whose targetId is the adminId a5 served by workshop().
        detail.findViewById(R.id.lin_ask).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertTrue(chat.getData().toString().contains("targetId=a5"));
    }
}
