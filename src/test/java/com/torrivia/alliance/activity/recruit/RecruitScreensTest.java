/*
 * Walks the recruitment screens under Robolectric against a local BackendServer. It covers the
 * fair list and its companies grouped by industry, signing in at a fair with a scanned code,
 * applying for a post with the stored resume, the user's own applications, and the training list.
 * Each test registers replies wrapped by ok and builds each screen from the Intent the previous
 * screen started. It then checks the rendered views, the extras passed on and fields of the
 * request bodies. setUp stores a user whose userId and collegeId later appear in those bodies.
 */
package com.torrivia.alliance.activity.recruit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecruitScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // Preferences are cleared first so only this user JSON is stored; the screens send its
        // userId and collegeId.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\",\"collegeId\":\"u1\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Wraps data in the success envelope with code 0000 and an empty message. Data is inserted as
     * raw JSON text, so callers pass an array or object literal; an empty array gives an empty
     * list.
     */
    private static String ok(String data) {
        return "{\"code\":\"0000\",\"message\":\"\",\"data\":" + data + "}";
    }

    /**
     * Taps the view through TestSupport and returns the Intent it started, without starting that
     * activity.
     */
    private static Intent clickOpens(Activity hub, int id) {
        TestSupport.tap(hub.findViewById(id));
        return shadowOf(hub).getNextStartedActivity();
    }

    /**
     * A fair bean built in code for the tests that open the company list directly. putExtra
     * accepts it, so the class is Serializable or Parcelable.
     */
    private static RecruitSpecialBean fair() {
        RecruitSpecialBean fair = new RecruitSpecialBean();
        fair.setId("f1");
        fair.setName("春季双选会");
        fair.setSite("体育馆");
        fair.setIntroduce("百家企业");
        return fair;
    }

    @Test
    public void fairsListLeadsToTheCompaniesOfAnIndustry() throws Exception {
        RecruitActivity hub = Robolectric.buildActivity(RecruitActivity.class).setup().get();
        Intent toFairs = clickOpens(hub, R.id.btn_recruit_special);
        // Registered after the hub click and before the fair list, which fetches it, is built.
        server.answer("/superURest/rest/recruit/getRecruitList", ok("[{\"id\":\"f1\",\"name\":\"春季双选会\",\"site\":\"体育馆\",\"introduce\":\"百家企业\"}]"));
        RecruitSpecialActivity fairs = Robolectric.buildActivity(RecruitSpecialActivity.class, toFairs).setup().get();
        ListView list = fairs.findViewById(R.id.lv_recruit);
        // The condition first guards against the adapter still being unset.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("u1", new JSONObject(server.last("/superURest/rest/recruit/getRecruitList").body).getString("collegeId"));
        assertEquals("体育馆", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_address)).getText().toString());
        list.performItemClick(null, 0, 0);
        Intent toCompanies = shadowOf(fairs).getNextStartedActivity();

        // signFlag 0 leaves the scan button offering to sign in, and the single dictionary entry
        // becomes the one industry group.
        server.answer("/superURest/rest/recruit/getRecruitIndustry", ok("{\"signFlag\":\"0\",\"dictionaryDtoList\":"
                + "[{\"keyId\":\"t1\",\"keyValue\":\"互联网\"}]}"));
        server.answer("/superURest/rest/recruit/getRecruit", ok("[{\"recruitId\":\"r1\",\"sponsorId\":\"s1\","
                + "\"sponsorName\":\"星河科技\",\"postNum\":\"3\",\"sponsorAddress\":\"高新区\",\"authType\":\"学校认证\"}]"));
        RecruitCompanyListActivity companies = Robolectric.buildActivity(RecruitCompanyListActivity.class, toCompanies).setup().get();
        ExpandableListView groups = companies.findViewById(R.id.lv_recruit);
        TestSupport.idleUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("扫一扫签到", ((Button) companies.findViewById(R.id.btn_scan)).getText().toString());
        // Companies are fetched for a group when it is expanded, sending the group's keyId as
        // type; hence the wait on the child count.
        groups.expandGroup(0);
        TestSupport.idleUntil(() -> groups.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("t1", new JSONObject(server.last("/superURest/rest/recruit/getRecruit").body).getString("type"));
        View company = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        assertEquals("星河科技", ((TextView) company.findViewById(R.id.tv_name)).getText().toString());
        // Flat position of the first child: headers come first, then group 0 at the header count,
        // then its child one past that. With no headers, that is position 1.
        groups.performItemClick(company, groups.getHeaderViewsCount() + 1, 0);
        Intent toCompany = shadowOf(companies).getNextStartedActivity();
        // The company Intent combines the fair's id as meetingId with the row's recruitId and
        // sponsorId.
        assertEquals("f1", toCompany.getStringExtra("meetingId"));
        assertEquals("r1", toCompany.getStringExtra("recruitId"));
        assertEquals("s1", toCompany.getStringExtra("recruitSponsorId"));
    }

    @Test
    public void scanningTheFairsCodeSignsIn() throws Exception {
        server.answer("/superURest/rest/recruit/getRecruitIndustry", ok("{\"signFlag\":\"0\",\"dictionaryDtoList\":[]}"));
        // Built straight from a fair bean, skipping the fair list; only the industry reply is
        // needed to set up the scan button.
        RecruitCompanyListActivity companies = Robolectric.buildActivity(RecruitCompanyListActivity.class,
                new Intent().putExtra("recruitSpecialInfo", fair())).setup().get();
        Button scan = companies.findViewById(R.id.btn_scan);
        TestSupport.idleUntil(() -> scan.isEnabled() && "扫一扫签到".equals(scan.getText().toString()));
        scan.performClick();
        Intent toScanner = shadowOf(companies).getNextStartedActivityForResult().intent;
        // The scanner's answer is delivered by hand as a qrResult extra. The sign-in request then
        // carries meetingId f1, which both the scanned text and the fair bean hold.
        shadowOf(companies).receiveResult(toScanner, Activity.RESULT_OK,
                new Intent().putExtra("qrResult", "http://qr.example/sign?meetingId=f1"));
        // Success switches the button to the signed-in label and shows a success toast.
        TestSupport.idleUntil(() -> "已签到".equals(scan.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("f1", new JSONObject(server.last("/superURest/rest/recruit/meetingSignIn").body).getString("meetingId"));
    }

    @Test
    public void applyingForAPostSendsMyResume() throws Exception {
        // The company's posts and the user's resume are both answered up front: the posts fill the
        // list, and the resume id is sent on apply.
        server.answer("/superURest/rest/recruit/getSponsorPost", ok("{\"sponsorName\":\"星河科技\",\"sponsorAddress\":\"高新区\","
                + "\"description\":\"做卫星\",\"authType\":\"03500001\",\"authSources\":\"青年大学\",\"postDtoList\":"
                + "[{\"id\":\"p1\",\"name\":\"测试工程师\",\"amount\":\"2\"}]}"));
        server.answer("/superURest/rest/resume/getResumeDetail", ok("{\"resumeId\":\"cv1\",\"name\":\"张三\",\"sex\":\"男\","
                + "\"birthday\":\"2000-01-01\",\"phone\":\"13800000000\",\"college\":\"青年大学\",\"degree\":\"本科\",\"major\":\"软件\"}"));
        Intent intent = new Intent().putExtra("meetingId", "f1").putExtra("recruitId", "r1").putExtra("recruitSponsorId", "s1");
        RecruitCompanyDetailActivity detail = Robolectric.buildActivity(RecruitCompanyDetailActivity.class, intent).setup().get();
        ListView posts = detail.findViewById(R.id.lv_recruit);
        // One post gives an adapter count of 2, so the post row sits at position 1.
        TestSupport.idleUntil(() -> posts.getAdapter().getCount() == 2);
        assertEquals("星河科技", ((TextView) detail.findViewById(R.id.tv_company)).getText().toString());
        View post = posts.getAdapter().getView(1, null, posts);
        // The post label is a fixed prefix followed by the post name.
        assertEquals("职位：测试工程师", ((TextView) post.findViewById(R.id.tv_post)).getText().toString());
        post.findViewById(R.id.btn_apply).performClick();
        // Applying first shows a confirmation dialog; the wait also requires its positive button
        // before it is tapped.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        TestSupport.idleUntil(() -> "提交申请成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONObject(server.last("/superURest/rest/recruit/postApply").body);
        // The apply request carries the post's id and the resumeId from the resume reply.
        assertEquals("p1", sent.getString("id"));
        assertEquals("cv1", sent.getString("resumeId"));
        // A fresh row view is taken from the adapter so it reflects the post's new state, with its
        // button now reading pending review.
        assertEquals("待审核", ((Button) posts.getAdapter().getView(1, null, posts).findViewById(R.id.btn_apply)).getText().toString());
    }

    @Test
    public void myApplicationsOpenTheirPostAndAskForAnInterview() throws Exception {
        RecruitActivity hub = Robolectric.buildActivity(RecruitActivity.class).setup().get();
        Intent toMine = clickOpens(hub, R.id.btn_recruit_my);
        // This combination of state 1, interviewFlag 2 and rowNum 0 is rendered with the
        // missed-turn status checked below.
        server.answer("/superURest/rest/recruit/postApplyList", ok("[{\"postId\":\"p1\",\"recruitId\":\"r1\",\"meetingId\":\"f1\","
                + "\"name\":\"测试工程师\",\"sponsorName\":\"星河科技\",\"sponsorAddress\":\"高新区\",\"state\":\"1\",\"interviewFlag\":\"2\",\"rowNum\":\"0\"}]"));
        MyRecruitActivity mine = Robolectric.buildActivity(MyRecruitActivity.class, toMine).setup().get();
        ListView list = mine.findViewById(R.id.lv_recruit);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("已过号", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status)).getText().toString());
        list.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(mine).getNextStartedActivity();

        // The area label joins provinceName and cityName with no separator after a fixed prefix.
        server.answer("/superURest/rest/recruit/postDetail", ok("{\"name\":\"测试工程师\",\"amount\":\"2\",\"provinceName\":\"四川\","
                + "\"cityName\":\"成都\",\"education\":\"本科\",\"major\":\"软件\",\"englishLevelName\":\"四级\",\"requirement\":\"细心\"}"));
        MyRecruitDetailActivity detail = Robolectric.buildActivity(MyRecruitDetailActivity.class, toDetail).setup().get();
        TextView address = detail.findViewById(R.id.tv_address);
        TestSupport.idleUntil(() -> "地区：四川成都".equals(address.getText().toString()));
        // The detail request sends the row's postId under the key post.
        assertEquals("p1", new JSONObject(server.last("/superURest/rest/recruit/postDetail").body).getString("post"));
        // Asking for an interview sends the stored userId, and once the server accepts, a toast
        // shows and the button is hidden.
        detail.findViewById(R.id.btn_apply).performClick();
        TestSupport.idleUntil(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_apply).getVisibility());
        assertEquals("7", new JSONObject(server.last("/superURest/rest/recruit/missPost").body).getString("userId"));
    }

    @Test
    public void trainingListOpensACamp() throws Exception {
        RecruitActivity hub = Robolectric.buildActivity(RecruitActivity.class).setup().get();
        Intent toTraining = clickOpens(hub, R.id.btn_recruit_train);
        server.answer("/superURest/home/getActivtiyForTrain", ok("[{\"activityId\":\"a1\",\"activityName\":\"面试训练营\",\"sort\":\"0\","
                + "\"beginTime\":\"2030-04-01 09:00:00\",\"endTime\":\"2030-04-02 17:00:00\",\"site\":\"图书馆\"}]"));
        RecruitTrainActivity training = Robolectric.buildActivity(RecruitTrainActivity.class, toTraining).setup().get();
        ListView list = training.findViewById(R.id.lv_recruit);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("面试训练营", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
        // The training row opens the energy camp screen with activityId passed as campListId.
        list.performItemClick(null, 0, 0);
        Intent camp = shadowOf(training).getNextStartedActivity();
        assertEquals(EnergyCampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("a1", camp.getStringExtra("campListId"));
    }
}
