/*
 * Covers the campus square: its feed filtered by kind, search, the SSS hall list, hall detail and
 * posting, the older square tab fragment, the campus events list, and the club list placeholder.
 * Each test gets a signed-in server and registers replies before starting a screen, because
 * starting a screen sends its first requests. A common pattern is to wait until an adapter's count
 * equals its header views plus the expected rows, then click a row and check the intent it starts.
 */
package com.torrivia.alliance.activity.square;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campus square: its feed by kind, its search, and the SSS halls with their posts. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {
    /**
     * Path of the feed request the square screen sends, shared by the square tests here.
     */
    private static final String FEED = "/api/home/getCampusActivitiesNew";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = signedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void squareShowsMyCollegesFeedByKindAndOpensAnInternship() throws Exception {
        server.answer(FEED, ok("[{\"activityId\":\"p5\",\"activityName\":\"暑期实习\",\"sort\":\"5\"}]"));
        server.answer("/superURest/rest/schoolSquare/getSssList", ok("[]"));
        SquareActivity square = start(SquareActivity.class, new Intent());
        ListView feed = square.findViewById(R.id.lv_square);
        // A ListView with header views wraps its adapter, so the count includes the headers. With
        // one header, one feed item gives a count of 2.
        TestSupport.idleUntil(() -> feed.getAdapter().getCount() == feed.getHeaderViewsCount() + 1);
        assertEquals("u1", sent(server, FEED).getString("collegeId"));
        // The first data row sits right after the headers, so its position equals the header
        // count.
        int row = feed.getHeaderViewsCount();
        feed.performItemClick(null, row, row);
        Intent camp = shadowOf(square).getNextStartedActivity();
        // An item with sort "5" opens the practice camp screen, passing its activityId as eventId.
        assertEquals(PracticeCampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("p5", camp.getStringExtra("eventId"));

        square.findViewById(R.id.radioBtn3).performClick();
        // An earlier feed request with a different sort already exists, so the wait looks for a
        // body containing "4,5" to catch the new request.
        TestSupport.idleUntil(() -> server.last(FEED).body.contains("4,5"));
        assertEquals("4,5", sent(server, FEED).getString("sort"));
        square.findViewById(R.id.rl_search).performClick();
        Intent search = shadowOf(square).getNextStartedActivity();
        assertEquals(SearchSquareActivity.class.getName(), search.getComponent().getClassName());
        // The search screen inherits the kind currently chosen on the square.
        assertEquals("4,5", search.getStringExtra("sort"));
    }

    @Test
    public void searchSendsTheWordsWithTheKindAndListsWhatIsFound() throws Exception {
        server.answer("/superURest/home/getCampusActivitiesNew", ok("[{\"activityId\":\"p5\",\"activityName\":\"暑期实习\",\"sort\":\"5\"}]"));
        SearchSquareActivity screen = start(SearchSquareActivity.class, new Intent().putExtra("sort", "4,5"));
        EditText key = screen.findViewById(R.id.et_search);
        key.setText("实习");
        shadowOf(screen).setCurrentFocus(key);
        // Firing IME_ACTION_SEARCH on the focused field imitates pressing the keyboard's search
        // key.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // rows is given the expected row count of 1 for the list being checked.
        ListView list = rows(screen, R.id.lv_square, 1);
        JSONObject sent = sent(server, "/superURest/home/getCampusActivitiesNew");
        assertEquals("实习", sent.getString("information"));
        assertEquals("4,5", sent.getString("sort"));
        // clickRow clicks a data row and returns the intent it started; a search result with sort
        // "5" opens the practice camp.
        assertEquals(PracticeCampActivity.class.getName(), clickRow(screen, list, 0).getComponent().getClassName());
    }

    @Test
    public void sssHallsListShowOneAndPostInIt() throws Exception {
        server.answer(FEED, ok("[]"));
        server.answer("/superURest/rest/schoolSquare/getSssList", ok("[{\"sssId\":\"h1\",\"sssName\":\"动漫馆\"}]"));
        SquareActivity square = start(SquareActivity.class, new Intent());
        square.findViewById(R.id.rb_right).performClick();
        // The right-hand radio button moves the pager to page 1, the halls page.
        assertEquals(1, ((ViewPager) square.findViewById(R.id.vp_square)).getCurrentItem());
        TestSupport.idleUntil(() -> server.last("/superURest/rest/schoolSquare/getSssList") != null);
        // Both pager pages hold a list with id lv_square, so the halls list is looked up inside
        // the pager's second child rather than on the whole activity.
        ListView halls = (ListView) ((ViewPager) square.findViewById(R.id.vp_square)).getChildAt(1).findViewById(R.id.lv_square);
        TestSupport.idleUntil(() -> halls.getAdapter().getCount() == 1);
        assertEquals("动漫馆", rowText(halls, 0, R.id.tv_name));
        // The intent from the hall row carries the hall id into the hall screen started below.
        Intent toHall = clickRow(square, halls, 0);

        // These replies must be in place before the hall screen starts, because it asks for detail
        // and posts as it opens.
        server.answer("/superURest/rest/schoolSquare/getSssDetail", ok("{\"sssName\":\"动漫馆\",\"description\":\"二次元聚集地\"}"));
        server.answer("/superURest/rest/schoolSquare/getSssPostList", ok("[{\"nickname\":\"韩梅梅\",\"postDetails\":\"新番推荐\",\"sssPostImageList\":[]}]"));
        SSSDetailActivity hall = start(SSSDetailActivity.class, toHall);
        ListView posts = hall.findViewById(R.id.lv_sss_comment);
        // One post gives an adapter count of 2, one entry more than the posts. That is why the
        // post text is read at row 1.
        TestSupport.idleUntil(() -> text(hall, R.id.tv_sss_desc).equals("二次元聚集地") && posts.getAdapter().getCount() == 2);
        // The id "h1" from the hall list reply must reach the posts request.
        assertEquals("h1", sent(server, "/superURest/rest/schoolSquare/getSssPostList").getString("id"));
        assertEquals("新番推荐", rowText(posts, 1, R.id.tv_comment));

        hall.findViewById(R.id.btn_insert).performClick();
        SSSCommentInsertActivity post = start(SSSCommentInsertActivity.class, shadowOf(hall).getNextStartedActivity());
        post.findViewById(R.id.title_right).performClick();
        // Empty content is refused with a toast before any post request is made.
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_sss_post)).setText("求推荐漫画");
        // pickPhoto attaches a single image, which is why the posted images array is expected to
        // hold exactly one entry.
        pickPhoto(post, R.id.gv_sss_img);
        post.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(post::isFinishing);
        JSONObject sent = sent(server, "/superURest/rest/schoolSquare/insertSssPost");
        assertEquals("h1", sent.getString("sssId"));
        assertEquals("求推荐漫画", sent.getString("postDetails"));
        assertEquals(1, sent.getJSONArray("images").length());
    }

    @Test
    public void searchThatFindsNothingSaysSo() throws Exception {
        server.answer("/superURest/home/getCampusActivitiesNew", ok("[]"));
        SearchSquareActivity screen = start(SearchSquareActivity.class, new Intent().putExtra("sort", "4,5"));
        // The empty-result label must not appear before any search has run.
        assertNull(Shown.find(screen.getWindow().getDecorView(), "没有找到相关内容"));
        EditText key = screen.findViewById(R.id.et_search);
        key.setText("潜水");
        shadowOf(screen).setCurrentFocus(key);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> screen.findViewById(R.id.tv_empty).isShown());
        assertEquals("没有找到相关内容", text(screen, R.id.tv_empty));
        assertEquals("潜水", sent(server, "/superURest/home/getCampusActivitiesNew").getString("information"));
    }

    @Test
    public void hallShowsAPostWithItsPhoto() throws Exception {
        // A real 4-by-4 PNG written to a temp file gives the image loader a file URI it can
        // decode.
        File photo = File.createTempFile("post", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.answer("/superURest/rest/schoolSquare/getSssDetail", ok("{\"sssName\":\"摄影馆\",\"description\":\"随手拍\"}"));
        server.answer("/superURest/rest/schoolSquare/getSssPostList", ok("[{\"nickname\":\"韩梅梅\",\"postDetails\":\"晚霞\","
                + "\"sssPostImageList\":[{\"imageUrl\":\"" + Uri.fromFile(photo) + "\"}]}]"));
        SSSDetailActivity hall = start(SSSDetailActivity.class, new Intent().putExtra("sssId", "h2"));
        ListView posts = hall.findViewById(R.id.lv_sss_comment);
        TestSupport.idleUntil(() -> posts.getAdapter().getCount() == 2);
        View post = Shown.row(posts, 1);
        assertEquals("晚霞", ((TextView) post.findViewById(R.id.tv_comment)).getText().toString());
        ViewGroup photos = post.findViewById(R.id.ll_img);
        // The first image slot must be laid out with a nonzero width once loaded. The second slot
        // is INVISIBLE rather than GONE, so it keeps its space in the row.
        assertTrue(photos.getChildAt(0).isShown() && photos.getChildAt(0).getWidth() > 0);
        assertEquals(View.INVISIBLE, photos.getChildAt(1).getVisibility());
    }

    @Test
    public void olderSquareTabSwitchesBetweenEventsClubsAndOrganisations() throws Exception {
        String events = "/superURest/home/getCampusActivities";
        server.answer(events, ok("[{\"activityId\":\"c9\",\"activityName\":\"迎新晚会\",\"sort\":\"0\"}]"));
        MainActivity main = start(MainActivity.class, new Intent());
        MainSquareFragment2 tab = new MainSquareFragment2();
        // commitNow attaches the fragment synchronously, so tab.getView() is non-null on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, tab).commitNow();
        ListView list = tab.getView().findViewById(R.id.lv_square);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        TextView search = tab.getView().findViewById(R.id.tv_search);
        assertEquals("搜索你喜欢的活动", search.getText().toString());

        TestSupport.tap(tab.getView().findViewById(R.id.radioBtn2));
        assertEquals("搜索社团全称", search.getText().toString());
        // The clubs tab shows five rows at once with no reply registered, the same placeholder
        // rows checked in the last test.
        assertEquals(list.getHeaderViewsCount() + 5, list.getAdapter().getCount());
        TestSupport.tap(tab.getView().findViewById(R.id.radioBtn3));
        assertEquals("搜索组织全称", search.getText().toString());
        TestSupport.tap(tab.getView().findViewById(R.id.radioBtn1));
        // Returning to the events tab must send the events request a second time; this condition
        // waits for that second request and for the list to refill.
        TestSupport.idleUntil(() -> server.requests().stream().filter(r -> r.path.equals(events)).count() == 2
                && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        assertEquals("搜索你喜欢的活动", search.getText().toString());
        assertEquals("u1", sent(server, events).getString("collegeId"));
    }

    @Test
    public void campusEventsListMyCollegesEventsAndOpenTheCamp() throws Exception {
        server.answer("/superURest/home/getCampusActivities", ok("[{\"activityId\":\"c9\",\"activityName\":\"迎新晚会\",\"sort\":\"0\"}]"));
        SquareEventActivity screen = start(SquareEventActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.lv_square);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        assertEquals("u1", sent(server, "/superURest/home/getCampusActivities").getString("collegeId"));
        int row = list.getHeaderViewsCount();
        // An activity with sort "0" opens the energy camp screen with its activityId as
        // campListId.
        list.performItemClick(null, row, row);
        Intent camp = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnergyCampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("c9", camp.getStringExtra("campListId"));
    }

    @Test
    public void clubListPlaceholderShowsItsFiveRowsWithoutAsking() throws Exception {
        SquareLeagueActivity screen = start(SquareLeagueActivity.class, new Intent());
        // The club list must fill five rows locally and send no request at all.
        rows(screen, R.id.lv_square, 5);
        assertEquals(0, server.requests().size());
    }
}
