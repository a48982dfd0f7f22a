/*
 * Checks two tabs of the contacts screen, the following tab and the groups tab, under Robolectric
 * against a local backend answering by path. The list helper reaches a tab's ListView through the
 * activity's mFragment list, so it can throw or return null before that fragment has a view. Tests
 * therefore poll with idleUntil for a non-null list and the expected row count before reading rows
 * through Rows.
 */
package com.torrivia.alliance.activity.news;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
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

    private static ListView list(ContactsActivity screen, int page) {
        // Page 0 is the following tab and page 2 the groups tab, as the tests use them.
        return (ListView) screen.mFragment.get(page).getView().findViewById(R.id.contacts_lv);
    }

    @Test
    public void followingTabListsTheUsersAndUnfollowsAfterAsking() throws Exception {
        server.answer("/v1/plugin/rong/myatt", "{\"code\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"5\",\"nickname\":\"小红\","
                + "\"isAtt\":\"1\",\"position\":\"0\",\"sex\":\"1\",\"univName\":\"北京大学\",\"deptName\":\"中文系\"}]}");
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        TestSupport.idleUntil(() -> list(screen, 0) != null && list(screen, 0).getAdapter().getCount() == 1);
        // The follow-list request carries the stored userId 1.
        assertEquals("1", new JSONObject(server.last("/v1/plugin/rong/myatt").body).getString("userId"));
        // Rows.text is expected to join a row's texts with "|", with the attention label last.
        assertEquals("小红|北京大学|中文系|取消关注", Rows.text(list(screen, 0), 0));

        Rows.row(list(screen, 0), 0).findViewById(R.id.tv_constants_attention).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // The row stays in the list and only its label flips from 取消关注 to 关注 after the confirm.
        TestSupport.idleUntil(() -> "小红|北京大学|中文系|关注".equals(Rows.text(list(screen, 0), 0)));
        JSONObject sent = new JSONObject(server.last("/v1/ds/inav/attention/delete").body);
        // The delete request identifies the unfollowed user by sourcesId 5 and sends beOperateType
        // "0".
        assertEquals("5", sent.getString("sourcesId"));
        assertEquals("0", sent.getString("beOperateType"));
    }

    @Test
    public void groupsTabOpensTheGroupsChat() throws Exception {
        server.answer("/v1/plugin/rong/usergrops", "{\"code\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"g7\",\"name\":\"摄影社\",\"role\":\"1\"}]}");
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        TestSupport.idleUntil(() -> list(screen, 2) != null && list(screen, 2).getAdapter().getCount() == 1);
        // A member with role "1" is labelled 群主.
        assertEquals("摄影社|群主", Rows.text(list(screen, 2), 0));

        Rows.tap(list(screen, 2), 0);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The chat intent is matched by its data address rather than a class, so it is resolved
        // through the package manager to check that it reaches ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), chat.resolveActivity(screen.getPackageManager()).getClassName());
        // The expected address uses the group type in its path, g7 as targetId, and an encoded
        // title.
        assertEquals("rong://com.torrivia.alliance/conversation/group?targetId=g7&title=%E6%91%84%E5%BD%B1%E7%A4%BE",
                chat.getDataString());
    }
}
