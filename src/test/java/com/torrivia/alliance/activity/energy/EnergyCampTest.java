/*
 * Exercises the energy camp screens against the test server. It covers the camp list and one
 * camp's detail page with its comments and props. It also covers the enrol button, whose label and
 * action follow the camp's status and the user's enrolment, plus the members list, the like,
 * collect, share and comment actions, and the event page. Each test starts from fresh preferences
 * and a server that is stopped afterwards, and most sign in a student through Camps first.
 * Requests are checked by reading the JSON body of the last call to a path; outcomes are checked
 * through screen text, started intents and toasts.
 */
package com.torrivia.alliance.activity.energy;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.comment.CommentActivity;
import com.torrivia.alliance.activity.energy.statistics.ParticularsOfGoodsActivity;
import com.torrivia.alliance.activity.energy.workbench.WorkBenchActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnergyCampTest {
    private BackendServer server;

    /**
     * Detail body with two %d slots, which openCamp fills with the camp status and the isApply
     * flag. enrolNum 3 and maxEnrolNum 20 show as "3/20人". thumbNum 5 and collectNum 2 are the
     * counts that the like and collect checks expect to rise by one.
     */
    static final String DETAIL = "{\"picturePath\":\"\",\"selfPhotoPath\":\"\",\"campName\":\"春季营\",\"univName\":\"北大\","
            + "\"leaderName\":\"队长甲\",\"sysFrontUserId\":\"7\",\"status\":%d,\"enrolNum\":3,\"maxEnrolNum\":20,"
            + "\"parentCommentCount\":\"1\",\"commentNum\":\"4\",\"isApply\":%d,\"isCollect\":0,\"isThumb\":0,"
            + "\"thumbNum\":5,\"collectNum\":2,\"selfIntroduce\":\"我来带队\",\"enrolSpace\":\"24\",\"campSpace\":\"7\","
            + "\"enroBeginTime\":\"2024-03-01 08:00:00\",\"campEndTime\":\"2024-04-01 08:00:00\","
            + "\"memeberList\":[{\"headPortrait\":\"\",\"name\":\"成员乙\"}],"
            + "\"propsList\":[{\"propsId\":\"p1\",\"name\":\"水杯\",\"picturePath\":\"\"}],\"details\":\"<p>营队</p>\"}";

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
     * Opens camp c1 with the given status and enrolment flag. It waits until the list holds more
     * than one row, so the served comment is there when a test reads row 1.
     */
    private EnergyCampActivity openCamp(int status, int isApply) throws Exception {
        server.answer("/v1/camp/sales/props/apply/campdetail", Camps.ok(String.format(DETAIL, status, isApply)));
        server.answer("/v1/ds/comment/parent/list", Camps.ok("{\"parentCommentCount\":1,\"commentList\":[{\"fromUserId\":\"8\","
                + "\"commentContent\":\"好营\",\"commentCount\":\"0\",\"commentTime\":\"03-02\",\"fromUserName\":\"丙\","
                + "\"commentImages1\":\"\",\"commentImages2\":\"\",\"commentImages3\":\"\",\"commentImages4\":\"\"}]}"));
        EnergyCampActivity camp = Robolectric.buildActivity(EnergyCampActivity.class,
                new Intent().putExtra("campListId", "c1")).setup().get();
        ListView list = camp.findViewById(R.id.energy_camp_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 1);
        return camp;
    }

    @Test
    public void campListShowsTheCampsAndOpensOne() throws Exception {
        server.answer("/v1/camp/sale/list", Camps.ok("{\"campSalesList\":[{\"campListId\":\"c1\",\"campName\":\"春季营\","
                + "\"univName\":\"北大\",\"enrolNum\":\"3\",\"maxEnrolNum\":\"20\",\"status\":\"3\"}]}"));
        EnergyListActivity screen = Robolectric.buildActivity(EnergyListActivity.class,
                new Intent().putExtra("is_choice", 1)).setup().get();
        ListView list = screen.findViewById(R.id.energy_list_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        // The is_choice extra of 1 is passed on as isChoice in the list request.
        assertEquals(1, new JSONObject(server.last("/v1/camp/sale/list").body).getInt("isChoice"));
        String row = Camps.row(list, 0);
        // The row shows its enrolled and maximum counts as "3/20人", and status "3" is shown as the
        // enrolling label.
        assertTrue(row, row.contains("春季营") && row.contains("3/20人") && row.contains("报名中"));

        // Clicking a row opens that camp's detail page with its campListId.
        Camps.click(list, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnergyCampActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("campListId"));
    }

    @Test
    public void campShowsItsDetailAndAStudentEnrols() throws Exception {
        Camps.signIn("0");
        // Status 3 with isApply 0 is the case in which the button offers enrolment.
        EnergyCampActivity camp = openCamp(3, 0);
        assertEquals("春季营", ((TextView) camp.findViewById(R.id.tv_energy_camp_name)).getText().toString());
        assertEquals("3/20人", ((TextView) camp.findViewById(R.id.tv_energy_user_num)).getText().toString());
        assertTrue(Camps.row(camp.findViewById(R.id.energy_camp_lv), 1).contains("好营"));
        GridView props = camp.findViewById(R.id.energy_camp_product_gv);
        assertTrue(Camps.row(props, 0).contains("水杯"));

        Button enroll = camp.findViewById(R.id.btn_enroll);
        assertEquals("立即报名", enroll.getText().toString());
        enroll.performClick();
        // The button changes to the enrolled label only after the enrol request returns, so the
        // test waits for that change.
        TestSupport.idleUntil(() -> "已报名".equals(enroll.getText().toString()));
        assertEquals("c1", new JSONObject(server.last("/v1/camp/sales/enro").body).getString("campListId"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        camp.findViewById(R.id.iv_register_user_more).performClick();
        Intent members = shadowOf(camp).getNextStartedActivity();
        assertEquals(RegistrationMemberListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("c1", members.getStringExtra("campListId"));

        // Clicking a prop opens its goods page with the prop's id.
        Camps.click(props, 0);
        Intent prop = shadowOf(camp).getNextStartedActivity();
        assertEquals(ParticularsOfGoodsActivity.class.getName(), prop.getComponent().getClassName());
        assertEquals("p1", prop.getStringExtra("propsId"));
    }

    @Test
    public void enrolledMemberOpensTheWorkbench() throws Exception {
        Camps.signIn("0");
        // With status 4 and isApply 1, the button becomes the workbench entry instead of
        // enrolment.
        EnergyCampActivity camp = openCamp(4, 1);
        Button enroll = camp.findViewById(R.id.btn_enroll);
        assertEquals("工作台", enroll.getText().toString());
        enroll.performClick();
        Intent next = shadowOf(camp).getNextStartedActivity();
        assertEquals(WorkBenchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("campListId"));
        // The camp's name is passed along with its id as campaignName.
        assertEquals("春季营", next.getStringExtra("campaignName"));
    }

    @Test
    public void membersListShowsTheMembersAndOpensAStudentProfile() throws Exception {
        Camps.signIn("0");
        server.answer("/v1/camp/sale/member/list", Camps.ok("{\"memberList\":[{\"memberId\":\"m5\",\"name\":\"成员乙\","
                + "\"sex\":\"0\",\"univName\":\"北大\",\"deptName\":\"物理系\"}]}"));
        // The member's user type is fetched from the server before the profile opens; a type of
        // "0" leads to the student profile.
        server.answer("/v1/user/type/get", Camps.ok("{\"userType\":\"0\"}"));
        RegistrationMemberListActivity screen = Robolectric.buildActivity(RegistrationMemberListActivity.class,
                new Intent().putExtra("campListId", "c1")).setup().get();
        ListView list = screen.findViewById(R.id.regist_member_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("c1", new JSONObject(server.last("/v1/camp/sale/member/list").body).getString("campListId"));
        // Camps.row joins a row's TextViews with "|", so the name, university and department
        // appear as consecutive texts.
        assertTrue(Camps.row(list, 0).contains("成员乙|北大|物理系"));

        Camps.click(list, 0);
        // The profile is started only after the user-type request answers, so the test waits for a
        // started activity instead of reading it at once.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m5", next.getStringExtra("userId"));
    }

    @Test
    public void campIsLikedCollectedSharedAndItsCommentsOpened() throws Exception {
        Camps.signIn("0");
        EnergyCampActivity camp = openCamp(3, 0);
        camp.findViewById(R.id.lin_praise).performClick();
        // A like raises the shown count from the fixture's 5 to 6 once the save returns.
        TestSupport.idleUntil(() -> "6".equals(((TextView) camp.findViewById(R.id.praise_num)).getText().toString()));
        JSONObject praise = new JSONObject(server.last("/v1/ds/inav/attention/save").body);
        // Likes are saved with operateType "0" and beOperateType "3", with the camp id as
        // sourcesId.
        assertEquals("0", praise.getString("operateType"));
        assertEquals("3", praise.getString("beOperateType"));
        assertEquals("c1", praise.getString("sourcesId"));
        camp.findViewById(R.id.lin_collect).performClick();
        // Collecting raises the count from 2 to 3 and goes through the same save path with
        // operateType "2".
        TestSupport.idleUntil(() -> "3".equals(((TextView) camp.findViewById(R.id.collect_num)).getText().toString()));
        assertEquals("2", new JSONObject(server.last("/v1/ds/inav/attention/save").body).getString("operateType"));

        // The title action opens a dialog; the test only checks that it is showing.
        camp.findViewById(R.id.title_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        camp.findViewById(R.id.ll_more_comment).performClick();
        Intent comments = shadowOf(camp).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The camp's comments open with commentType "17001" and the camp id.
        assertEquals("17001", comments.getStringExtra("commentType"));
        assertEquals("c1", comments.getStringExtra("sourcesId"));
    }

    @Test
    public void enrolmentShowsTheServersMessageAndIsRefusedToNonStudents() throws Exception {
        Camps.signIn("0");
        server.answer("/v1/camp/sales/enro", Camps.fail("报名已截止"));
        EnergyCampActivity camp = openCamp(3, 0);
        Button enroll = camp.findViewById(R.id.btn_enroll);
        enroll.performClick();
        // The failure message is shown as the toast, and the button keeps its enrolment text.
        TestSupport.idleUntil(() -> "报名已截止".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即报名", enroll.getText().toString());

        // Swaps the signed-in user for one of type "1" while the camp page stays open, so the
        // check at the next click reads the new user.
        TestSupport.freshPreferences();
        Camps.signIn("1");
        server.answer("/v1/camp/sales/enro", Camps.ok("{}"));
        // The request count taken before the click shows that the refusal happens on the device:
        // no request is sent.
        int sent = server.requests().size();
        enroll.performClick();
        assertEquals("只有身份认证成功的学生才能继续呦！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void eventPageShowsItsTitle() {
        EventDetailsActivity page = Robolectric.buildActivity(EventDetailsActivity.class).setup().get();
        assertEquals("精彩活动", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
    }
}
