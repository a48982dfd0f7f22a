/*
 * Checks that the conversation list screen, opened by a view intent whose address names one
 * conversation type, lists only conversations of that type and opens a chat when a row is tapped.
 * Each test starts with fresh preferences, a running local backend server, a logged-out messaging
 * client and a signed-in user stored as JSON, and it stops the server afterwards. The test
 * connects, waits for a token and receives one private and one group conversation. It then builds
 * the activity from the intent and reads its rows through Rows.
 */
package com.torrivia.alliance.activity.news;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.utils.SharePreferenceUtils;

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
import io.rong.imlib.model.UserInfo;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list of one kind of conversations, opened with the address RongIM.startSubConversationList
 * makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // Logs out first, so the messaging client begins with no user and no conversations left
        // over from an earlier test.
        Messaging.reset();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsOnlyTheConversationsOfItsKindAndOpensOne() throws Exception {
        Messaging.connect();
        // The connect callback runs through the main looper, so the test idles until a token is
        // set before it uses the client.
        TestSupport.idleUntil(() -> RongIM.getCurrentToken() != null);
        // Caching the sender's user info lets the row show a name rather than the bare id.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("9", "小红", Uri.parse("")));
        ConversationStore.get().receive(new Message(Conversation.ConversationType.PRIVATE, "9", "9"));
        ConversationStore.get().receive(new Message(Conversation.ConversationType.GROUP, "g7", "9"));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.torrivia.alliance/subconversationlist?type=private"));
        ConversationListActivity screen = Robolectric.buildActivity(ConversationListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.rc_list);
        // Only the private conversation matches type=private, so one row is expected out of the
        // two conversations received.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("小红|1", Rows.text(list, 0));

        Rows.tap(list, 0);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The chat must resolve to ConversationActivity and carry the other user's id in its
        // targetId query parameter.
        assertEquals(ConversationActivity.class.getName(), chat.resolveActivity(screen.getPackageManager()).getClassName());
        assertEquals("9", chat.getData().getQueryParameter("targetId"));
    }
}
