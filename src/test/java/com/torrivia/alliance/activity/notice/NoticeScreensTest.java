/*
 * Walks through the notice screens one after another: the category list, the notices of one
 * category and one notice's detail, and it also covers deleting a notice. setUp uses fresh
 * preferences, signs in user 7 and starts a local server. Each test answers the anno paths before
 * building the screen that calls them. Each screen is built from the intent the previous screen
 * started, so each step checks the extras the next screen needs. PAGE holds one page of two
 * notices, the first unread and the second read.
 */
package com.torrivia.alliance.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * These paths report success with code 0000.
     */
    private static final String PAGE = "{\"code\":\"0000\",\"message\":\"\",\"data\":["
            + "{\"id\":\"n1\",\"title\":\"停课通知\",\"createTime\":\"2030-03-01\",\"detail\":\"周五停课\",\"isread\":\"0\"},"
            + "{\"id\":\"n2\",\"title\":\"选课开始\",\"createTime\":\"2030-03-02\",\"detail\":\"下周选课\",\"isread\":\"1\"}]}";

    @Test
    public void categoriesShowTheirUnreadCountsAndOpenTheirNotices() throws Exception {
        server.answer("/superURest/anno/home", "{\"code\":\"0000\",\"message\":\"\",\"data\":["
                + "{\"id\":\"c1\",\"name\":\"学校通知\",\"cnt\":\"2\"},{\"id\":\"c2\",\"name\":\"学院通知\",\"cnt\":\"3\"}]}");
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // The server returns two categories but the adapter has three rows, so the second category
        // sits at position 2.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
        // noticeNum in the result intent is the sum of the cnt values: 2 + 3 = 5.
        assertEquals(5, shadowOf(screen).getResultIntent().getIntExtra("noticeNum", 0));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("学院通知", ((TextView) row.findViewById(R.id.desc)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.num)).getText().toString());
        // Clicking the row view starts the notice list, with the category id c2 as eventId.
        row.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("c2", open.getStringExtra("eventId"));

        server.answer("/superURest/anno/page", PAGE);
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, open).setup().get();
        ListView lv = notices.findViewById(R.id.lv_notice);
        // Header and footer views are subtracted, so only the two notices are counted.
        TestSupport.idleUntil(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        // The category id is sent as organizerId, and the category's name becomes the screen
        // title.
        assertEquals("c2", new JSONObject(server.last("/superURest/anno/page").body).getString("organizerId"));
        assertEquals("学院通知", ((TextView) notices.findViewById(R.id.title_txt)).getText().toString());
        // Adapter positions include the headers, so the first notice is at getHeaderViewsCount().
        View first = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("停课通知", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        // The detail intent is not always started at once, so the test waits until one is pending
        // before taking it.
        TestSupport.idleUntil(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(notices).getNextStartedActivity();
        assertEquals("n1", detailIntent.getStringExtra("noticeId"));

        server.answer("/superURest/anno/detail", "{\"code\":\"0000\",\"message\":\"\",\"data\":"
                + "{\"name\":\"教务处\",\"title\":\"停课通知\",\"detail\":\"周五全天停课\",\"createTime\":\"2030-03-01\"}}");
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, detailIntent).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        TestSupport.idleUntil(() -> "周五全天停课".equals(content.getText().toString()));
        assertEquals("教务处", ((TextView) detail.findViewById(R.id.tv_source)).getText().toString());
        // The detail request sends the notice id as id, and the source line shows the name field
        // of the answer.
        assertEquals("n1", new JSONObject(server.last("/superURest/anno/detail").body).getString("id"));
    }

    @Test
    public void deletingANoticeRemovesItFromTheList() throws Exception {
        server.answer("/superURest/anno/page", PAGE);
        // The intent is built by hand with eventId for the category and title for the title bar,
        // the extras this screen reads.
        Intent intent = new Intent().putExtra("eventId", "c1").putExtra("title", "学校通知");
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, intent).setup().get();
        ListView lv = notices.findViewById(R.id.lv_notice);
        // The header count is read once here, and every notice position below is offset by it.
        int header = lv.getHeaderViewsCount();
        TestSupport.idleUntil(() -> lv.getAdapter().getCount() - header - lv.getFooterViewsCount() == 2);
        // Clicking ll_menu on the second notice sends the delete with no confirm step, and the
        // toast shows when it has finished.
        lv.getAdapter().getView(header + 1, null, lv).findViewById(R.id.ll_menu).performClick();
        TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("n2", new JSONObject(server.last("/superURest/anno/delete").body).getString("id"));
        // Only the first notice remains.
        assertEquals(1, lv.getAdapter().getCount() - header - lv.getFooterViewsCount());
    }
}
