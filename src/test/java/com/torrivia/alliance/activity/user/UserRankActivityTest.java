/*
 * A Robolectric test of the level screen. It queues a level-info answer, then checks the rank
 * label, a per-level score label, the progress bar, the stored user's refreshed level and the
 * userId sent.
 */
package com.torrivia.alliance.activity.user;

import android.widget.SeekBar;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.app.App;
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

@RunWith(RobolectricTestRunner.class)
public class UserRankActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // Stored level 1 differs from the server's 3, so the later App.app check proves the stored
        // user was refreshed.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\",\"level\":\"1\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myLevelIsRefreshedFromTheServerWithTheScoreOfEachLevel() throws Exception {
        // This path answers with success code 0000, not the "1" that the /v1 endpoints use.
        server.answer("/superURest/user/getUserLevelInfo", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"level\":\"3\",\"experience\":260,"
                + "\"levelDtos\":[{\"experience\":\"0\"},{\"experience\":\"100\"},{\"experience\":\"250\"},{\"experience\":\"500\"},{\"experience\":\"1000\"}]}}");
        UserRankActivity screen = Robolectric.buildActivity(UserRankActivity.class).setup().get();
        TextView rank = screen.findViewById(R.id.tv_rank);
        TestSupport.idleUntil(() -> "3级".equals(rank.getText().toString()));
        // tv_three pairs level 3 with the third entry of levelDtos, 250, so the list is read from
        // level 1 upward.
        assertEquals("3级\n250分", ((TextView) screen.findViewById(R.id.tv_three)).getText().toString());
        assertEquals(50, ((SeekBar) screen.findViewById(R.id.sb_rank)).getProgress());
        assertEquals("3", App.app.getUser_2().getLevel());
        assertEquals("7", new JSONObject(server.last("/superURest/user/getUserLevelInfo").body).getString("userId"));
    }
}
