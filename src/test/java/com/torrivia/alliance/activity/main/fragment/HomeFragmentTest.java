/*
 * Drives the home tab of MainActivity against a local BackendServer. Before the activity is built,
 * setUp loads the server with one banner, two modules, one boutique camp, one tutor and one
 * activity. Most tests first wait in loaded() until every list has drawn its server rows. They
 * then read a row through Screens.row, or tap one through tap(), and check the intent that
 * getNextStartedActivity returns. Other tests click fixed views that need no server data. One test
 * hosts the older MainHomeFragment feed with its own answers to check the city it sends and the
 * camp a row opens.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.activities.ActivityListActivity;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.city.CityBean;
import com.torrivia.alliance.activity.dream.DreamActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.energy.EnergyListActivity;
import com.torrivia.alliance.activity.journalists.JournalActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.main.MainHomeFragment;
import com.torrivia.alliance.activity.news.NotificationListActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.activity.main.MoreActivity;
import com.torrivia.alliance.activity.search.SearchActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.tutor.TutorListActivity;
import com.torrivia.alliance.app.App;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.activity.main.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The answers the tab needs at start are registered in setUp before main is built.
     */
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // The first module has jumpType "002" and the second "009"; the tests expect the first to
        // open an activity list for its moduleUrl and the second to look up an article of type t9.
        server.answer("/v1/home/page/homePageBannerAndModule/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{"
                + "\"bannerList\":[{\"bannerPictureUrl\":\"http://img.example/b1.png\",\"bannerJumpUrl\":\"http://news.example/spring\"}],"
                + "\"moduleList\":[{\"jumpType\":\"002\",\"moduleName\":\"实习机会\",\"moduleUrl\":\"01009\",\"moduleIconUrl\":\"\"},"
                + "{\"jumpType\":\"009\",\"moduleName\":\"期刊\",\"moduleUrl\":\"t9\",\"moduleIconUrl\":\"\"}]}}");
        server.answer("/v1/camp/sale/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"campSalesList\":[{"
                + "\"campListId\":\"c1\",\"campName\":\"春季能量营\",\"campBeginTime\":\"2024-03-01 09:00:00\","
                + "\"campEndTime\":\"2024-03-05 18:00:00\",\"univName\":\"北方大学\",\"enrolNum\":\"5\",\"maxEnrolNum\":\"50\",\"status\":\"3\"}]}}");
        server.answer("/v1/user/tutor/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"tutorList\":[{"
                + "\"sysFrontUserId\":\"t1\",\"sysFrontUserName\":\"王老师\",\"emTutorTypeName\":\"创业导师\","
                + "\"enterprise\":\"星河公司\",\"followNum\":\"12\",\"thumbNum\":\"8\"}]}}");
        server.answer("/v1/activity/activity/activity/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"activityList\":[{"
                + "\"activityId\":\"a1\",\"activityName\":\"读书会\",\"activityTypeName\":\"校园活动\",\"adress\":\"图书馆\","
                + "\"campBeginTime\":\"2024-04-01 19:00:00\",\"campEndTime\":\"2024-04-01 21:00:00\",\"activityBeginYN\":\"0\"}]}}");
        // setup() takes the activity through create, start and resume and makes it visible; the
        // server's rows are read only after the waits in loaded().
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Its adapter holds two entries for the one answered activity, and that activity sits at
     * position 1.
     */
    private ListView list() {
        return main.findViewById(R.id.main_dream_lv);
    }

    @Test
    public void homeShowsTheBannerModulesCampsTutorsAndActivitiesFromTheServer() throws Exception {
        loaded();
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        GridView modules = main.findViewById(R.id.main_dream_guide_gv);
        // Screens.row joins a row's visible, non-empty texts in brackets, depth first, so this
        // cell reads as the module name alone.
        assertEquals("[实习机会]", row(modules, 0));
        // Position 2 is the extra entry after the two server modules, which is why loaded() waits
        // for three cells.
        assertEquals("[更多]", row(modules, 2));
        // The camp row shows the name, enrolNum over maxEnrolNum as 5/50 followed by a unit, the
        // begin and end days without their times joined by " - ", the university, and the label
        // for status "3".
        assertEquals("[春季能量营][5/50人][2024-03-01 - 2024-03-05][北方大学][报名中]",
                row(main.findViewById(R.id.main_dream_boutique_energy_lv), 0));
        String tutor = row(main.findViewById(R.id.main_dream_boutique_tutor_gr), 0);
        // Checked with contains, so texts drawn before or after these may be present.
        assertTrue(tutor, tutor.contains("[王老师][创业][星河公司][12][8]"));
        // Position 1 reads: type name, activity name, the two days without their times, and the
        // address.
        assertEquals("[校园活动][读书会][2024-04-01 - 2024-04-01][图书馆]", row(list(), 1));

        // server.last gives the latest request body sent to an address; the camp list must have
        // been asked with isChoice "1" and the tutor list with excellent "1".
        JSONObject camps = new JSONObject(server.last("/v1/camp/sale/list").body);
        assertEquals("1", camps.getString("isChoice"));
        assertEquals("1", new JSONObject(server.last("/v1/user/tutor/list").body).getString("excellent"));
    }

    /**
     * Waits until all four lists hold their expected counts (two in the activity list, two modules
     * plus the more entry, one tutor, one camp), so no test reads a list before its reply is
     * drawn.
     */
    private void loaded() throws Exception {
        TestSupport.idleUntil(() -> list().getAdapter().getCount() == 2
                && ((GridView) main.findViewById(R.id.main_dream_guide_gv)).getAdapter().getCount() == 3
                && ((GridView) main.findViewById(R.id.main_dream_boutique_tutor_gr)).getAdapter().getCount() == 1
                && ((ListView) main.findViewById(R.id.main_dream_boutique_energy_lv)).getAdapter().getCount() == 1);
    }

    /**
     * Takes the next started intent off the queue, or returns null when nothing was started.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Passes a freshly drawn row as the clicked view and uses the position as the row id, so a
     * listener that reads the view, the position or the id sees the same row.
     */
    private static void tap(AdapterView<?> view, int position) {
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    @Test
    public void moduleEntriesOpenTheirListAndMoreOpensAllModules() throws Exception {
        loaded();
        GridView modules = main.findViewById(R.id.main_dream_guide_gv);
        tap(modules, 0);
        // Module 0 has jumpType "002"; its moduleUrl and name travel as the activity_type and
        // moduleName extras.
        Intent list = next();
        assertEquals(ActivityListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("01009", list.getStringExtra("activity_type"));
        assertEquals("实习机会", list.getStringExtra("moduleName"));
        tap(modules, 2);
        assertEquals(MoreActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void journalModuleOpensTheFirstArticleOfItsType() throws Exception {
        // Two articles are answered; only the first id, j7, must reach the journal screen.
        server.answer("/v1/artcle/artcle/artcle/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"artcleList\":[{\"artcleId\":\"j7\"},{\"artcleId\":\"j8\"}]}}");
        loaded();
        tap(main.findViewById(R.id.main_dream_guide_gv), 1);
        // The journal screen starts only after the article reply arrives; peek leaves the intent
        // in place for next() to take.
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent journal = next();
        assertEquals(JournalActivity.class.getName(), journal.getComponent().getClassName());
        assertEquals("j7", journal.getStringExtra("journal_id"));
        // The module's moduleUrl t9 is sent as the article list's typeId.
        assertEquals("t9", new JSONObject(server.last("/v1/artcle/artcle/artcle/list").body).getString("typeId"));
    }

    @Test
    public void tappingAnActivityOpensItsDetail() throws Exception {
        loaded();
        // Position 1 holds the answered activity, so its activityId reaches the detail screen as
        // activity_id.
        tap(list(), 1);
        Intent detail = next();
        assertEquals(DetailsActivitiesActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("activity_id"));
    }

    @Test
    public void tappingABoutiqueCampOpensTheCamp() throws Exception {
        loaded();
        tap(main.findViewById(R.id.main_dream_boutique_energy_lv), 0);
        Intent camp = next();
        assertEquals(EnergyCampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("c1", camp.getStringExtra("campListId"));
    }

    @Test
    public void theOlderFeedsCampRowOpensThatCamp() throws Exception {
        // The city set on App.app is what the older feed sends: the assertion below expects its id
        // 131 as cityId.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"tok\","
                + "\"collegeId\":\"u1\",\"collegeName\":\"青年大学\"}");
        CityBean city = new CityBean();
        city.setId("131");
        city.setName("北京市");
        App.app.setCityInfo(city);
        // These addresses answer with code "0000"; one category, one activity and an empty terms
        // list are answered.
        server.answer("/superURest/home/getBannerSort", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"activityBanners\":[],"
                + "\"dictionaryDtos\":[{\"keyId\":\"1\",\"keyValue\":\"商赛营\",\"icon\":\"\"}]}}");
        server.answer("/superURest/home/getActivities", "{\"code\":\"0000\",\"message\":\"\",\"data\":[{\"activityId\":\"c7\","
                + "\"activityName\":\"秋季商赛营\",\"sort\":\"1\",\"site\":\"东校区\"}]}");
        server.answer("/superURest/activity/getActivityTerms", "{\"code\":\"0000\",\"message\":\"\",\"data\":[]}");
        // The older feed is a tab MainActivity no longer hosts: the test hosts it there.
        MainHomeFragment feed = new MainHomeFragment();
        // commitNow runs the transaction at once, so feed.getView() is non-null on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        ListView rows = feed.getView().findViewById(R.id.lv_home);
        // The wait ends when the list holds its header views plus exactly one row, the answered
        // activity.
        TestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getCount() == rows.getHeaderViewsCount() + 1);
        assertEquals("131", new JSONObject(server.last("/superURest/home/getActivities").body).getString("cityId"));
        // Rows came: the empty hint goes, with its words and its city button.
        assertFalse(rows.findViewById(R.id.tv_empty).isShown());
        // Children are counted from the first shown position, so with the list at its top, the
        // first row after the headers is child getHeaderViewsCount().
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertEquals("秋季商赛营", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        TestSupport.tap(row);
        Intent camp = next();
        assertEquals(EnergyCampActivity.class.getName(), camp.getComponent().getClassName());
        // The row's activityId c7 travels as campListId.
        assertEquals("c7", camp.getStringExtra("campListId"));
    }

    @Test
    public void tappingATutorOpensTheTutor() throws Exception {
        loaded();
        // The tutor's sysFrontUserId t1 travels as tutor_id.
        tap(main.findViewById(R.id.main_dream_boutique_tutor_gr), 0);
        Intent tutor = next();
        assertEquals(TutorDetailActivity.class.getName(), tutor.getComponent().getClassName());
        assertEquals("t1", tutor.getStringExtra("tutor_id"));
    }

    @Test
    public void quickEntriesOpenPracticeChancesAndWorkshops() {
        // Each tile's word stands over its placeholder, and a tap on the word is the tile's.
        TestSupport.tap(Shown.find((View) main.findViewById(R.id.iv_practice_chance).getParent(), "实习机会"));
        // The practice tile opens the same list type "01009" as the server's first module.
        Intent practice = next();
        assertEquals(ActivityListActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("01009", practice.getStringExtra("activity_type"));
        TestSupport.tap(Shown.find((View) main.findViewById(R.id.iv_dream).getParent(), "绘梦"));
        assertEquals(DreamActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void searchBarOpensSearch() {
        // These clicks need no server data, so the tests that follow skip loaded().
        main.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void bellOpensSignInWhenSignedOutAndNotificationsWhenSignedIn() {
        // No user is stored yet, so the bell leads to sign-in; clicked again after a user is
        // stored, the same view leads to notifications, so the stored user is read on each click.
        main.findViewById(R.id.iv_message).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"tok\",\"status\":2}");
        main.findViewById(R.id.iv_message).performClick();
        assertEquals(NotificationListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void unverifiedUserAwaitingReviewIsToldToWait() {
        // A user of type "2" with status 2 gets the waiting toast from the create-camp button and
        // no new screen.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"2\",\"accessToken\":\"tok\",\"status\":2}");
        main.findViewById(R.id.main_dream_create_energy_camp).performClick();
        assertEquals("申请中请耐心等候管理员审核", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void moreLinksOpenAllCampsTutorsAndFeaturedActivities() {
        main.findViewById(R.id.ll_boutique_energy_more).performClick();
        Intent camps = next();
        assertEquals(EnergyListActivity.class.getName(), camps.getComponent().getClassName());
        // is_choice is an int extra read with default 0, so a value of 1 shows the extra was put.
        assertEquals(1, camps.getIntExtra("is_choice", 0));
        main.findViewById(R.id.ll_more_tutor).performClick();
        assertEquals(TutorListActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.ll_select_activity_list).performClick();
        Intent featured = next();
        assertEquals(ActivityListActivity.class.getName(), featured.getComponent().getClassName());
        // The featured list is opened with list_type "2".
        assertEquals("2", featured.getStringExtra("list_type"));
    }

    @Test
    public void tappingTheBannerOpensItsPageInTheBrowser() throws Exception {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://news.example/spring")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for this view intent lets it resolve under Robolectric, so the
        // banner's tap can start it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(browse, browser);
        loaded();
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // A pager that has not been laid out has not yet added its page views; measuring and
        // laying it out at an exact 480 by 200 makes child 0 the first banner page.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 200);
        banner.getChildAt(0).performClick();
        Intent opened = next();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The banner's bannerJumpUrl becomes the intent's data.
        assertEquals("http://news.example/spring", opened.getDataString());
    }
}
