/*
 * Covers the small-business props flow end to end against a local BackendServer. The catalogue
 * loads props and a credit limit, and steppers or the props page set counts that the screen
 * totals. The application screen needs an address before it posts the chosen props, and the orders
 * screen renders each application's state. Each test answers the endpoints it needs before
 * building a screen, waits with idleUntil for the asynchronous load, then reads the request bodies
 * the server recorded. A fresh server is started for each test and stopped afterwards.
 */
package com.torrivia.alliance.activity.entreship;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.address.AddressListActivity;
import com.torrivia.alliance.bean.AddressBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.ListRows.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntreshipTest {
    /**
     * Catalogue answer used by most tests: a credit limit of 100 and two props costing 30 and 50,
     * so two of the first make 60 and three of the second make 150, past the limit.
     */
    private static final String PROPS = "{\"creditAmount\":\"100\",\"propsList\":[{\"propsId\":\"p1\",\"name\":\"帐篷\",\"credit\":\"30\"},"
            + "{\"propsId\":\"p2\",\"name\":\"音箱\",\"credit\":\"50\"}]}";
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

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the plus button of the prop row's count stepper. */
    private static void plus(ListView list, int position) {
        // The row is inflated fresh and never attached, yet its stepper clicks still change the
        // screen's total, as the assertions below show.
        ViewGroup stepper = list.getAdapter().getView(position, null, list).findViewById(R.id.amount_view);
        // The plus button is taken to be the stepper's last child.
        stepper.getChildAt(stepper.getChildCount() - 1).performClick();
    }

    private SmallAndMicroEntrepreneurshipActivity catalogue() throws Exception {
        server.answer("/v1/startup/props/list", ok(PROPS));
        SmallAndMicroEntrepreneurshipActivity screen = Robolectric.buildActivity(SmallAndMicroEntrepreneurshipActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.sme_lv);
        // The list fills only after the props request answers, so the helper waits for both rows
        // before returning the screen.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void catalogueTotalsTheChosenPropsAndGoesToTheApplication() throws Exception {
        SmallAndMicroEntrepreneurshipActivity screen = catalogue();
        ListView list = screen.findViewById(R.id.sme_lv);
        assertEquals("100", text(screen, R.id.tv_sme_money));
        assertEquals("信用币 : 30.0", ListRows.text(list, 0, R.id.tv_props_prize));
        plus(list, 0);
        plus(list, 0);
        // Runs the main looper's pending tasks so the total is refreshed before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Two taps on the 30-credit prop: 2 × 30 = 60.
        assertEquals("60", text(screen, R.id.tv_sme_sum));
        screen.findViewById(R.id.btn_sme_props).performClick();
        Intent apply = shadowOf(screen).getNextStartedActivity();
        assertEquals(SmeApplicationPropsActivity.class.getName(), apply.getComponent().getClassName());
        JSONArray chosen = new JSONArray(apply.getStringExtra("data"));
        // Only the first prop has a count, so just one entry is passed on in the data extra.
        assertEquals(1, chosen.length());
        screen.findViewById(R.id.title_right).performClick();
        assertEquals(SmeOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCountChosenOnThePropsPageCountsInTheTotal() throws Exception {
        SmallAndMicroEntrepreneurshipActivity screen = catalogue();
        ListView list = screen.findViewById(R.id.sme_lv);
        // Tapping the row body starts the props page instead of changing the count.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent toGoods = shadowOf(screen).getNextStartedActivity();
        // Hands back a count of 2 as that page's result; 2 × 30 gives the same 60 as two stepper
        // taps.
        shadowOf(screen).receiveResult(toGoods, Activity.RESULT_OK, new Intent().putExtra("num", 2));
        assertEquals("60", text(screen, R.id.tv_sme_sum));
    }

    @Test
    public void catalogueRefusesNoChoiceAndATotalPastTheCredit() throws Exception {
        SmallAndMicroEntrepreneurshipActivity screen = catalogue();
        ListView list = screen.findViewById(R.id.sme_lv);
        screen.findViewById(R.id.btn_sme_props).performClick();
        assertEquals("请至少选择一件商品", ShadowToast.getTextOfLatestToast());
        // Three of the 50-credit prop make 150, over the 100 limit, so no screen starts and a
        // dialog shows instead.
        plus(list, 1);
        plus(list, 1);
        plus(list, 1);
        screen.findViewById(R.id.btn_sme_props).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applicationSendsThePropsWithAPickedAddressThenShowsTheOrders() throws Exception {
        SmallAndMicroEntrepreneurshipActivity catalogue = catalogue();
        plus(catalogue.findViewById(R.id.sme_lv), 0);
        plus(catalogue.findViewById(R.id.sme_lv), 0);
        catalogue.findViewById(R.id.btn_sme_props).performClick();
        Intent toApply = shadowOf(catalogue).getNextStartedActivity();

        // An empty default address leaves the no-address panel showing, which is why the first
        // submit only toasts.
        server.answer("/v1/user/default/address", ok("{}"));
        SmeApplicationPropsActivity screen = Robolectric.buildActivity(SmeApplicationPropsActivity.class, toApply).setup().get();
        TestSupport.idleUntil(() -> server.last("/v1/user/default/address") != null
                && screen.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        assertEquals("2", text(screen, R.id.tv_sme_app_props_num));
        assertEquals("60.0", text(screen, R.id.tv_sme_app_props_credit));
        screen.findViewById(R.id.btn_sme_props).performClick();
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.rl_choose_address).performClick();
        Intent toBook = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), toBook.getComponent().getClassName());
        AddressBean address = new Gson().fromJson("{\"addressId\":\"d1\",\"recipientName\":\"王明\",\"phone\":\"13800138000\","
                + "\"provinceName\":\"广东省\",\"cityName\":\"深圳市\",\"townName\":\"南山区\",\"recipientAddress\":\"1号\"}", AddressBean.class);
        // The address list returns its pick as a serializable extra under address_data; the phone
        // shown confirms it was applied.
        shadowOf(screen).receiveResult(toBook, Activity.RESULT_OK, new Intent().putExtra("address_data", address));
        assertEquals("13800138000", text(screen, R.id.tv_address_phoneNum));
        screen.findViewById(R.id.btn_sme_props).performClick();
        // peekNextStartedActivity leaves the intent queued, so the final assertion can still take
        // it.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        JSONObject sent = new JSONObject(server.last("/v1/startup/props/apply/save").body);
        assertEquals("d1", sent.getString("addressId"));
        // Count and credit are sent as the strings the screen shows: 2 items and 60.0 credit.
        assertEquals("2", sent.getString("applyNumAmount"));
        assertEquals("60.0", sent.getString("creditAmount"));
        assertEquals("p1", sent.getJSONArray("propsList").getJSONObject(0).getString("propsId"));
        assertEquals(SmeOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ordersShowTheirStateAndProps() throws Exception {
        server.answer("/v1/startup/list", ok("{\"startupMainList\":[{\"creationDate\":\"2024-05-01 10:00:00\",\"status\":\"1\","
                + "\"auditNote\":\"超出额度\",\"creditAmount\":\"60\",\"propsNumAmount\":\"2\","
                + "\"startupListResultList\":[{\"propsId\":\"p1\",\"name\":\"帐篷\",\"credit\":\"30\",\"applyNum\":2}]}]}"));
        SmeOrderActivity screen = Robolectric.buildActivity(SmeOrderActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.sme_order_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        // Status "1" renders as the rejected label with the audit note as the reason, and one
        // entry in the result list counts as one kind of goods.
        assertEquals("驳回", ListRows.text(list, 0, R.id.tv_market_data_check_state));
        assertEquals("驳回理由 ： 超出额度", ListRows.text(list, 0, R.id.tv_sme_refuse_reason));
        assertEquals("共 1 种商品", ListRows.text(list, 0, R.id.tv_market_data_check_sale_type));
        assertEquals("信用币总计 : 60", ListRows.text(list, 0, R.id.tv_market_data_check_prize_num));
    }
}
