/*
 * Drives the club screens under Robolectric against a local BackendServer. Each test registers
 * canned JSON replies per request path with server.answer, builds a screen, and waits with
 * TestSupport.idleUntil until the asynchronous reply has reached the views. It then checks the
 * views, the body of the last request to a path via server.last, and the Intent the screen
 * started. setUp wipes preferences before starting the server and tearDown stops it, so no reply
 * or recorded request carries over between tests. Several tests chain screens by feeding one
 * screen's started Intent or result into the next screen they build.
 */
package com.torrivia.alliance.activity.assn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.ListRows.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssnTest {
    /**
     * Club detail reply reused by the detail and editor tests. Values they rely on: thumbNum 4 is
     * expected to read 5 after a like, assnMemberCount 12 shows as 12人, and univName and
     * departmentName join as 一大 - 数学系. typeName 文体 with typeValue 3 seeds the editor, and address
     * 二楼 must come back unchanged when the editor saves.
     */
    private static final String DETAIL = "{\"name\":\"围棋社\",\"level\":\"1\",\"univName\":\"一大\",\"departmentName\":\"数学系\","
            + "\"typeName\":\"文体\",\"typeValue\":\"3\",\"address\":\"二楼\",\"introduction\":\"下棋\",\"thumbNum\":4,\"favoriteNum\":1,"
            + "\"memberStatus\":\"3\",\"assnMemberCount\":\"12\",\"memberList\":[{\"headPortrait\":\"\",\"name\":\"甲\"}]}";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing preferences before the server starts keeps a sign-in or stored user from an
        // earlier test out of this one.
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a view's current text; the cast fails if the view at id is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void clubListShowsTheClubsAndOpensOneAsItsLeader() throws Exception {
        ListRows.signIn("0");
        // The reply's level 0 is expected to render as 校级 in the row.
        server.answer("/v1/assn/list", ok("{\"assnList\":[{\"assnId\":\"s1\",\"name\":\"围棋社\",\"level\":\"0\","
                + "\"typeName\":\"文体\",\"favoriteNum\":\"2\",\"thumbNum\":\"5\",\"sysFontUserId\":\"1\"}]}"));
        AssnListActivity screen = Robolectric.buildActivity(AssnListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.assn_lv);
        // The list fills only after the reply arrives, so the test waits for its single row before
        // reading it.
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);
        // The test body never passes univId, so u9 has to come from state prepared before the
        // screen was built.
        assertEquals("u9", new JSONObject(server.last("/v1/assn/list").body).getString("univId"));
        assertEquals("围棋社", ListRows.text(list, 0, R.id.tv_org_name));
        assertEquals("校级", ListRows.text(list, 0, R.id.tv_org_level));
        // Tapping the row opens the detail screen with the club id and the leader flag as string
        // extras.
        ListRows.tap(list, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsOfAssnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("assn_id"));
        assertEquals("1", next.getStringExtra("leader"));
    }

    @Test
    public void clubDetailShowsTheClubItsActivitiesAndLetsAStudentLikeAndApply() throws Exception {
        ListRows.signIn("0");
        server.answer("/v1/assn/details", ok(DETAIL));
        server.answer("/v1/activity/activity/activity/list", ok("{\"activityList\":[{\"activityId\":\"a1\",\"activityName\":\"棋赛\","
                + "\"campBeginTime\":\"2024-05-01 08:00:00\",\"campEndTime\":\"2024-05-02 08:00:00\"}]}"));
        DetailsOfAssnActivity screen = Robolectric.buildActivity(DetailsOfAssnActivity.class,
                new Intent().putExtra("assn_id", "s1").putExtra("leader", "0")).setup().get();
        ListView list = screen.findViewById(R.id.detail_assn_lv);
        // Detail and activity list arrive by separate requests, so the wait covers both the
        // activity row and the enroll button's 申请加入 label before anything is read.
        TestSupport.idleUntil(() -> ListRows.count(list) == 1 && "申请加入".equals(text(screen, R.id.btn_enroll)));
        assertEquals("围棋社", text(screen, R.id.tv_assn_name));
        assertEquals("一大 - 数学系", text(screen, R.id.tv_assn_college));
        assertEquals("12人", text(screen, R.id.tv_detail_assn_user_num));
        // The club's activity list is requested with listType 3, and for leader 0 the enroll bar
        // is visible.
        assertEquals("3", new JSONObject(server.last("/v1/activity/activity/activity/list").body).getString("listType"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_enroll).getVisibility());
        ListRows.tap(list, 0);
        assertEquals("a1", shadowOf(screen).getNextStartedActivity().getStringExtra("activity_id"));

        // A like sends an attention save with beOperateType 5; no reply is registered for that
        // path, yet the test expects the count to move from thumbNum 4 to 5.
        screen.findViewById(R.id.lin_praise).performClick();
        TestSupport.idleUntil(() -> "5".equals(text(screen, R.id.praise_num)));
        assertEquals("5", new JSONObject(server.last("/v1/ds/inav/attention/save").body).getString("beOperateType"));
        // With the button reading 申请加入, a click opens the application form for this club.
        screen.findViewById(R.id.btn_enroll).performClick();
        Intent apply = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplyInAssnActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("s1", apply.getStringExtra("assn_id"));
    }

    @Test
    public void pullingTheClubDetailReloadsItsActivities() throws Exception {
        // No sign-in happens here; the test only needs the detail and the activity list to load.
        server.answer("/v1/assn/details", ok(DETAIL));
        server.answer("/v1/activity/activity/activity/list", ok("{\"activityList\":[{\"activityId\":\"a1\",\"activityName\":\"棋赛\","
                + "\"campBeginTime\":\"2024-05-01 08:00:00\",\"campEndTime\":\"2024-05-02 08:00:00\"}]}"));
        DetailsOfAssnActivity screen = Robolectric.buildActivity(DetailsOfAssnActivity.class,
                new Intent().putExtra("assn_id", "s1").putExtra("leader", "0")).setup().get();
        ListView list = screen.findViewById(R.id.detail_assn_lv);
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);
        // Swapping the reply after the first load means only a second request can put 象棋赛 in row
        // 0, which shows the pull made the screen reload its activities.
        server.answer("/v1/activity/activity/activity/list", ok("{\"activityList\":[{\"activityId\":\"a2\",\"activityName\":\"象棋赛\","
                + "\"campBeginTime\":\"2024-06-01 08:00:00\",\"campEndTime\":\"2024-06-02 08:00:00\"}]}"));
        ListRows.pullDown(screen.findViewById(R.id.detail_assn_sv));
        TestSupport.idleUntil(() -> "象棋赛".equals(ListRows.text(list, 0, R.id.tv_activity_name)));
    }

    @Test
    public void clubDetailOpensTheMemberListFromTheMembersRow() throws Exception {
        ListRows.signIn("0");
        server.answer("/v1/assn/details", ok(DETAIL));
        DetailsOfAssnActivity screen = Robolectric.buildActivity(DetailsOfAssnActivity.class,
                new Intent().putExtra("assn_id", "s1").putExtra("leader", "0")).setup().get();
        // Waiting for the name ensures the detail reply has been applied before the members row is
        // tapped.
        TestSupport.idleUntil(() -> "围棋社".equals(text(screen, R.id.tv_assn_name)));
        TestSupport.tap(screen.findViewById(R.id.iv_register_user_more));
        Intent members = shadowOf(screen).getNextStartedActivity();
        assertEquals(AssnMemberListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("s1", members.getStringExtra("assn_id"));
    }

    @Test
    public void leaderToolsOpenTheEditorAndTheApplications() throws Exception {
        ListRows.signIn("0");
        server.answer("/v1/assn/details", ok(DETAIL));
        // leader 1 is what must expose the ll_control tools.
        DetailsOfAssnActivity screen = Robolectric.buildActivity(DetailsOfAssnActivity.class,
                new Intent().putExtra("assn_id", "s1").putExtra("leader", "1")).setup().get();
        TestSupport.idleUntil(() -> "围棋社".equals(text(screen, R.id.tv_assn_name)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_control).getVisibility());
        screen.findViewById(R.id.ll_edit_assn).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditAssnActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the whole detail as a JSON string in the data extra.
        assertEquals("围棋社", new JSONObject(edit.getStringExtra("data")).getString("name"));
        screen.findViewById(R.id.ll_assn_apply).performClick();
        Intent applies = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplyListActivity.class.getName(), applies.getComponent().getClassName());
        assertEquals("s1", applies.getStringExtra("assn_id"));
    }

    @Test
    public void applySendsReasonAndIntroduction() throws Exception {
        ApplyInAssnActivity screen = Robolectric.buildActivity(ApplyInAssnActivity.class,
                new Intent().putExtra("assn_id", "s1")).setup().get();
        ((EditText) screen.findViewById(R.id.et_apply_reason)).setText("喜欢围棋");
        ((EditText) screen.findViewById(R.id.et_apply_introduce)).setText("业余三段");
        // Both entries are four characters long, so the counter reads 4 / 100 whichever field it
        // tracks.
        assertEquals("4 / 100", text(screen, R.id.tv_apply_in1));
        // title_right submits; no reply is registered for the apply path, and the test expects a
        // finished screen, RESULT_OK and the waiting toast.
        screen.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/assn/member/apply").body);
        assertEquals("s1", sent.getString("assnId"));
        assertEquals("喜欢围棋", sent.getString("reason"));
        // The introduction is sent under the key specialty.
        assertEquals("业余三段", sent.getString("specialty"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("申请成功,请耐心等侯", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyRefusesAnEmptyFieldAndShowsTheServersRefusal() throws Exception {
        ApplyInAssnActivity screen = Robolectric.buildActivity(ApplyInAssnActivity.class,
                new Intent().putExtra("assn_id", "s1")).setup().get();
        // Fields are checked in order, reason first and then introduction, each refusal with its
        // own toast.
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("申请理由不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_apply_reason)).setText("喜欢围棋");
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("个人介绍不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused click may reach the server.
        assertTrue(server.requests().isEmpty());
        // fail builds an error reply whose message the screen must show as a toast.
        server.answer("/v1/assn/member/apply", ListRows.fail("已申请过"));
        ((EditText) screen.findViewById(R.id.et_apply_introduce)).setText("业余三段");
        screen.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(() -> "已申请过".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal from the server the form stays open so the user can try again.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void leaderApprovesAnApplicationInTheList() throws Exception {
        ListRows.signIn("0");
        server.answer("/v1/assn/member/apply/list", ok("{\"assnMemberApplyList\":[{\"memberId\":\"m1\",\"nickName\":\"小明\","
                + "\"sex\":\"0\",\"status\":\"0\",\"univName\":\"一大\",\"departmentName\":\"数学系\"}]}"));
        ApplyListActivity screen = Robolectric.buildActivity(ApplyListActivity.class,
                new Intent().putExtra("assn_id", "s1")).setup().get();
        ListView list = screen.findViewById(R.id.apply_lv);
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);
        // The row is built straight from the adapter so its approve button can be clicked without
        // a laid-out list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小明", ((TextView) row.findViewById(R.id.tv_apply_name)).getText().toString());
        row.findViewById(R.id.ll_allow).performClick();
        // The row text changes only after the reply, so the wait covers both the recorded through
        // request and the 已通过 label.
        TestSupport.idleUntil(() -> server.last("/v1/assn/member/through") != null && "已通过".equals(ListRows.text(list, 0, R.id.tv_apply_org_type)));
        assertEquals("m1", new JSONObject(server.last("/v1/assn/member/through").body).getString("memberId"));
        // Opening the row passes both the member id and the club id to the detail screen.
        ListRows.tap(list, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsOfApplyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("memberId"));
        assertEquals("s1", detail.getStringExtra("assn_id"));
    }

    @Test
    public void applicationDetailShowsTheApplicantAndRejects() throws Exception {
        server.answer("/v1/assn/member/apply/details", ok("{\"nickName\":\"小明\",\"memberName\":\"王明\",\"schoolYear\":\"2022\","
                + "\"reason\":\"喜欢围棋\",\"specialty\":\"业余三段\",\"sex\":\"0\",\"status\":\"0\"}"));
        DetailsOfApplyActivity screen = Robolectric.buildActivity(DetailsOfApplyActivity.class,
                new Intent().putExtra("assn_id", "s1").putExtra("memberId", "m1")).setup().get();
        TestSupport.idleUntil(() -> "喜欢围棋".equals(text(screen, R.id.tv_apply_reason)));
        // schoolYear 2022 is shown with a 级 suffix as 2022 级, and status 0 shows the ll_status
        // buttons.
        assertEquals("2022 级", text(screen, R.id.tv_apply_user_level));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_status).getVisibility());
        // Rejecting sends memberId and assnId, toasts 已驳回 and returns RESULT_OK to the caller.
        screen.findViewById(R.id.ll_reject).performClick();
        TestSupport.idleUntil(() -> "已驳回".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONObject(server.last("/v1/assn/member/rejected").body);
        assertEquals("m1", sent.getString("memberId"));
        assertEquals("s1", sent.getString("assnId"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void approvingAnApplicationShowsItApproved() throws Exception {
        // A reply with only nickName, reason and status must still render enough to approve.
        server.answer("/v1/assn/member/apply/details", ok("{\"nickName\":\"小红\",\"reason\":\"想学下棋\",\"status\":\"0\"}"));
        DetailsOfApplyActivity screen = Robolectric.buildActivity(DetailsOfApplyActivity.class,
                new Intent().putExtra("assn_id", "s1").putExtra("memberId", "m2")).setup().get();
        // The wait on isShown makes sure the approve button is visible before it is tapped.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.ll_allow).isShown());
        TestSupport.tap(screen.findViewById(R.id.ll_allow));
        // After approval the status text must read 已通过 and be visible.
        TestSupport.idleUntil(() -> "已通过".equals(text(screen, R.id.tv_apply_org_type)));
        assertTrue(screen.findViewById(R.id.tv_apply_org_type).isShown());
        assertEquals("m2", new JSONObject(server.last("/v1/assn/member/through").body).getString("memberId"));
    }

    @Test
    public void memberListOpensATutorsPage() throws Exception {
        ListRows.signIn("0");
        server.answer("/v1/assn/member/list", ok("{\"assnMemberList\":[{\"memberId\":\"u5\",\"nickName\":\"老李\","
                + "\"departmentName\":\"物理系\",\"sex\":\"1\"}]}"));
        // The test expects a member whose type reply is userType 1 to open the tutor page.
        server.answer("/v1/user/type/get", ok("{\"userType\":\"1\"}"));
        AssnMemberListActivity screen = Robolectric.buildActivity(AssnMemberListActivity.class,
                new Intent().putExtra("assn_id", "s1")).setup().get();
        ListView list = screen.findViewById(R.id.regist_member_lv);
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);
        assertEquals("老李", ListRows.text(list, 0, R.id.tv_regist_member_name));
        assertEquals("物理系", ListRows.text(list, 0, R.id.tv_regist_member_univ_dep));
        ListRows.tap(list, 0);
        // The page opens only after the type reply, so the test peeks until an Intent is queued
        // instead of reading it at once.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TutorDetailActivity.class.getName(), next.getComponent().getClassName());
        // The member id becomes the tutor_id extra.
        assertEquals("u5", next.getStringExtra("tutor_id"));
    }

    @Test
    public void editSavesTheFormWithATypePickedFromTheTypeScreen() throws Exception {
        // The editor is seeded from DETAIL passed in the data extra, with no request needed for
        // its fields.
        EditAssnActivity edit = Robolectric.buildActivity(EditAssnActivity.class,
                new Intent().putExtra("assn_id", "s1").putExtra("data", DETAIL)).setup().get();
        assertEquals("围棋社", text(edit, R.id.et_assn_name));
        assertEquals("文体", text(edit, R.id.tv_choose_assn_type));
        edit.findViewById(R.id.tv_choose_assn_type).performClick();
        Intent toPicker = shadowOf(edit).getNextStartedActivity();
        assertEquals(AssnTypeActivity.class.getName(), toPicker.getComponent().getClassName());

        server.answer("/v1/assn/type/list", ok("{\"assnTypeList\":[{\"typeName\":\"文体\",\"typeValue\":\"3\"},"
                + "{\"typeName\":\"学术\",\"typeValue\":\"4\"}]}"));
        // The picker is built from the very Intent the editor started.
        AssnTypeActivity picker = Robolectric.buildActivity(AssnTypeActivity.class, toPicker).setup().get();
        GridView grid = picker.findViewById(R.id.gr_wish_type);
        // Two types in the reply give two grid cells.
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("学术", ListRows.text(grid, 1, R.id.tv_wish_type));
        // Index 1 selects 学术 with typeValue 4; confirm then finishes the picker.
        ListRows.tap(grid, 1);
        picker.findViewById(R.id.tv_choose_confirm).performClick();
        assertTrue(picker.isFinishing());
        ShadowActivity shadowPicker = shadowOf(picker);
        // The two screens were built separately, so the picker's result code and Intent are handed
        // to the editor through receiveResult.
        shadowOf(edit).receiveResult(toPicker, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        assertEquals("学术", text(edit, R.id.tv_choose_assn_type));

        ((EditText) edit.findViewById(R.id.et_assn_name)).setText("");
        // An empty name is refused with a toast before any save.
        edit.findViewById(R.id.title_right).performClick();
        assertEquals("社团名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_assn_name)).setText("棋社");
        edit.findViewById(R.id.title_right).performClick();
        // typeValue 4 comes from the picked type, while address 二楼 is carried over untouched from
        // DETAIL.
        TestSupport.idleUntil(edit::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/assn/info/edit").body);
        assertEquals("s1", sent.getString("assnId"));
        assertEquals("棋社", sent.getString("name"));
        assertEquals("4", sent.getString("typeValue"));
        assertEquals("二楼", sent.getString("address"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
