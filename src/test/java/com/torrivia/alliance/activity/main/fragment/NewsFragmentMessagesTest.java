/*
 * Hosts NewsFragment alone in a bare FragmentActivity, so its conversation list can be checked
 * without MainActivity. The first test connects messaging and waits for the system row. It then
 * delivers a private message and checks that the sender's name is fetched from the server, drawn
 * in a second row, and opened as a chat. The second test checks the header entries for a user of
 * type "0" and for one of type "2". setUp resets Messaging so no connection carries over between
 * tests.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.activity.news.ContactsActivity;
import com.torrivia.alliance.activity.news.ConversationActivity;
import com.torrivia.alliance.activity.news.Messaging;
import com.torrivia.alliance.activity.news.NotificationListActivity;
import com.torrivia.alliance.activity.news.Rows;
import com.torrivia.alliance.activity.news.SearchRecommandActivity;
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
 * The messages tab, in a host that gathers the system conversation into one entry (its
 * conversation-list address says system=true).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentMessagesTest {
    private BackendServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        Messaging.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the user before building the host, so the fragment starts with that user, and returns
     * the conversation list view.
     */
    private ListView show(String user) throws Exception {
        SharePreferenceUtils.getInstance().putUserString(user);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.torrivia.alliance/conversationlist?system=true"));
        host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        return (ListView) host.findViewById(R.id.rc_list);
    }

    /**
     * Chat intents carry only a data address and are resolved through the package manager; screens
     * started by class are read from their component directly.
     */
    private String next() {
        Intent started = shadowOf(host).getNextStartedActivity();
        return started.getComponent() != null ? started.getComponent().getClassName()
                : started.resolveActivity(host.getPackageManager()).getClassName();
    }

    @Test
    public void anArrivingMessageBringsItsSendersNameAndOpensTheChat() throws Exception {
        server.answer("/v1/plugin/rong/user", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"id\":\"9\",\"nickname\":\"小红\",\"portraitUrl\":\"\"}}");
        ListView list = show("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\",\"nickName\":\"我\"}");
        Messaging.connect();
        // Both the token and the single system row are needed before a message is delivered.
        TestSupport.idleUntil(() -> RongIM.getCurrentToken() != null && list.getAdapter().getCount() == 1);
        assertEquals("系统消息", Rows.text(list, 0));

        ConversationStore.get().receive(new Message(Conversation.ConversationType.PRIVATE, "9", "9"));
        // The wait covers the name lookup: row 1's text becomes the fetched nickname joined by a
        // bar to 1 only after the user reply has been drawn.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2 && Rows.text(list, 1).equals("小红|1"));
        // The lookup sends the sender id 9 as sysUserId.
        assertEquals("9", new JSONObject(server.last("/v1/plugin/rong/user").body).getString("sysUserId"));

        Rows.tap(list, 1);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.resolveActivity(host.getPackageManager()).getClassName());
        // The title query parameter is the fetched nickname, percent-encoded as UTF-8.
        assertEquals("rong://com.torrivia.alliance/conversation/private?targetId=9&title=%E5%B0%8F%E7%BA%A2", chat.getDataString());
        Rows.tap(list, 0);
        assertEquals(NotificationListActivity.class.getName(), next());
    }

    @Test
    public void headerOpensContactsAndAddFriendOrAsksForIdentity() throws Exception {
        show("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
        host.findViewById(R.id.ll_constant_list).performClick();
        assertEquals(ContactsActivity.class.getName(), next());
        host.findViewById(R.id.ll_constant_search).performClick();
        assertEquals(SearchRecommandActivity.class.getName(), next());

        // The preferences are reset and a user of type "2" is stored without rebuilding the host,
        // so the next click must read the stored user when it happens.
        TestSupport.freshPreferences();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"2\",\"accessToken\":\"t\"}");
        host.findViewById(R.id.ll_constant_search).performClick();
        assertEquals(IdentityAuthenticationActivity.class.getName(), next());
    }
}
