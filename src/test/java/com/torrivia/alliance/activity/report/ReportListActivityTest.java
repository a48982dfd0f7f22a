/*
 * Checks that the complaint list screen loads the signed-in user's complaints and shows each one's
 * time and text. setUp clears preferences, starts the local backend and stores a user whose userId
 * is 1, so the screen has both a server and an identity when it is built. The test registers the
 * list answer before building the activity, because the request goes out during setup. It then
 * checks the fields the screen put into its first-page request.
 */
package com.torrivia.alliance.activity.report;

import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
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

@RunWith(RobolectricTestRunner.class)
public class ReportListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // The stored JSON is the only source of userId, which the request assertion at the end
        // expects to read back as "1".
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myComplaintsAreListedWithTheirTimesAndTexts() throws Exception {
        server.answer("/v1/user/complaint/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"myComplaintList\":["
                + "{\"submitTime\":\"2026-03-01 10:00\",\"content\":\"垃圾广告\"},{\"submitTime\":\"2026-04-02 09:30\",\"content\":\"敏感信息\"}]}}");
        ReportListActivity screen = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        // Waits on the second complaint's time, since rows appear only after the background
        // request returns; once it is shown, the other texts are checked without further waiting.
        TestSupport.idleUntil(() -> Shown.text(screen).contains("2026-04-02 09:30"));
        assertTrue(Shown.text(screen).contains("2026-03-01 10:00"));
        assertTrue(Shown.text(screen).contains("垃圾广告"));
        assertTrue(Shown.text(screen).contains("敏感信息"));
        // The screen asks for page 1 on first load and takes userId from the stored user, not from
        // the server answer.
        JSONObject asked = new JSONObject(server.last("/v1/user/complaint/list").body);
        assertEquals("1", asked.getString("currentPage"));
        assertEquals("1", asked.getString("userId"));
    }
}
