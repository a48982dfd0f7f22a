package com.torrivia.alliance.activity.news;

import android.content.Intent;
import android.net.Uri;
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

import io.rong.imkit.ConversationStore;
import io.rong.imlib.model.Conversation;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The chat screen, opened with the address RongIM's start*Chat makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        Messaging.reset();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ConversationActivity open(String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static String title(ConversationActivity screen) {
        return ((TextView) screen.findViewById(R.id.title_txt)).getText().toString();
    }

    @Test
    public void privateChatShowsTheOtherUsersName() throws Exception {
        server.answer("/v1/plugin/rong/user", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"id\":\"9\",\"nickname\":\"小红\",\"portraitUrl\":\"\"}}");
        ConversationActivity screen = open("rong://com.torrivia.alliance/conversation/private?targetId=9&title=");
        TestSupport.idleUntil(() -> "小红".equals(title(screen)));
        assertEquals("9", new JSONObject(server.last("/v1/plugin/rong/user").body).getString("sysUserId"));
    }

    @Test
    public void groupChatShowsTheGroupsNameAndLearnsItsMembers() throws Exception {
        server.answer("/v1/plugin/rong/group", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"id\":\"g7\",\"name\":\"摄影社\",\"portraitUrl\":\"\"}}");
        server.answer("/v1/plugin/rong/groupmember", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"User\":[{\"id\":\"9\",\"nickname\":\"小红\",\"portraitUrl\":\"\"}]}}");
        ConversationActivity screen = open("rong://com.torrivia.alliance/conversation/group?targetId=g7&title=%E7%BE%A4");
        TestSupport.idleUntil(() -> server.last("/v1/plugin/rong/groupmember") != null);
        assertEquals("摄影社", title(screen));
        assertEquals("g7", new JSONObject(server.last("/v1/plugin/rong/groupmember").body).getString("groupId"));
    }
}
