/*
 * Checks the two search paths: the newer search screen with one result list per tab, and the older
 * one that starts from a popup on the home tab and shows its results on a separate screen. setUp
 * clears preferences, signs in and starts the local backend; each test registers its answers
 * before building the screens that ask for them. Newer search requests are recognised by the
 * searchContent and searchType fields in their bodies, since several are sent for one keyword. The
 * older path is checked from the popup's choices through to the intent that opens the results
 * screen.
 */
package com.torrivia.alliance.activity.search;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.city.CityBean;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.main.MainHomeFragment;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

import static com.torrivia.alliance.ListRows.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        ListRows.signIn("0");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCampInTheOlderSearchResultsOpensThatCamp() throws Exception {
        // The result has sort "1", which this screen treats as a camp, so tapping it opens the
        // camp screen rather than an activity detail.
        server.answer("/superURest/activity/searchActivity", "{\"code\":\"0000\",\"message\":\"\",\"data\":[{\"activityId\":\"c7\","
                + "\"activityName\":\"秋季商赛营\",\"sort\":\"1\",\"site\":\"东校区\"}]}");
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, new Intent()
                .putExtra("collegeId", "u1").putExtra("searchKey", "商赛").putExtra("beginTime", "").putExtra("endTime", "")
                .putExtra("activityScopeId", "").putExtra("tag", "")).setup().get();
        ListView results = screen.findViewById(R.id.lv_search);
        TestSupport.idleUntil(() -> results.getChildCount() == 1);
        // The keyword from the intent is sent as information.
        assertEquals("商赛", new JSONObject(server.last("/superURest/activity/searchActivity").body).getString("information"));
        TestSupport.tap(results.getChildAt(0));
        Intent camp = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnergyCampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("c7", camp.getStringExtra("campListId"));
        TestSupport.tap(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns the result list inside the fragment the pager holds at index.
     */
    private ListView page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.search_lv);
    }

    @Test
    public void searchingAKeywordListsTheMatchesOfEachTab() throws Exception {
        server.answer("/v1/home/page/search/list", ok("{\"campListList\":[],\"activityCPList\":[{\"activityId\":\"a1\","
                + "\"activityName\":\"篮球赛\",\"adress\":\"东操场\"}]}"));
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_search);
        EditText key = screen.findViewById(R.id.et_search_key);
        key.requestFocus();
        shadowOf(screen).setCurrentFocus(key);
        key.setText("篮球");
        // The search starts on the enter key, which only reaches the field once it has focus.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Several search requests may be recorded, so the one carrying this keyword is picked out
        // of all requests.
        TestSupport.idleUntil(() -> server.requests().stream().anyMatch(r -> r.body.contains("\"searchContent\":\"篮球\"")));
        JSONObject sent = new JSONObject(server.requests().stream()
                .filter(r -> r.body.contains("\"searchContent\":\"篮球\"")).findFirst().get().body);
        assertEquals("0", sent.getString("searchType"));
        // The request is expected to carry univId u9, which nothing in this test body supplies.
        assertEquals("u9", sent.getString("univId"));

        ((GridView) screen.findViewById(R.id.p_c_hlv)).performItemClick(null, 1, 1);
        ListView activities = page(pager, 1);
        // Choosing tab 1 sends the keyword again with searchType 1; the match depends on
        // searchType coming right before searchContent in the body.
        TestSupport.idleUntil(() -> ListRows.count(activities) == 1 && server.requests().stream()
                .anyMatch(r -> r.body.contains("\"searchType\":\"1\",\"searchContent\":\"篮球\"")));
        assertEquals("篮球赛", ListRows.text(activities, 0, R.id.tv_activity_name));
        ListRows.tap(activities, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsActivitiesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("activity_id"));
        // Cancel closes the search screen.
        screen.findViewById(R.id.ll_search_cancel).performClick();
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void olderSearchDialogOpensConfirmsAndResets() throws Exception {
        // The stored collegeId u1 is what the results intent must carry as collegeId.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\",\"collegeId\":\"u1\",\"collegeName\":\"青年大学\",\"accessToken\":\"t\"}");
        CityBean city = new CityBean();
        city.setId("179");
        city.setName("杭州市");
        App.app.setCityInfo(city);
        server.answer("/superURest/home/getBannerSort", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"activityBanners\":[],\"dictionaryDtos\":[]}}");
        server.answer("/superURest/activity/getActivityTerms", "{\"code\":\"0000\",\"message\":\"\",\"data\":[]}");
        // The home tab is added to MainActivity by hand with commitNow, so its view exists before
        // the search icon is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHomeFragment tab = new MainHomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, tab).commitNow();
        // Waiting for the terms request shows the home tab has finished its setup requests.
        TestSupport.idleUntil(() -> server.last("/superURest/activity/getActivityTerms") != null);

        TestSupport.tap(tab.getView().findViewById(R.id.iv_search));
        // The search options open in a popup window, reached through the application shadow rather
        // than through the activity.
        View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RadioGroup join = search.findViewById(R.id.rg_join);
        assertEquals("全部", ((RadioButton) join.getChildAt(1)).getText().toString());
        // The second choice, the "all" option, is checked by default; the test then checks the
        // first one so that reset has something to undo.
        assertTrue(((RadioButton) join.getChildAt(1)).isChecked());
        TestSupport.tap(join.getChildAt(0));
        ((EditText) search.findViewById(R.id.et_search)).setText("篮球");
        // Confirming starts SearchResultActivity with the stored college and the typed keyword.
        TestSupport.tap(search.findViewById(R.id.btn_sure));
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("u1", results.getStringExtra("collegeId"));
        assertEquals("篮球", results.getStringExtra("searchKey"));

        // Reset brings the join choice back to its default option.
        TestSupport.tap(search.findViewById(R.id.btn_reset));
        assertTrue(((RadioButton) join.getChildAt(1)).isChecked());
        assertFalse(((RadioButton) join.getChildAt(0)).isChecked());
    }
}
