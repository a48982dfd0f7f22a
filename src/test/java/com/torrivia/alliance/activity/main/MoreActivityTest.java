/*
 * Checks the more screen under Robolectric. setUp serves one category with two modules, waits for
 * the category list, builds that category's row by hand and keeps its module grid for the tests to
 * tap. A jumpType of 002 opens the activity list with the moduleUrl as its type. A jumpType of 009
 * first asks the server for articles of that type id and then opens the journal for the first
 * article returned. The server is stopped after each test.
 */
package com.torrivia.alliance.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.activities.ActivityListActivity;
import com.torrivia.alliance.activity.journalists.JournalActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static com.torrivia.alliance.activity.main.Screens.row;
import static com.torrivia.alliance.activity.main.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private BackendServer server;
    private MoreActivity more;
    /**
     * Set in setUp. This is the grid inside the first category row, which is built by calling the
     * list adapter's getView directly.
     */
    private GridView modules;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        server.answer("/v1/home/page/homePageModuleAndModule/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"moduleAndModuleList\":[{"
                + "\"onetypeId\":\"g1\",\"onetypeName\":\"校园生活\",\"moduleList\":["
                + "{\"jumpType\":\"002\",\"moduleName\":\"兼职机会\",\"moduleUrl\":\"01008\",\"moduleIconUrl\":\"\"},"
                + "{\"jumpType\":\"009\",\"moduleName\":\"校园期刊\",\"moduleUrl\":\"t3\",\"moduleIconUrl\":\"\"}]}]}}");
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ListView groups = more.findViewById(R.id.lv_more_classification);
        TestSupport.idleUntil(() -> groups.getAdapter().getCount() == 1);
        // The row is built from the adapter rather than laid out on screen, so modules belongs to
        // this built view.
        View group = groups.getAdapter().getView(0, null, groups);
        assertEquals("[校园生活]", texts(group));
        modules = group.findViewById(R.id.gr_more_classification);
        assertEquals(2, modules.getAdapter().getCount());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void tap(int position) {
        // Passes a freshly built item view, with the position used as both position and id,
        // because the grid is never laid out.
        modules.performItemClick(modules.getAdapter().getView(position, null, modules), position, position);
    }

    @Test
    public void allModulesAreListedByCategoryAndOpenTheirList() {
        assertEquals("[兼职机会]", row(modules, 0));
        assertEquals("[校园期刊]", row(modules, 1));
        tap(0);
        Intent list = shadowOf(more).getNextStartedActivity();
        assertEquals(ActivityListActivity.class.getName(), list.getComponent().getClassName());
        // The first module's moduleUrl "01008" comes through as activity_type, and its name as
        // moduleName.
        assertEquals("01008", list.getStringExtra("activity_type"));
        assertEquals("兼职机会", list.getStringExtra("moduleName"));
    }

    @Test
    public void journalModuleOpensTheFirstArticleOfItsType() throws Exception {
        server.answer("/v1/artcle/artcle/artcle/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"artcleList\":[{\"artcleId\":\"j5\"}]}}");
        tap(1);
        // The journal starts only after the article reply arrives. peek waits without taking the
        // intent off the queue, so getNextStartedActivity can still read it.
        TestSupport.idleUntil(() -> shadowOf(more).peekNextStartedActivity() != null);
        Intent journal = shadowOf(more).getNextStartedActivity();
        assertEquals(JournalActivity.class.getName(), journal.getComponent().getClassName());
        assertEquals("j5", journal.getStringExtra("journal_id"));
        // The second module's moduleUrl "t3" is sent as typeId.
        assertEquals("t3", new JSONObject(server.last("/v1/artcle/artcle/artcle/list").body).getString("typeId"));
    }
}
