/*
 * Exercises the comment list, the replies screen of one comment and the editor that posts a
 * comment or reply, each built directly with Robolectric from a hand-made intent. Every screen
 * reads "commentType" and "sourcesId" from its intent and passes them on into its requests and
 * onward intents, so the tests check that both survive each hop. The user stored in setUp supplies
 * the sender id of a posted comment. The parent comment travels between screens as a serialized
 * CommentBean under "toUserInfo".
 */
package com.torrivia.alliance.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.CommentBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments of an item, the replies of one comment, and writing a comment or reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Preferences are reset before the user is written, so no user from an earlier test
        // carries over.
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // The userId "1" stored here is what the save request later reports as "fromUserId".
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the parent comment handed to the replies screen: id "c1" written by user "5", with an
     * empty image list rather than null.
     */
    private static CommentBean comment() {
        CommentBean bean = new CommentBean();
        bean.setParentId("c1");
        bean.setFromUserId("5");
        bean.setFromUserName("小红");
        bean.setCommentContent("讲得真好");
        bean.setImgList(new ArrayList<String>());
        return bean;
    }

    @Test
    public void commentsListShowsTheItemsCommentsAndOpensRepliesAndAuthors() throws Exception {
        server.answer("/v1/ds/comment/parent/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"commentList\":["
                + "{\"parentId\":\"c1\",\"fromUserId\":\"5\",\"fromUserName\":\"小红\",\"commentContent\":\"讲得真好\",\"commentCount\":\"3\","
                + "\"commentImages1\":\"\",\"commentImages2\":\"\",\"commentImages3\":\"\",\"commentImages4\":\"\"}]}}");
        server.answer("/v1/user/type/get", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"userType\":\"0\"}}");
        Intent intent = new Intent().putExtra("commentType", "17003").putExtra("sourcesId", "31");
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("讲得真好"));
        assertTrue(Shown.text(screen).contains("小红"));
        // The list request body is JSON holding the intent's type and source id.
        JSONObject asked = new JSONObject(server.last("/v1/ds/comment/parent/list").body);
        assertEquals("17003", asked.getString("commentType"));
        assertEquals("31", asked.getString("sourcesId"));

        ListView list = screen.findViewById(R.id.lv_comment_comment);
        // Tapping the comment body opens its replies and passes along the whole bean and the
        // source id.
        Shown.row(list, 0).findViewById(R.id.lin_comment_user_this).performClick();
        Intent replies = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentBackActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("c1", ((CommentBean) replies.getSerializableExtra("toUserInfo")).getParentId());
        assertEquals("31", replies.getStringExtra("sourcesId"));

        Shown.row(list, 0).findViewById(R.id.iv_comment_user_head).performClick();
        // The avatar tap does not queue the profile screen at once, so the test idles until one
        // appears.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewUserInfoActivity.class.getName(), author.getComponent().getClassName());
        // The author is identified by the comment's "fromUserId".
        assertEquals("5", author.getStringExtra("userId"));
    }

    @Test
    public void repliesShowTheCommentAndItsRepliesAndOpenTheReplyEditor() throws Exception {
        server.answer("/v1/ds/comment/son/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"commentList\":["
                + "{\"fromUserId\":\"1\",\"fromUserName\":\"小明\",\"toUserName\":\"小红\",\"commentContent\":\"同意\"}]}}");
        Intent intent = new Intent().putExtra("commentType", "17003").putExtra("sourcesId", "31").putExtra("toUserInfo", comment());
        CommentBackActivity screen = Robolectric.buildActivity(CommentBackActivity.class, intent).setup().get();
        // Each reply is shown as a reply prefix, the target name, a colon and the content. The
        // parent's content, taken from the bean, is shown as well.
        TestSupport.idleUntil(() -> Shown.text(screen).contains("回复小红:同意"));
        assertTrue(Shown.text(screen).contains("讲得真好"));
        // Replies are requested by the parent bean's id.
        assertEquals("c1", new JSONObject(server.last("/v1/ds/comment/son/list").body).getString("parentId"));

        // The reply button hands the editor the parent id and, as its target, the parent's author
        // id and name.
        screen.findViewById(R.id.btn_comment_back).performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicPostActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("c1", editor.getStringExtra("parentId"));
        assertEquals("5", editor.getStringExtra("toUserId"));
        assertEquals("小红", editor.getStringExtra("toUserName"));
    }

    /**
     * Opens the editor the way the replies screen does. The last test passes parent "0" with empty
     * target fields.
     */
    private DynamicPostActivity editor(String parentId, String toUserId, String toUserName) {
        Intent intent = new Intent().putExtra("commentType", "17003").putExtra("sourcesId", "31")
                .putExtra("parentId", parentId).putExtra("toUserId", toUserId).putExtra("toUserName", toUserName);
        return Robolectric.buildActivity(DynamicPostActivity.class, intent).setup().get();
    }

    @Test
    public void replyEditorSendsTheReplyAndCloses() throws Exception {
        DynamicPostActivity screen = editor("c1", "5", "小红");
        EditText content = screen.findViewById(R.id.post_content);
        // The hint is the reply prefix followed by the target name and a colon.
        assertEquals("回复小红:", content.getHint().toString());
        content.setText("说得对");
        // The counter shows typed length over the cap of 100, so three characters give "3/100".
        assertTrue(Shown.text(screen).contains("3/100"));
        screen.findViewById(R.id.title_right).performClick();
        // The screen finishes asynchronously, so the test waits for it instead of asserting at
        // once.
        TestSupport.idleUntil(screen::isFinishing);

        // The saved body combines the stored user as sender, the intent's type, source, parent and
        // target, and the typed text.
        JSONObject sent = new JSONObject(server.last("/v1/ds/comment/save").body);
        assertEquals("1", sent.getString("fromUserId"));
        assertEquals("17003", sent.getString("commentType"));
        assertEquals("31", sent.getString("sourcesId"));
        assertEquals("c1", sent.getString("parentId"));
        assertEquals("5", sent.getString("toUserId"));
        assertEquals("说得对", sent.getString("commentContent"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("发送评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorRefusesEmptyTextAndCutsTextAtOneHundred() {
        DynamicPostActivity screen = editor("0", "", "");
        // With no text, sending shows a prompt and makes no request.
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        EditText content = screen.findViewById(R.id.post_content);
        // Builds 120 copies of one character by replacing the 120 nul chars of a fresh array.
        content.setText(new String(new char[120]).replace('\0', '好'));
        // The field keeps only the first 100 characters, and the counter reads "100/100".
        assertEquals(100, content.getText().length());
        assertTrue(Shown.text(screen).contains("100/100"));
        // Neither the refused send nor the typing reached the backend.
        assertTrue(server.requests().isEmpty());
    }
}
