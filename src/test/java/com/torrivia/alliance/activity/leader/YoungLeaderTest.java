/*
 * Checks that the featured-students list shows the rows from the server's reply, and that tapping
 * a row looks up the chosen user's type and opens that user's profile with the user's id. setUp
 * signs a user in before the server starts.
 */
package com.torrivia.alliance.activity.leader;

import android.content.Intent;
import android.widget.ListView;

import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YoungLeaderTest {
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
    public void featuredStudentsListOpensAStudentsProfile() throws Exception {
        // One student row; only the name and department are checked in the cell.
        server.answer("/v1/home/page/students/list", ok("{\"studentList\":[{\"sysFrontUserId\":\"u3\",\"userName\":\"张三\","
                + "\"univName\":\"一大\",\"departmentName\":\"化学系\",\"sex\":\"0\"}]}"));
        // The reply for the user-type lookup that the row tap triggers.
        server.answer("/v1/user/type/get", ok("{\"userType\":\"0\"}"));
        YoungLeaderActivity screen = Robolectric.buildActivity(YoungLeaderActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_leader);
        // ListRows counts the data rows only, so reaching 1 means the reply was applied.
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);
        assertEquals("张三", ListRows.text(list, 0, R.id.tv_constant_name));
        assertEquals("化学系", ListRows.text(list, 0, R.id.tv_constant_depName));
        // The list request carries a university id taken from the signed-in state, not from any
        // intent.
        assertEquals("u9", new JSONObject(server.last("/v1/home/page/students/list").body).getString("univId"));
        // The profile opens after the tap without blocking, so the test waits on peek, which
        // leaves the intent queued.
        ListRows.tap(list, 0);
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u3", next.getStringExtra("userId"));
        // The type lookup names the tapped student as selectUserId.
        assertEquals("u3", new JSONObject(server.last("/v1/user/type/get").body).getString("selectUserId"));
    }
}
