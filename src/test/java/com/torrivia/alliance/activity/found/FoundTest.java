/*
 * Exercises the posts feature against a local BackendServer. It covers the feed tab inside the
 * main screen, the post detail screen with its comments, like, follow and report actions, deletion
 * by the author, and writing a post with an optional photo. Posts come from one JSON template that
 * Gson turns into FoundBean objects, and the detail screen is started with such a bean in the
 * toUserInfo extra. Tests act on views, wait with idleUntil for requests to finish, then check the
 * bodies the server recorded, the toasts and the started intents.
 */
package com.torrivia.alliance.activity.found;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.general.ReportActivity;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.main.fragment.FoundFragment;
import com.torrivia.alliance.bean.FoundBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.BackendServer;

import static com.torrivia.alliance.ListRows.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoundTest {
    /**
     * Template post shared by the tests: id p1, author u7, 3 likes and no pictures; the post
     * helper swaps in another author id.
     */
    private static final String POST = "{\"id\":\"p1\",\"sysFrontUserId\":\"u7\",\"nickName\":\"小明\",\"sendContent\":\"今天下雨\","
            + "\"sendTime\":\"05-01\",\"sex\":\"0\",\"type\":\"0\",\"thumbNum\":\"3\",\"commentNum\":\"1\",\"univName\":\"一大\","
            + "\"yesOrNO\":\"0\",\"yesOrNO2\":\"0\",\"sendImages1\":\"\",\"sendImages2\":\"\",\"sendImages3\":\"\",\"sendImages4\":\"\"}";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        ListRows.signIn("0");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static FoundBean post(String userId) {
        // replace changes every u7 in the text, and only the author id field holds it.
        FoundBean bean = new Gson().fromJson(POST.replace("u7", userId), FoundBean.class);
        // Gives the bean an empty list that tests can fill with picture names before passing it to
        // a screen.
        bean.setImgList(new ArrayList<String>());
        return bean;
    }

    @Test
    public void feedShowsTheFollowedPostsAndLikesOne() throws Exception {
        // The followed feed answers one post and the hot feed none, so the first page's list must
        // end with exactly that post.
        server.answer("/v1/dynamic/dynamic/focusDynamic/list", ok("{\"dsInavDynamicPVOList\":[" + POST + "]}"));
        server.answer("/v1/dynamic/dynamic/hotDynamic/list", ok("{\"dsInavDynamicPVOList\":[]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FoundFragment tab = new FoundFragment();
        // commitNow attaches the tab at once, so its view and pager exist on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, tab).commitNow();
        ViewPager pager = tab.getView().findViewById(R.id.found_viewpager);
        // The first page's fragment may have no view yet, so the test waits until it has one
        // before looking up its list.
        TestSupport.idleUntil(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.lv_found);
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);
        assertEquals("今天下雨", ListRows.text(list, 0, R.id.tv_found_desc));
        assertEquals("小明", ListRows.text(list, 0, R.id.tv_found_nickname));

        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_found_praise).performClick();
        TestSupport.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // A like sends the post id as sourcesId with operateType 0; the follow in the next test
        // sends the author id with 1.
        JSONObject like = new JSONObject(server.last("/v1/ds/inav/attention/save").body);
        assertEquals("p1", like.getString("sourcesId"));
        assertEquals("0", like.getString("operateType"));
        ListRows.tap(list, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FoundDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole bean, not just its id.
        assertEquals("p1", ((FoundBean) detail.getSerializableExtra("toUserInfo")).getId());
        tab.getView().findViewById(R.id.ll_send_found).performClick();
        assertEquals(EditFoundActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postDetailShowsItsCommentsAndLikesFollowsAndReports() throws Exception {
        server.answer("/v1/ds/comment/parent/list", ok("{\"commentList\":[{\"fromUserName\":\"小红\",\"toUserName\":\"小明\","
                + "\"commentContent\":\"同感\",\"commentTime\":\"05-02\"}]}"));
        FoundBean fourPictures = post("u7");
        fourPictures.getImgList().addAll(java.util.Arrays.asList("a.png", "b.png", "c.png", "d.png"));
        FoundDetailActivity screen = Robolectric.buildActivity(FoundDetailActivity.class,
                new Intent().putExtra("toUserInfo", fourPictures)).setup().get();
        ListView comments = screen.findViewById(R.id.found_comment_lv);
        TestSupport.idleUntil(() -> ListRows.count(comments) == 1);
        // One grid cell for each of the four pictures added above.
        assertEquals(4, ((GridView) screen.findViewById(R.id.gr_found)).getChildCount());
        // The comment row joins the reply target's name and the comment text.
        assertEquals("回复小明:同感", ListRows.text(comments, 0, R.id.tv_commentback_desc));
        assertEquals("今天下雨", ((TextView) screen.findViewById(R.id.tv_found_desc)).getText().toString());
        assertEquals("p1", new JSONObject(server.last("/v1/ds/comment/parent/list").body).getString("sourcesId"));

        screen.findViewById(R.id.ll_found_praise).performClick();
        // The like count goes from the template's 3 to 4 once the like succeeds.
        TestSupport.idleUntil(() -> "4".equals(((TextView) screen.findViewById(R.id.tv_found_praise)).getText().toString()));
        screen.findViewById(R.id.title_right).performClick();
        // The title's right button opens a menu dialog, and the newest dialog is the one read; it
        // is opened again below for the report choice.
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.tv_attention_cancel).performClick();
        TestSupport.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject follow = new JSONObject(server.last("/v1/ds/inav/attention/save").body);
        assertEquals("u7", follow.getString("sourcesId"));
        assertEquals("1", follow.getString("operateType"));
        screen.findViewById(R.id.title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_found_report).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("p1", report.getStringExtra("complainId"));
        // The report screen receives the post id and the type code this screen passes for posts.
        assertEquals("06004", report.getStringExtra("complain_type"));
    }

    @Test
    public void theAuthorDeletesTheirPost() throws Exception {
        // An author id of 1 makes the delete control show, unlike the u7 posts used above.
        FoundDetailActivity screen = Robolectric.buildActivity(FoundDetailActivity.class,
                new Intent().putExtra("toUserInfo", post("1"))).setup().get();
        View delete = screen.findViewById(R.id.tv_found_detail_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deletion goes through a confirm dialog before the request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_confirm).performClick();
        // Waits for the screen to finish before reading the recorded delete request.
        TestSupport.idleUntil(screen::isFinishing);
        assertEquals("p1", new JSONObject(server.last("/v1/dynamic/dynamic/publishedDynamic/delet").body).getString("dynamicId"));
        assertEquals("删除动态成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writingAPostSendsItsTextAndPhoto() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8 by 8 PNG so the picked file can be decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditFoundActivity screen = Robolectric.buildActivity(EditFoundActivity.class).setup().get();
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        // Empty content is refused before anything is sent: the server has recorded no requests.
        assertTrue(server.requests().isEmpty());

        ((EditText) screen.findViewById(R.id.et_found_content)).setText("操场见");
        // The counter shows typed characters over the 500 limit, so three characters read 3/500.
        assertEquals("3/500", ((TextView) screen.findViewById(R.id.tv_found_text_remain)).getText().toString());
        GridView photos = screen.findViewById(R.id.gv_found_img);
        // Tapping cell 0 opens the photo source dialog, whose album button starts the gallery
        // pick.
        photos.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_albums).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The gallery result carries the file Uri as its data, as a picker would.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/dynamic/dynamic/publishedDynamic/save").body);
        assertEquals("操场见", sent.getString("sendContent"));
        // The photo's field is checked only for being non-empty.
        assertFalse(sent.getString("sendImages1").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPhotoIsTakenOffWithItsDeleteIcon() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditFoundActivity screen = Robolectric.buildActivity(EditFoundActivity.class).setup().get();
        GridView photos = screen.findViewById(R.id.gv_found_img);
        Shown.tap(photos, 0);
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_albums));
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After one pick the grid shows two cells; waiting for them means the picked photo's cell
        // is laid out and its delete icon can be found.
        TestSupport.idleUntil(() -> photos.getChildCount() == 2);

        TestSupport.tap(photos.getChildAt(0).findViewById(R.id.iv_delete));
        // Removing the photo leaves one cell in the adapter.
        assertEquals(1, photos.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.et_found_content)).setText("操场见");
        TestSupport.tap(screen.findViewById(R.id.title_right));
        TestSupport.idleUntil(screen::isFinishing);
        // With the photo removed, the saved post has no sendImages1 key at all.
        assertFalse(new JSONObject(server.last("/v1/dynamic/dynamic/publishedDynamic/save").body).has("sendImages1"));
    }
}
