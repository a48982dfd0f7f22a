/*
 * Checks the page number the applications screen sends as curPage while its list is pulled. The
 * first load asks for page 1, a footer pull asks for page 2, and a header pull goes back to page
 * 1. A user id is stored before the screen is built, and every step waits for the request count to
 * grow before reading the last body.
 */
package com.torrivia.alliance.activity.recruit;

import android.widget.ListView;

import com.android.pc.ioc.view.PullToRefreshView;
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

import standin.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The framework's pull-to-refresh: pulling a list calls the screen back with the pull's key.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecruitActivityTest {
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
     * Reads curPage from the body of the most recent request to the apply-list path, so it
     * reflects only the latest pull.
     */
    private String pageSent() throws Exception {
        return new JSONObject(server.last("/superURest/rest/recruit/postApplyList").body).getString("curPage");
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownTheFirst() throws Exception {
        server.answer("/superURest/rest/recruit/postApplyList", "{\"code\":\"0000\",\"message\":\"\",\"data\":[{}]}");
        MyRecruitActivity screen = Robolectric.buildActivity(MyRecruitActivity.class).setup().get();
        TestSupport.idleUntil(() -> server.requests().size() == 1);
        assertEquals("1", pageSent());
        PullToRefreshView pull = PullToRefreshView.of((ListView) screen.findViewById(R.id.lv_recruit));
        pull.startFooterRefresh();
        TestSupport.idleUntil(() -> server.requests().size() == 2);
        assertEquals("2", pageSent());
        // The header pull starts only after the footer refresh has ended, so the two pulls do not
        // overlap.
        TestSupport.idleUntil(() -> !pull.isFooterRefreshing());
        pull.startHeaderRefresh();
        TestSupport.idleUntil(() -> server.requests().size() == 3);
        assertEquals("1", pageSent());
    }
}
