/*
 * Tests viewing another user's details: the screen posts its "id" extra as userId, fills read-only
 * fields from the answer, and its nickname row takes no clicks.
 */
package com.torrivia.alliance.activity.user;

import android.content.Intent;
import android.widget.TextView;

import com.torrivia.alliance.R;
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

@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // The stored user is "7", so the "42" checked below can only come from the intent.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anotherUsersInfoIsShownReadOnly() throws Exception {
        // The answer uses code "0000" and sex "0", which the screen shows as "女".
        server.answer("/superURest/user/getUserInfo", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"nickname\":\"小李\",\"sex\":\"0\","
                + "\"name\":\"李四\",\"collegeName\":\"青年大学\",\"department\":\"计算机学院\",\"majorName\":\"软件工程\",\"userClass\":\"1班\"}}");
        OtherUserInfoActivity screen = Robolectric.buildActivity(OtherUserInfoActivity.class, new Intent().putExtra("id", "42")).setup().get();
        TextView nickname = screen.findViewById(R.id.tv_nickname);
        // Waits for the nickname, which shows that the load has finished.
        TestSupport.idleUntil(() -> "小李".equals(nickname.getText().toString()));
        assertEquals("女", ((TextView) screen.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("软件工程", ((TextView) screen.findViewById(R.id.tv_major)).getText().toString());
        assertEquals("1班", ((TextView) screen.findViewById(R.id.tv_banji)).getText().toString());
        // The nickname row takes no clicks, so the details cannot be edited here.
        assertEquals(false, screen.findViewById(R.id.ll_nickname).isClickable());
        assertEquals("42", new JSONObject(server.last("/superURest/user/getUserInfo").body).getString("userId"));
    }
}
