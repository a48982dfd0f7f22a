/*
 * Checks the recommended-user screen: the list of users from recommendUser, following or
 * unfollowing a user from a row, and a keyword search that replaces the list. setUp signs in a
 * user whose univOrCompanyId is u3 and answers recommendUser with two users not yet followed. A
 * test that needs other users answers the same path again before building the screen. A follow or
 * a confirmed unfollow goes to the attention save or delete path, and on success the user's row is
 * removed.
 */
package com.torrivia.alliance.activity.news;

import android.view.KeyEvent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchRecommandActivityTest {
    private BackendServer server;
    /**
     * Each test assigns this when it builds the screen, and list() reads through it, so list()
     * cannot be used before that.
     */
    private SearchRecommandActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // The screen sends univOrCompanyId as univId when it asks for recommendations.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\",\"univOrCompanyId\":\"u3\"}");
        server.answer("/v1/plugin/rong/recommendUser", "{\"code\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"5\",\"nickname\":\"小红\",\"isAtt\":\"0\",\"position\":\"1\",\"univName\":\"北京大学\"},"
                + "{\"id\":\"6\",\"nickname\":\"小明\",\"isAtt\":\"0\",\"position\":\"0\",\"univName\":\"清华大学\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ListView list() {
        return (ListView) screen.findViewById(R.id.search_recomand_lv);
    }

    @Test
    public void recommendedUsersAreListedAndFollowingOneRemovesIt() throws Exception {
        screen = Robolectric.buildActivity(SearchRecommandActivity.class).setup().get();
        TestSupport.idleUntil(() -> list().getAdapter().getCount() == 2);
        assertEquals("u3", new JSONObject(server.last("/v1/plugin/rong/recommendUser").body).getString("univId"));
        // The row reads nickname, school, the follow label because isAtt is 0, and 导师 because
        // position is 1; the second user, with position 0, has no 导师.
        assertEquals("小红|北京大学|关注|导师", Rows.text(list(), 0));

        // A successful follow removes the row, so the count drops from 2 to 1 and the other user
        // moves up to position 0.
        Rows.row(list(), 0).findViewById(R.id.tv_constants_attention).performClick();
        TestSupport.idleUntil(() -> list().getAdapter().getCount() == 1);
        JSONObject sent = new JSONObject(server.last("/v1/ds/inav/attention/save").body);
        assertEquals("5", sent.getString("sourcesId"));
        // The follow request names the followed user's id as sourcesId and sets beOperateType to
        // 1.
        assertEquals("1", sent.getString("beOperateType"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明|清华大学|关注", Rows.text(list(), 0));
    }

    @Test
    public void searchSendsTheWordsAndShowsTheUsersFound() throws Exception {
        server.answer("/v1/plugin/rong/finduser", "{\"code\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"9\",\"nickname\":\"王老师\",\"isAtt\":\"1\",\"position\":\"1\",\"univName\":\"复旦大学\"}]}");
        screen = Robolectric.buildActivity(SearchRecommandActivity.class).setup().get();
        TestSupport.idleUntil(() -> list().getAdapter().getCount() == 2);
        EditText search = (EditText) screen.findViewById(R.id.et_search_desc);
        // Focus is set both on the view and on the activity shadow before Enter is sent, so the
        // key press reaches a focused search field.
        search.requestFocus();
        shadowOf(screen).setCurrentFocus(search);
        search.setText("王");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSupport.idleUntil(() -> list().getAdapter().getCount() == 1);
        assertEquals("王", new JSONObject(server.last("/v1/plugin/rong/finduser").body).getString("search"));
        // Because this user has isAtt 1, the label reads 取消关注 instead of 关注.
        assertEquals("王老师|复旦大学|取消关注|导师", Rows.text(list(), 0));
    }

    @Test
    public void aRefusedFollowShowsTheServersMessageAndKeepsTheUser() throws Exception {
        // A code other than 1 is treated as a refusal: the server's message becomes the toast and
        // the list is left as it was.
        server.answer("/v1/ds/inav/attention/save", "{\"code\":\"-1\",\"message\":\"不能关注自己\",\"data\":\"\"}");
        screen = Robolectric.buildActivity(SearchRecommandActivity.class).setup().get();
        TestSupport.idleUntil(() -> list().getAdapter().getCount() == 2);
        // The test waits for the toast rather than for the count, because a refusal leaves the
        // count unchanged.
        Rows.row(list(), 1).findViewById(R.id.tv_constants_attention).performClick();
        TestSupport.idleUntil(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void confirmingAnUnfollowSendsItAndRemovesTheUser() throws Exception {
        server.answer("/v1/plugin/rong/recommendUser", "{\"code\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"9\",\"nickname\":\"王老师\",\"isAtt\":\"1\",\"position\":\"1\",\"univName\":\"复旦大学\"},"
                + "{\"id\":\"6\",\"nickname\":\"小明\",\"isAtt\":\"0\",\"position\":\"0\",\"univName\":\"清华大学\"}]}");
        screen = Robolectric.buildActivity(SearchRecommandActivity.class).setup().get();
        // The test waits for laid-out child views, not just the adapter count, because the next
        // tap goes to a child the list actually holds.
        TestSupport.idleUntil(() -> list().getChildCount() == 2);
        // Tapping the label of an already followed user opens a confirm dialog first, and only its
        // positive button sends the delete.
        TestSupport.tap(list().getChildAt(0).findViewById(R.id.tv_constants_attention));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        TestSupport.idleUntil(() -> list().getAdapter().getCount() == 1);
        // The unfollow sends the same sourcesId and beOperateType fields as a follow, but to the
        // delete path.
        JSONObject sent = new JSONObject(server.last("/v1/ds/inav/attention/delete").body);
        assertEquals("9", sent.getString("sourcesId"));
        assertEquals("1", sent.getString("beOperateType"));
        assertEquals("小明|清华大学|关注", Rows.text(list(), 0));
    }
}
