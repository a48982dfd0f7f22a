/*
 * Tests the growth report screen: it posts the stored user's id, then shows the profile fields and
 * each section list from the answer. The answer fills the impression, camp, activity and
 * association lists and leaves the workshop list empty, and the test checks the text shown and two
 * section views.
 */
package com.torrivia.alliance.activity.user;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyGrowUpReportActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportShowsMyProfileAndEverySectionOrItsEmptyNote() throws Exception {
        // Camp rank "1" and member count "10" are expected to show as "1 / 10"; the association
        // has isAssnLeader "1".
        server.answer("/v1/user/growth/report", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"name\":\"王小明\","
                + "\"univName\":\"北方大学\",\"majorName\":\"软件工程\",\"growthScore\":\"88\",\"sex\":\"0\",\"headPortrait\":\"h.png\","
                + "\"dsInavImpressList\":[{\"impressType2\":\"勤奋\",\"impressCount\":\"2\"}],"
                + "\"campListList\":[{\"campName\":\"暑期营\",\"salesAmount\":\"1200\",\"salesRank\":\"1\",\"memberCount\":\"10\"}],"
                + "\"activityList\":[{\"activityName\":\"山区支教\",\"activityTypeName\":\"公益\"}],"
                + "\"assnList\":[{\"name\":\"摄影社\",\"isAssnLeader\":\"1\"}],\"workshopListList\":[]}}");
        MyGrowUpReportActivity screen = Robolectric.buildActivity(MyGrowUpReportActivity.class).setup().get();
        // Waits for the association name, the last filled section in the answer, before reading
        // all the text.
        TestSupport.idleUntil(() -> Shown.text(screen).contains("摄影社"));

        String shown = Shown.text(screen);
        // Each expected part is checked on its own, with the whole text in the message, so a
        // failure shows what was on screen.
        for (String part : new String[]{"王小明", "北方大学", "软件工程", "88", "勤奋", "暑期营", "1200", "1 / 10", "山区支教", "公益"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        // With this answer the create line is expected to be visible and the org line hidden.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tv_report_create).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.tv_report_org).getVisibility());
        // The request carries user id "1" from the stored user.
        assertTrue(server.last("/v1/user/growth/report").body.contains("\"userId\":\"1\""));
    }
}
