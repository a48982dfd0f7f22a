/*
 * Checks the workshop home list and the per-type tab screen against one registered answer for the
 * workshop list path. The signed-in user carries a university id that the list requests must send.
 * The home test reads rows through the adapter and clicks them to check the detail intent. The
 * type test follows the home's entry button into the tab screen and finds the fragment that lists
 * one type.
 */
package com.torrivia.alliance.activity.dream;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workshops home and the workshops of one type.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // "univOrCompanyId" is the value the home sends as "sysUnivId".
        SharePreferenceUtils.getInstance().putUserString(
                "{\"userId\":\"1\",\"userType\":\"0\",\"univOrCompanyId\":\"u9\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeListsWorkshopsAndOpensTheOneTapped() throws Exception {
        server.answer("/v1/workshop/Workshop/workshop/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"workshopList\":["
                + "{\"id\":\"w1\",\"kind\":\"0\",\"name\":\"Pixel Studio\",\"sysUnivName\":\"North U\",\"address\":\"Hall 3\"},"
                + "{\"id\":\"w2\",\"kind\":\"2\",\"name\":\"Campus Print Co\",\"sysUnivName\":\"North U\",\"address\":\"Gate 1\"}]}}");
        DreamActivity home = Robolectric.buildActivity(DreamActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_dream);
        // Two workshops come back but the list counts three, so one row comes before them and
        // position 2 holds the second workshop.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);

        // getView with no convert view builds a detached row from the adapter's data, which is
        // enough to read its texts.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Campus Print Co", ((TextView) row.findViewById(R.id.tv_dream_name)).getText().toString());
        // Kind "2" is shown with this type label.
        assertEquals("校园公司", ((TextView) row.findViewById(R.id.tv_dream_type)).getText().toString());
        JSONObject sent = new JSONObject(server.last("/v1/workshop/Workshop/workshop/list").body);
        // The home asks with workshopType "99" rather than a single kind.
        assertEquals("99", sent.getString("workshopType"));
        assertEquals("u9", sent.getString("sysUnivId"));

        list.performItemClick(row, 2, 2);
        Intent toDetail = shadowOf(home).getNextStartedActivity();
        assertEquals(DreamDetailsActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("w2", toDetail.getStringExtra("dream_id"));
        // Both id and kind are passed as strings, under "dream_id" and "dream_kind".
        assertEquals("2", toDetail.getStringExtra("dream_kind"));
    }

    @Test
    public void typeScreenOpensOnTheTabItWasSentToAndListsThatType() throws Exception {
        server.answer("/v1/workshop/Workshop/workshop/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"workshopList\":["
                + "{\"id\":\"w7\",\"kind\":\"3\",\"name\":\"Dream Works\",\"sysUnivName\":\"South U\",\"address\":\"Lab 2\"}]}}");
        DreamActivity home = Robolectric.buildActivity(DreamActivity.class).setup().get();
        // The entry button sends type "2". The test then adds "cut_page" "1" itself, which sets
        // the starting tab.
        home.findViewById(R.id.rl_dream).performClick();
        Intent toType = shadowOf(home).getNextStartedActivity();
        assertEquals("2", toType.getStringExtra("type"));
        toType.putExtra("cut_page", "1");

        DreamTypeActivity type = Robolectric.buildActivity(DreamTypeActivity.class, toType).setup().get();
        assertEquals("筑梦孵化", ((TextView) type.findViewById(R.id.title_txt)).getText().toString());
        ViewPager pager = type.findViewById(R.id.vp_fragment);
        // A cut_page of "1" is shown as pager item 1.
        assertEquals(1, pager.getCurrentItem());
        // Finds the fragment whose "type" argument is "3". A fragment without arguments would
        // throw here, and get() throws if none matches.
        Fragment shown = type.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "3".equals(f.getArguments().getString("type"))).findFirst().get();
        ListView list = shown.getView().findViewById(R.id.lv_dream_list);
        // Every list request gets the same answer, so the row count alone does not show which type
        // was asked for; the request check below does.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Dream Works", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_dream_name)).getText().toString());
        assertTrue(server.requests().stream().anyMatch(r -> r.body.contains("\"workshopType\":\"3\"")));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A row on the tab opens the detail screen with that workshop's id.
        assertEquals("w7", shadowOf(type).getNextStartedActivity().getStringExtra("dream_id"));
    }
}
