/*
 * Checks that the notification screen loads the signed-in user's notifications from findMessage
 * and marks the system conversation as read once it is shown. Setup uses fresh preferences, a
 * local server and a logged-out client, and signs in user 1. The test answers findMessage first,
 * connects, and receives one unread system message. It then opens the screen and checks the
 * request body, the row text and the unread count.
 */
package com.torrivia.alliance.activity.news;

import android.widget.ListView;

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
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {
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

    @Test
    public void notificationsAreListedAndTheSystemConversationIsRead() throws Exception {
        // The answer is registered before the screen is built, so the page request made when the
        // screen opens gets this body.
        server.answer("/v1/plugin/rong/findMessage", "{\"code\":\"1\",\"message\":\"\",\"data\":["
                + "{\"title\":\"活动通知\",\"content\":\"你报名的活动明天开始\",\"sendTime\":\"2024-03-05 14:07:00\"}]}");
        Messaging.connect();
        TestSupport.idleUntil(() -> RongIM.getCurrentToken() != null);
        ConversationStore.get().receive(new Message(Conversation.ConversationType.SYSTEM, "000001", "000001"));
        // The system conversation starts with one unread message, so the zero checked at the end
        // can only come from opening the screen.
        assertEquals(1, ConversationStore.get().conversations(null).get(0).getUnReadMessageCount());

        NotificationListActivity screen = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.notification_news_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        JSONObject sent = new JSONObject(server.last("/v1/plugin/rong/findMessage").body);
        assertEquals("1", sent.getString("userId"));
        // Paging starts at 1, not 0.
        assertEquals("1", sent.getString("currentPage"));
        // The row starts with sendTime reformatted as Chinese year, month and day plus hours and
        // minutes, without seconds or leading zeros, followed by the title and the content.
        assertEquals("2024年3月5日 14:07|活动通知|你报名的活动明天开始", Rows.text(list, 0));
        assertEquals(0, ConversationStore.get().conversations(null).get(0).getUnReadMessageCount());
    }
}
