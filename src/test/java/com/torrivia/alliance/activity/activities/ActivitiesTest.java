/*
 * Tests the activity list, the type tabs, the detail screen and the members screen against a local
 * BackendServer primed with JSON answers by path. Each test builds a screen, waits with idleUntil
 * until the rows or texts loaded on worker threads appear, and then checks what was shown, what
 * was sent and which intent was started. The ListRows helpers read and tap list rows and sign a
 * user in. The detail tests depend on the order of sign-in, answer and result.
 */
package com.torrivia.alliance.activity.activities;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.ListRows.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * One activity, a1, in an activityList. It is reused for every list request, so each page load
     * adds the same single row: after a pull-up the list holds 2 rows.
     */
    private static final String LIST = "{\"activityList\":[{\"activityId\":\"a1\",\"activityName\":\"篮球赛\","
            + "\"activityTypeName\":\"体育\",\"adress\":\"东操场\",\"campBeginTime\":\"2024-05-01 08:00:00\","
            + "\"campEndTime\":\"2024-05-02 18:00:00\"}]}";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the static app state before the server starts, so nothing from the previous
        // test's application is left.
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void moduleListShowsItsActivitiesAndOpensOne() throws Exception {
        // Registered before the screen is built, because the list loads while the screen is set
        // up.
        server.answer("/v1/activity/activity/activity/list", ok(LIST));
        // The type extra is sent as activityTypeId and the module name becomes the screen title.
        Intent intent = new Intent().putExtra("activity_type", "01009").putExtra("moduleName", "实习机会");
        ActivityListActivity screen = Robolectric.buildActivity(ActivityListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.select_lv);
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);

        JSONObject sent = new JSONObject(server.last("/v1/activity/activity/activity/list").body);
        assertEquals("01009", sent.getString("activityTypeId"));
        // The module list always asks with listType "1", as this assertion fixes.
        assertEquals("1", sent.getString("listType"));
        assertEquals("篮球赛", ListRows.text(list, 0, R.id.tv_activity_name));
        assertEquals("东操场", ListRows.text(list, 0, R.id.tv_activity_address));
        assertEquals("实习机会", ((TextView) screen.findViewById(R.id.title_txt)).getText().toString());
        // Tapping row 0 opens the detail screen with that row's activityId as activity_id.
        ListRows.tap(list, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsActivitiesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("activity_id"));

        // Pulling up the scroll view asks for page 2, and the same answer adds a second row, so
        // the count goes from 1 to 2.
        ListRows.pullUp(screen.findViewById(R.id.select_sv));
        TestSupport.idleUntil(() -> ListRows.count(list) == 2);
        assertEquals("2", new JSONObject(server.last("/v1/activity/activity/activity/list").body).getString("currentPage"));
    }

    @Test
    public void typeTabsListEachTypesActivities() throws Exception {
        server.answer("/v1/activity/activity/activityType/list", ok("{\"activityTypeList\":["
                + "{\"activityTypeId\":\"t1\",\"activityTypeName\":\"讲座\"},{\"activityTypeId\":\"t2\",\"activityTypeName\":\"比赛\"}]}"));
        server.answer("/v1/activity/activity/activity/list", ok(LIST));
        ClassificationActivitiesListActivity screen = Robolectric.buildActivity(ClassificationActivitiesListActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_fragment);
        // Two types give three pages. Page 1 carries the first type's name, so the types follow
        // one leading page.
        TestSupport.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("讲座", pager.getAdapter().getPageTitle(1));
        // Each of the three pages loads its own list, so three list requests are expected, one of
        // them for type t2.
        TestSupport.idleUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("/activity/list")).count() == 3);
        assertTrue(server.requests().stream().anyMatch(r -> r.body.contains("\"activityTypeId\":\"t2\"")));
        ColorTrackTabLayout tabs = screen.findViewById(R.id.activity_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // Clicking the third tab in the tab strip's first child moves the pager to page 2.
        assertEquals(2, pager.getCurrentItem());
        // The list is read from the fragment the adapter holds for page 2, the page just selected.
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.fragment_activity_lv);
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);
        assertEquals("篮球赛", ListRows.text(list, 0, R.id.tv_activity_name));
    }

    @Test
    public void detailShowsTheActivityAndAStudentEnrolsAndLikes() throws Exception {
        // Signing in first lets the like go through. Without a sign-in, the like in the next test
        // starts another screen instead.
        ListRows.signIn("0");
        // Enrolment has begun, is not yet done and has not closed, with 3 of 10 places taken. So
        // the button reads "活动报名" and the count reads "3/10人". thumbYN 0 with thumbNum 5 means the
        // later like raises the count to 6.
        server.answer("/v1/activity/activity/activity/one", ok("{\"organizerList\":[{\"companyName\":\"团委\"}],"
                + "\"activitPVO\":{\"activityName\":\"篮球赛\",\"adress\":\"东操场\",\"activityTypeName\":\"体育\","
                + "\"enroBeginYN\":\"1\",\"enroYN\":\"0\",\"enroEndYN\":\"0\",\"enrolNum\":3,\"maxEnrolNum\":10,"
                + "\"thumbYN\":0,\"thumbNum\":5,\"favoriteNum\":2,\"introduction\":\"<p>hi</p>\"}}"));
        server.answer("/v1/ds/comment/parent/list", ok("{\"parentCommentCount\":\"1\",\"commentList\":[{\"commentId\":\"c1\","
                + "\"content\":\"好活动\",\"commentImages1\":\"\",\"commentImages2\":\"\",\"commentImages3\":\"\",\"commentImages4\":\"\"}]}"));
        // Two enrolled students, so sign_in_group is expected to hold two children.
        server.answer("/v1/activity/activity/activityEnro/list", ok("{\"activitEnroList\":[{\"headPortrait\":\"\",\"name\":\"小明\"},{\"headPortrait\":\"\",\"name\":\"小红\"}]}"));
        DetailsActivitiesActivity screen = Robolectric.buildActivity(DetailsActivitiesActivity.class,
                new Intent().putExtra("activity_id", "a1")).setup().get();
        Button enroll = screen.findViewById(R.id.btn_enroll);
        // Waits for both the detail and the comment request, because they finish separately on
        // worker threads.
        TestSupport.idleUntil(() -> "活动报名".equals(enroll.getText().toString()) && server.last("/v1/ds/comment/parent/list") != null);
        assertEquals("3/10人", ((TextView) screen.findViewById(R.id.tv_detail_activity_user_num)).getText().toString());
        assertEquals("a1", new JSONObject(server.last("/v1/activity/activity/activity/one").body).getString("activityId"));
        ListView comments = screen.findViewById(R.id.detail_activities_lv);
        TestSupport.idleUntil(() -> ListRows.count(comments) == 1
                && ((LinearLayout) screen.findViewById(R.id.sign_in_group)).getChildCount() == 2);

        // Enrolling saves with the screen's activity id and then relabels the button "已报名".
        enroll.performClick();
        TestSupport.idleUntil(() -> "已报名".equals(enroll.getText().toString()));
        assertEquals("a1", new JSONObject(server.last("/v1/activity/activity/enro/save").body).getString("activityId"));
        screen.findViewById(R.id.lin_praise).performClick();
        TestSupport.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The like is sent with operateType "0" and beOperateType "4", and the shown count goes
        // from 5 to 6.
        JSONObject like = new JSONObject(server.last("/v1/ds/inav/attention/save").body);
        assertEquals("0", like.getString("operateType"));
        assertEquals("4", like.getString("beOperateType"));
        assertEquals("6", ((TextView) screen.findViewById(R.id.praise_num)).getText().toString());
    }

    @Test
    public void detailReloadedAfterASignInShowsItsOrganizerOnce() throws Exception {
        // The first load has one organizer, so the host row holds one child.
        server.answer("/v1/activity/activity/activity/one", ok("{\"organizerList\":[{\"companyName\":\"团委\"}],"
                + "\"activitPVO\":{\"activityName\":\"篮球赛\",\"introduction\":\"<p>hi</p>\"}}"));
        DetailsActivitiesActivity screen = Robolectric.buildActivity(DetailsActivitiesActivity.class,
                new Intent().putExtra("activity_id", "a1")).setup().get();
        LinearLayout hosts = screen.findViewById(R.id.ll_host_unit);
        TestSupport.idleUntil(() -> hosts.getChildCount() == 1);

        // With no user signed in, the like only starts another screen; its intent is kept so a
        // result can be delivered for it.
        screen.findViewById(R.id.lin_praise).performClick();
        Intent toLogin = shadowOf(screen).getNextStartedActivity();
        // The sign-in and the new answer must be in place before the result is delivered, because
        // the result makes the screen load the detail again.
        ListRows.signIn("0");
        server.answer("/v1/activity/activity/activity/one", ok("{\"organizerList\":[{\"companyName\":\"学生会\"}],"
                + "\"activitPVO\":{\"activityName\":\"篮球赛\",\"introduction\":\"<p>hi</p>\"}}"));
        shadowOf(screen).receiveResult(toLogin, android.app.Activity.RESULT_OK, new Intent());
        // The second organizer replaces the first: the count stays 1 and does not become 2.
        TestSupport.idleUntil(() -> Shown.find(hosts, "学生会") != null);
        assertEquals(1, hosts.getChildCount());
    }

    @Test
    public void membersListOpensAStudentsProfile() throws Exception {
        ListRows.signIn("0");
        server.answer("/v1/activity/activity/activityEnro/list", ok("{\"activitEnroList\":[{\"sysFrontUserId\":\"u7\","
                + "\"nickName\":\"小明\",\"univName\":\"一大\",\"departmentName\":\"数学系\",\"sex\":\"0\"}]}"));
        server.answer("/v1/user/type/get", ok("{\"userType\":\"0\"}"));
        ActivityMemberActivity screen = Robolectric.buildActivity(ActivityMemberActivity.class,
                new Intent().putExtra("activity_id", "a1")).setup().get();
        ListView list = screen.findViewById(R.id.regist_member_lv);
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);
        assertEquals("小明", ListRows.text(list, 0, R.id.tv_regist_member_name));
        assertEquals("a1", new JSONObject(server.last("/v1/activity/activity/activityEnro/list").body).getString("activityId"));
        ListRows.tap(list, 0);
        // The profile screen is not started straight from the tap, so the test waits for it before
        // reading it.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The profile is opened with the row's sysFrontUserId.
        assertEquals("u7", next.getStringExtra("userId"));
    }
}
