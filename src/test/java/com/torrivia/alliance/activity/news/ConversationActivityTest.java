package com.torrivia.alliance.activity.news;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.ConversationStore;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        // ACTION_VIEW with the address as data, the same form ContactsActivityTest expects the
        // groups tab to start.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static String title(ConversationActivity screen) {
        return ((TextView) screen.findViewById(R.id.title_txt)).getText().toString();
    }

    @Test
    public void privateChatShowsTheOtherUserAndTheirPortraitOpensTheirProfile() throws Exception {
        server.answer("/v1/plugin/rong/user", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"id\":\"9\",\"nickname\":\"小红\",\"portraitUrl\":\"\"}}");
        server.answer("/v1/user/type/get", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"userType\":\"0\"}}");
        // Connecting and waiting for a token come before receive, so the seeded message lands in a
        // connected session.
        Messaging.connect();
        TestSupport.idleUntil(() -> RongIM.getCurrentToken() != null);
        ConversationStore.get().receive(new Message(Conversation.ConversationType.PRIVATE, "9", "9"));

        // The address carries an empty title, so the title must come from the user lookup.
        ConversationActivity screen = open("rong://com.torrivia.alliance/conversation/private?targetId=9&title=");
        ListView messages = (ListView) screen.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        // Both the title and the first message row must show the nickname from the reply.
        TestSupport.idleUntil(() -> "小红".equals(title(screen)) && "小红".equals(Rows.text(messages, 0)));
        // The user lookup sends the target id as sysUserId.
        assertEquals("9", new JSONObject(server.last("/v1/plugin/rong/user").body).getString("sysUserId"));

        ((ViewGroup) Rows.row(messages, 0)).getChildAt(0).performClick();
        // Child 0 of the first message row is clicked. The profile opens only after the user-type
        // lookup, hence the wait for a started activity.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The type lookup sends the target as selectUserId.
        assertEquals("9", new JSONObject(server.last("/v1/user/type/get").body).getString("selectUserId"));
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("9", profile.getStringExtra("userId"));
    }

    @Test
    public void groupChatShowsTheGroupsNameAndLearnsItsMembers() throws Exception {
        server.answer("/v1/plugin/rong/group", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"id\":\"g7\",\"name\":\"摄影社\",\"portraitUrl\":\"\"}}");
        server.answer("/v1/plugin/rong/groupmember", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"User\":[{\"id\":\"9\",\"nickname\":\"小红\",\"portraitUrl\":\"\"}]}}");
        // The address gives an encoded title, but the test expects the group lookup's name to be
        // shown instead.
        ConversationActivity screen = open("rong://com.torrivia.alliance/conversation/group?targetId=g7&title=%E7%BE%A4");
        // Waiting for the member request ensures the group lookups have run before the title is
        // read.
        TestSupport.idleUntil(() -> server.last("/v1/plugin/rong/groupmember") != null);
        assertEquals("摄影社", title(screen));
        // The member lookup sends the conversation's targetId as groupId.
        assertEquals("g7", new JSONObject(server.last("/v1/plugin/rong/groupmember").body).getString("groupId"));
    }
}
