/*
 * Walks the knowledge feature from the list for the stored user's school to one article and a like
 * on it, with a local server that answers in a code/message/data envelope. setUp stores a user
 * whose userId "7" and collegeId "u1" are the ids the list and like requests are checked for. The
 * list hands the chosen knowledgeId to the detail screen as the eventId extra, and the test builds
 * the detail from that very intent, so the handoff is tested too.
 */
package com.torrivia.alliance.activity.knowledge;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // Stored before any screen starts, so the list's first request already sees collegeId
        // "u1".
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\",\"collegeId\":\"u1\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void knowledgeListOfMySchoolOpensAnArticleThatCanBeLiked() throws Exception {
        // Two items, so the second one can be picked by position and told apart by id.
        server.answer("/superURest/knowledge/page", "{\"code\":\"0000\",\"message\":\"\",\"data\":["
                + "{\"knowledgeId\":\"k1\",\"name\":\"如何请假\",\"imageUrl\":\"\"},"
                + "{\"knowledgeId\":\"k2\",\"name\":\"图书馆开放时间\",\"imageUrl\":\"\"}]}");
        KnowledgeActivity screen = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.xListView);
        // The ListView adapter also counts header and footer views, so both are taken off to get
        // the 2 data rows.
        int header = list.getHeaderViewsCount();
        TestSupport.idleUntil(() -> list.getAdapter().getCount() - header - list.getFooterViewsCount() == 2);
        assertEquals("u1", new JSONObject(server.last("/superURest/knowledge/page").body).getString("id"));
        // The second data row sits at header + 1; with one header view, for example, that is
        // adapter position 2.
        View row = list.getAdapter().getView(header + 1, null, list);
        assertEquals("图书馆开放时间", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The row click runs synchronously, so the started intent is ready at once.
        row.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("k2", open.getStringExtra("eventId"));

        // The image URL points at the local server, and praiseCnt "4" is what the label shows
        // before the like.
        server.answer("/superURest/knowledge/detail", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"name\":\"图书馆开放时间\","
                + "\"createTime\":\"2030-03-01\",\"detail\":\"<p>8:00-22:00</p>\",\"imageUrl\":\"" + server.address() + "/library.png\",\"isPraise\":\"0\","
                + "\"isCollect\":\"0\",\"praiseCnt\":\"4\",\"collectCnt\":\"1\"}}");
        // Built from the list's own intent, so the detail request shows whether eventId was handed
        // over.
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, open).setup().get();
        TextView praises = detail.findViewById(R.id.praiseText);
        TestSupport.idleUntil(() -> "4".equals(praises.getText().toString()));
        assertEquals("图书馆开放时间", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The picture shows in its own area, and the article keeps its room.
        View picture = detail.findViewById(R.id.image);
        // A height above zero means the picture was laid out, not just added.
        assertTrue(picture.getParent() == detail.findViewById(R.id.layout) && picture.isShown() && picture.getHeight() > 0);
        assertTrue(detail.findViewById(R.id.webView).getMeasuredHeight() > 0);
        // The detail is requested by the eventId "k2" from the list.
        assertEquals("k2", new JSONObject(server.last("/superURest/knowledge/detail").body).getString("id"));

        // This reply is registered only now, so it is used only by the like below.
        server.answer("/superURest/knowledge/praise", "{\"code\":\"0000\",\"message\":\"\",\"data\":\"1\"}");
        TestSupport.tap(detail.findViewById(R.id.praise));
        // The like raises the count from 4 to 5 once the reply arrives.
        TestSupport.idleUntil(() -> "5".equals(praises.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The like names the stored user "7".
        assertEquals("7", new JSONObject(server.last("/superURest/knowledge/praise").body).getString("userId"));
    }
}
