package com.torrivia.alliance.activity.practice;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.city.CityBean;
import com.torrivia.alliance.activity.city.SwitchCityActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My internship demands: the list, one demand, a new one. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {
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
    public void demandsListAndShowOneWithItsReply() throws Exception {
        // The hub click only records the intent. The list's request is made when start() creates
        // the list screen, so answering it after the click is still in time.
        PracticeActivity hub = start(PracticeActivity.class, new Intent());
        hub.findViewById(R.id.rl_practice_demand).performClick();
        server.answer("/superURest/demand/demandList", ok("[{\"id\":\"d1\",\"title\":\"找前端实习\",\"post\":\"前端开发\",\"city\":\"杭州\"}]"));
        DemandListActivity list = start(DemandListActivity.class, shadowOf(hub).getNextStartedActivity());
        // rows() is given the expected row count of 1 for the single demand in the reply.
        ListView rows = rows(list, R.id.demand_listview, 1);
        assertEquals("杭州", rowText(rows, 0, R.id.text_site));
        // clickRow returns the intent the row click started; it carries the demand into the detail
        // screen.
        Intent toDetail = clickRow(list, rows, 0);

        server.answer("/superURest/demand/demandDetail", ok("{\"collect\":\"每周四天\",\"reply\":\"已推荐三家企业\"}"));
        DemandMyActivity detail = start(DemandMyActivity.class, toDetail);
        TestSupport.idleUntil(() -> text(detail, R.id.text_reply).equals("已推荐三家企业"));
        // The row's id d1 is what the detail request asks for.
        assertEquals("d1", sent(server, "/superURest/demand/demandDetail").getString("id"));
        // The detail reply has no title, so the title shown must come from the row data passed in
        // the intent.
        assertEquals("找前端实习", text(detail, R.id.text_title));
        assertEquals("每周四天", text(detail, R.id.text_collect));
    }

    @Test
    public void newDemandSendsWhatWasTypedWithTheCityPicked() throws Exception {
        server.answer("/superURest/demand/demandList", ok("[]"));
        DemandListActivity list = start(DemandListActivity.class, new Intent());
        // The right-hand image opens the city picker for a result.
        list.findViewById(R.id.base_right_image).performClick();
        Intent toCity = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SwitchCityActivity.class.getName(), toCity.getComponent().getClassName());
        // The default of 0 makes a missing extra fail here instead of passing by chance.
        assertEquals(2, toCity.getIntExtra("cityChooseType", 0));

        // Instead of running the picker, the test builds the city it would return and hands it to
        // the insert screen as cityInfo.
        CityBean city = new CityBean();
        city.setId("330100");
        city.setName("杭州");
        DemandInsertActivity screen = start(DemandInsertActivity.class, new Intent().putExtra("cityInfo", city));
        assertTrue(text(screen, R.id.tv_demand_city).contains("杭州"));
        // The hint is checked by its text, because the field starts empty.
        assertEquals("需求名称", ((EditText) screen.findViewById(R.id.et_demand_name)).getHint().toString());
        screen.findViewById(R.id.base_right_text).performClick();
        // With every field empty, only the name check fires, as a toast and without a request.
        assertEquals("请输入需求名称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_demand_name)).setText("找前端实习");
        ((EditText) screen.findViewById(R.id.et_demand_post)).setText("前端开发");
        screen.findViewById(R.id.base_right_text).performClick();
        // Name and post are filled, so the description is now the first missing field; the checks
        // run name before description.
        assertEquals("请输入需求描述", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_demand_desc)).setText("每周四天");
        screen.findViewById(R.id.base_right_text).performClick();
        // The screen finishes itself after sending, so finishing marks the request as done.
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = sent(server, "/superURest/demand/setDemand");
        // The picked city's id, not its name, is what is sent.
        assertEquals("330100", sent.getString("cityId"));
        assertEquals("前端开发", sent.getString("post"));
        assertEquals("每周四天", sent.getString("collect"));
    }
}
