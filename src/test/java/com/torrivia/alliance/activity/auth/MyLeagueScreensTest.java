/*
 * Tests the club lists of a signed-in user against a local BackendServer. setUp clears preferences
 * and stores a user with userId 7 and collegeId u1 before the server starts, so screens can send
 * that college in their requests. ok wraps each reply in an envelope with code 0000 and an empty
 * message. Screens hand off through started Intents, some started for a result, which the test
 * then uses to build the next screen.
 */
package com.torrivia.alliance.activity.auth;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.square.LeagueDetailActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLeagueScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\",\"collegeId\":\"u1\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String ok(String data) {
        return "{\"code\":\"0000\",\"message\":\"\",\"data\":" + data + "}";
    }

    @Test
    public void myClubsShowJoinedAndPendingAndMoreClubsCanBeBrowsed() throws Exception {
        server.answer("/superURest/organization/getMyMass", ok("{\"myOrganizationsPass\":[{\"id\":\"g1\",\"value\":\"摄影社\"}],"
                + "\"myOrganizationsNoPass\":[{\"id\":\"g2\",\"value\":\"街舞社\"}]}"));
        MyLeague2Activity mine = Robolectric.buildActivity(MyLeague2Activity.class, new Intent().putExtra("searchCollegeType", 4)).setup().get();
        ListView list = mine.findViewById(R.id.lv_league);
        // One joined and one pending club fill four adapter positions: the joined club sits at 1
        // and the pending one at 3.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // The request carries the collegeId u1 stored in setUp.
        assertEquals("u1", new JSONObject(server.last("/superURest/organization/getMyMass").body).getString("collegeId"));
        View pending = list.getAdapter().getView(3, null, list);
        assertEquals("街舞社", ((TextView) pending.findViewById(R.id.tv_name)).getText().toString());
        // Clicking position 1 with a null view still opens the club detail, with the club id as
        // searchCollegeId.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(LeagueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1", detail.getStringExtra("searchCollegeId"));

        // The join button starts the browser for a result and passes on searchCollegeType 4 from
        // this screen's own Intent.
        mine.findViewById(R.id.btn_join_league).performClick();
        Intent browse = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(4, browse.getIntExtra("searchCollegeType", 0));
        server.answer("/superURest/organization/getMassOrg", ok("[{\"id\":\"g3\",\"value\":\"围棋社\",\"pinyin\":\"w\",\"fans\":\"20\"},"
                + "{\"id\":\"g4\",\"value\":\"吉他社\",\"pinyin\":\"j\",\"fans\":\"9\"}]"));
        ChooseLeague2Activity clubs = Robolectric.buildActivity(ChooseLeague2Activity.class, browse).setup().get();
        ListView all = clubs.findViewById(R.id.lv_square);
        // Two clubs give three positions. Position 1 holds 吉他社, pinyin j, although the reply lists
        // 围棋社 first, so rows do not follow reply order.
        TestSupport.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        View first = all.getAdapter().getView(1, null, all);
        assertEquals("吉他社", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        all.performItemClick(null, 1, 1);
        assertEquals("g4", shadowOf(clubs).getNextStartedActivity().getStringExtra("searchCollegeId"));
    }

    @Test
    public void theClubSearchBarOpensTheClubSearch() throws Exception {
        server.answer("/superURest/organization/getMass", ok("{\"myOrganizations\":[{\"id\":\"g3\",\"value\":\"摄影社\"},"
                + "{\"id\":\"g4\",\"value\":\"吉他社\"},{\"id\":\"g5\",\"value\":\"街舞社\"},{\"id\":\"g6\",\"value\":\"话剧社\"}],"
                + "\"organizations\":[{\"id\":\"g2\",\"value\":\"围棋社\",\"pinyin\":\"w\"}]}"));
        MyLeagueActivity screen = Robolectric.buildActivity(MyLeagueActivity.class).setup().get();
        ListView all = screen.findViewById(R.id.lv_college);
        TestSupport.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == 2);
        // The four joined clubs are drawn as grid children, while the list holds one organization
        // in two positions.
        assertEquals(4, ((GridView) screen.findViewById(R.id.gv_join)).getChildCount());
        TestSupport.tap(screen.findViewById(R.id.ll_search));
        // MyLeagueActivity is built without extras, yet the search is started with
        // searchCollegeType 4, so the screen supplies that value itself.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SearchCollegeActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(4, search.getIntExtra("searchCollegeType", 0));
    }

    /** Picks the second school entry beside the one already joined, saves, and checks both were sent. */
    private void chooseAndSave(android.app.Activity screen, String save, String key) throws Exception {
        ListView all = screen.findViewById(R.id.lv_college);
        // The two organizations of the shared reply give three positions; position 2 is g2, the
        // one not yet joined.
        TestSupport.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        all.performItemClick(null, 2, 2);
        ImageView chosen = Shown.row(all, 2).findViewById(R.id.iv_select);
        // The selection mark must be visible and have an image set.
        assertTrue(chosen.isShown() && chosen.getDrawable() != null);
        screen.findViewById(R.id.tv_right).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        // The saved list arrives as a JSON array inside a string field and must hold two entries,
        // with g2 second.
        org.json.JSONArray sent = new org.json.JSONArray(new JSONObject(server.last(save).body).getString(key));
        assertEquals(2, sent.length());
        assertEquals("g2", sent.getJSONObject(1).getString("id"));
    }

    @Test
    public void joiningClubsAndOrganisationsSavesAllThatAreChosen() throws Exception {
        // One reply serves both screens; they differ only in endpoint and in the field the chosen
        // list is saved under.
        String list = ok("{\"myOrganizations\":[{\"id\":\"g1\",\"value\":\"摄影社\",\"pinyin\":\"s\"}],"
                + "\"organizations\":[{\"id\":\"g1\",\"value\":\"摄影社\",\"pinyin\":\"s\"},{\"id\":\"g2\",\"value\":\"围棋社\",\"pinyin\":\"w\"}]}");
        server.answer("/superURest/organization/getMass", list);
        chooseAndSave(Robolectric.buildActivity(MyLeagueActivity.class).setup().get(), "/superURest/user/updateUserInfo", "massList");
        server.answer("/api/organization/getOrganization", list);
        chooseAndSave(Robolectric.buildActivity(MyOrganizationActivity.class).setup().get(), "/api/user/updateUserInfo", "orgList");
    }
}
