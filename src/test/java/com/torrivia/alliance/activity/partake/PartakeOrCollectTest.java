/*
 * Checks the screen that shows either the user's joined activities or saved items, one tab per
 * page of a pager. The partake_collect extra picks the mode and title, with "1" for saved and "0"
 * for joined, and cut_page picks the tab shown first. Each tab is a fragment whose partake_lv list
 * loads its rows from the backend. setUp signs in with role "0" through ListRows and starts a
 * fresh server. The tests read rows by view id and check both the request each tab sends and where
 * a tapped row leads.
 */
package com.torrivia.alliance.activity.partake;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.assn.DetailsOfAssnActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static com.torrivia.alliance.ListRows.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartakeOrCollectTest {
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
    public void collectedClubsShowOnTheirTabAndOpen() throws Exception {
        // Answers the saved list with one club inside assnList.
        server.answer("/v1/user/collect/list", ok("{\"assnList\":[{\"assnId\":\"s1\",\"name\":\"围棋社\",\"level\":\"1\","
                + "\"favoriteNum\":\"2\",\"thumbNum\":\"5\",\"sysFontUserId\":\"9\"}]}"));
        PartakeOrCollectActivity screen = Robolectric.buildActivity(PartakeOrCollectActivity.class,
                new Intent().putExtra("partake_collect", "1").putExtra("cut_page", 2)).setup().get();
        assertEquals("我的收藏", ((TextView) screen.findViewById(R.id.title_txt)).getText().toString());
        ViewPager pager = screen.findViewById(R.id.p_c_vp);
        // With cut_page 2 the pager opens straight on tab 2, with no tab tap needed.
        assertEquals(2, pager.getCurrentItem());
        // The saved-clubs tab asks with collectType 2, and its list is read only after that
        // request has been sent.
        TestSupport.idleUntil(() -> server.requests().stream().anyMatch(r -> r.body.contains("\"collectType\":\"2\"")));
        // The tab's list is reached through the pager adapter's fragment at the same index as the
        // tab.
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.partake_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("围棋社", ListRows.text(list, 0, R.id.tv_org_name));
        // A level of 1 is shown as 院级.
        assertEquals("院级", ListRows.text(list, 0, R.id.tv_org_level));
        ListRows.tap(list, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsOfAssnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("assn_id"));
        // The club screen receives the club id as assn_id and leader "0", which matches the role
        // given at sign-in.
        assertEquals("0", next.getStringExtra("leader"));
    }

    @Test
    public void joinedActivitiesComeFromTheParticipationList() throws Exception {
        server.answer("/v1/user/participate/list", ok("{\"activityCPList\":[{\"activityId\":\"a1\",\"activityName\":\"篮球赛\"}]}"));
        PartakeOrCollectActivity screen = Robolectric.buildActivity(PartakeOrCollectActivity.class,
                new Intent().putExtra("partake_collect", "0")).setup().get();
        assertEquals("我的参与", ((TextView) screen.findViewById(R.id.title_txt)).getText().toString());
        ViewPager pager = screen.findViewById(R.id.p_c_vp);
        ((android.widget.GridView) screen.findViewById(R.id.p_c_hlv)).performItemClick(null, 1, 1);
        // The grid tap above, at position 1, moves the pager to tab 1.
        assertEquals(1, pager.getCurrentItem());
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.partake_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("篮球赛", ListRows.text(list, 0, R.id.tv_activity_name));
        // In joined mode the saved list path is never requested.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/v1/user/collect/list")));
        // The participation request is found by its collectType of 1 and asks for page 1.
        JSONObject sent = new JSONObject(server.requests().stream()
                .filter(r -> r.body.contains("\"collectType\":\"1\"")).findFirst().get().body);
        assertEquals("1", sent.getString("currentPage"));
    }
}
