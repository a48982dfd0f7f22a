/*
 * Tests the tutor detail page and a user's posts list against a server whose replies use a code
 * "1" envelope. setUp stores a signed-in user with id "1" and registers one post by user "31" with
 * four images, which both screens read. openTutor adds the detail and comment replies, starts the
 * page for tutor "31", and waits until the info, post and comment text are all visible. Tests then
 * click controls, read the last request bodies, and use receiveResult wherever a started screen
 * would hand back a result.
 */
package com.torrivia.alliance.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.general.EditDialogActivity;
import com.torrivia.alliance.activity.general.ReportActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tutor's detail page and a user's posts list. */
@RunWith(RobolectricTestRunner.class)
public class TutorDetailActivityTest {
    /**
     * A single post of type "1" with four image names and a thumbNum of 4, so a like on it is
     * expected to show 5.
     */
    private static final String POSTS = "{\"code\":\"1\",\"message\":\"\",\"data\":{\"dsInavDynamicList\":["
            + "{\"id\":\"p1\",\"sysFrontUserId\":\"31\",\"nickName\":\"张导\",\"sendContent\":\"今天分享融资经验\",\"thumbNum\":\"4\","
            + "\"commentNum\":\"2\",\"yesOrNO\":\"0\",\"yesOrNO2\":\"0\",\"type\":\"1\","
            + "\"sendImages1\":\"a.png\",\"sendImages2\":\"b.png\",\"sendImages3\":\"c.png\",\"sendImages4\":\"d.png\"}]}}";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // The signed-in user has id "1" and type "0"; the later comment reply from fromUserId "1"
        // stands for the user's own comment.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
        server.answer("/v1/user/dynamic/list", POSTS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers the tutor detail and comment replies, then opens the page for tutor "31" and waits
     * until it has loaded.
     */
    private TutorDetailActivity openTutor() throws Exception {
        server.answer("/v1/user/tutor/details", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"name\":\"张导\","
                + "\"emTutorTypeName\":\"创业导师\",\"jobs\":\"投资总监\",\"univOrCompanyName\":\"星火科技\","
                + "\"introduction\":\"十年投资经验\",\"fansNum\":7,\"isThumbs\":0,\"isAttention\":0}}");
        server.answer("/v1/ds/comment/parent/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"commentList\":["
                + "{\"fromUserId\":\"5\",\"fromUserName\":\"小红\",\"commentContent\":\"讲得真好\",\"commentCount\":\"1\","
                + "\"commentImages1\":\"\",\"commentImages2\":\"\",\"commentImages3\":\"\",\"commentImages4\":\"\"}]}}");
        TutorDetailActivity screen = Robolectric.buildActivity(TutorDetailActivity.class,
                new Intent().putExtra("tutor_id", "31")).setup().get();
        // The info, post and comment texts come from separate requests in no fixed order, so the
        // wait requires all three.
        TestSupport.idleUntil(() -> Shown.text(screen).contains("讲得真好") && Shown.text(screen).contains("今天分享融资经验")
                && Shown.text(screen).contains("十年投资经验"));
        return screen;
    }

    @Test
    public void tutorDetailShowsInfoPostsAndCommentsAndTakesFollowAndLike() throws Exception {
        TutorDetailActivity screen = openTutor();
        String shown = Shown.text(screen);
        // fansNum 7 is expected to show as the fan count line, and isAttention 0 as the follow
        // button label.
        for (String part : new String[]{"张导", "创业", "投资总监", "星火科技", "粉丝 : 7", "+关注"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        assertEquals("31", new JSONObject(server.last("/v1/user/tutor/details").body).getString("selectUserId"));
        // The four sendImages fields are expected to fill four grid cells.
        assertEquals(4, ((GridView) screen.findViewById(R.id.gr_type_found)).getChildCount());

        // Following raises the fan count from 7 to 8 and sends operateType "1" to the attention
        // endpoint.
        screen.findViewById(R.id.tv_tutor_add_attention).performClick();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("粉丝 : 8"));
        assertTrue(Shown.text(screen).contains("已关注"));
        JSONObject follow = new JSONObject(server.last("/v1/ds/inav/attention/save").body);
        assertEquals("1", follow.getString("operateType"));

        // A like goes to the same attention endpoint but with operateType "0".
        screen.findViewById(R.id.lin_praise).performClick();
        TestSupport.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Shown.text(screen).contains("已点赞"));
        assertEquals("0", new JSONObject(server.last("/v1/ds/inav/attention/save").body).getString("operateType"));
    }

    @Test
    public void tutorDetailComplainsChatsAndOpensMorePostsAndComments() throws Exception {
        TutorDetailActivity screen = openTutor();
        // The report button opens the edit dialog screen. The test builds that screen from the
        // intent, types the complaint, confirms, and passes the dialog's result intent back to the
        // tutor page by hand.
        screen.findViewById(R.id.ll_report).performClick();
        Intent toDialog = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditDialogActivity.class.getName(), toDialog.getComponent().getClassName());
        EditDialogActivity dialog = Robolectric.buildActivity(EditDialogActivity.class, toDialog).setup().get();
        assertTrue(Shown.text(dialog).contains("投诉内容"));
        ((android.widget.EditText) dialog.findViewById(R.id.et_edit_desc)).setText("虚假宣传");
        dialog.findViewById(R.id.tv_edit_confirm).performClick();
        shadowOf(screen).receiveResult(toDialog, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        TestSupport.idleUntil(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject complaint = new JSONObject(server.last("/v1/ds/inav/complaint/save").body);
        assertEquals("31", complaint.getString("complainId"));
        assertEquals("虚假宣传", complaint.getString("content"));

        // The reply is replaced before RESULT_OK comes back, so the page's reload after commenting
        // shows the new comment.
        TestSupport.tap(screen.findViewById(R.id.lin_talk));
        Intent comment = shadowOf(screen).getNextStartedActivity();
        server.answer("/v1/ds/comment/parent/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"commentList\":["
                + "{\"fromUserId\":\"1\",\"fromUserName\":\"我\",\"commentContent\":\"期待下次分享\",\"commentCount\":\"0\","
                + "\"commentImages1\":\"\",\"commentImages2\":\"\",\"commentImages3\":\"\",\"commentImages4\":\"\"}]}}");
        shadowOf(screen).receiveResult(comment, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> Shown.text(screen).contains("期待下次分享"));

        screen.findViewById(R.id.btn_ask).performClick();
        // The chat intent's data must name the tutor, "31", as its target.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("targetId=31"));
        screen.findViewById(R.id.look_more_found).performClick();
        Intent posts = shadowOf(screen).getNextStartedActivity();
        assertEquals(TutorFoundListActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("31", posts.getStringExtra("tutor_id"));
        // The more-posts screen gets the tutor's id and user type "1".
        assertEquals("1", posts.getStringExtra("user_type"));
    }

    @Test
    public void postsListShowsTheUsersPostsAndTakesLikeReportAndProfile() throws Exception {
        // Reply for the user type request this screen sends in addition to the posts request.
        server.answer("/v1/user/type/get", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"userType\":\"0\"}}");
        Intent intent = new Intent().putExtra("tutor_id", "31").putExtra("user_type", "1");
        TutorFoundListActivity screen = Robolectric.buildActivity(TutorFoundListActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("今天分享融资经验"));
        JSONObject asked = new JSONObject(server.last("/v1/user/dynamic/list").body);
        assertEquals("31", asked.getString("selectUserId"));
        // The tutor_id and user_type extras become selectUserId and selectUserType in the posts
        // request.
        assertEquals("1", asked.getString("selectUserType"));

        ListView list = screen.findViewById(R.id.lv_tutor_found);
        // A tutor's post shows all four pictures and the tutor's mark.
        assertEquals(4, ((GridView) list.getChildAt(0).findViewById(R.id.gr_found)).getChildCount());
        assertTrue(((ImageView) Shown.row(list, 0).findViewById(R.id.iv_found_identity)).getDrawable() != null);
        Shown.row(list, 0).findViewById(R.id.ll_found_praise).performClick();
        TestSupport.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("p1", new JSONObject(server.last("/v1/ds/inav/attention/save").body).getString("sourcesId"));
        // thumbNum 4 plus this like should leave the row showing 5.
        assertTrue(Shown.text(Shown.row(list, 0)).contains("5"));

        Shown.row(list, 0).findViewById(R.id.iv_found_more).performClick();
        // The report screen may start only after an async step, so the test waits with peek and
        // then takes the intent with get.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("p1", report.getStringExtra("complainId"));

        // The info area opens the poster's profile, passing the post's sysFrontUserId "31" as
        // userId.
        Shown.row(list, 0).findViewById(R.id.ll_found_info).performClick();
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("31", profile.getStringExtra("userId"));
    }
}
