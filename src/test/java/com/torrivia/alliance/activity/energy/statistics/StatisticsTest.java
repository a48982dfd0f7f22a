/*
 * Robolectric tests that open the camp sales screens against a local backend returning canned JSON
 * per path, then check both what each screen shows and the JSON bodies it posts. Each test
 * registers its answers with server.answer before opening a screen, because the screens request
 * their data while starting. It then waits on TestSupport.idleUntil for the asynchronous load and
 * reads back requests with server.last. The flows covered are a member applying for props, the
 * leader's application summary and address confirmation, daily sales upload, the leader's sales
 * check and correction, and the ranking.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.address.AddressListActivity;
import com.torrivia.alliance.activity.energy.Camps;
import com.torrivia.alliance.activity.energy.ParticularsDialogActivity;
import com.torrivia.alliance.activity.rank.RankListActivity;
import com.torrivia.alliance.bean.AddressBean;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Created in setUp and stopped in tearDown, so each test starts with a server holding none of
     * another test's answers.
     */
    private BackendServer server;

    /**
     * Two props with credits 10 and 60, available credit 100, and num 0 so neither starts chosen.
     * The first two tests rely on these numbers: two of the first cost 20 and fit, while two of
     * the second cost 120 and do not.
     */
    static final String PROPS = Camps.ok("{\"creditAmount\":\"100\",\"propsList\":["
            + "{\"bizMainId\":\"b1\",\"credit\":\"10\",\"name\":\"水杯\",\"propsId\":\"p1\",\"num\":0,\"picturePath\":\"\"},"
            + "{\"bizMainId\":\"b2\",\"credit\":\"60\",\"name\":\"雨伞\",\"propsId\":\"p2\",\"num\":0,\"picturePath\":\"\"}]}");

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        Camps.signIn("0");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent camp() {
        // The camp id c1 is the value the tests later expect echoed in request bodies and
        // forwarded intents.
        return new Intent().putExtra("campListId", "c1");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Row i of a list as its adapter draws it, header rows counted. */
    private static View row(ListView list, int i) {
        // Passing null as convertView builds a new view bound to the adapter's data, so clicks on
        // it act on that data even though the view is not attached to the list.
        return list.getAdapter().getView(i, null, list);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the screen through create, start and resume, so its initial request is
        // already sent when the test begins waiting.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void memberAppliesForTheChosenPropsWithCredit() throws Exception {
        server.answer("/v1/camp/sales/props/main", PROPS);
        ApplicationPropsActivity apply = open(ApplicationPropsActivity.class, camp());
        ListView list = apply.findViewById(R.id.application_props_lv);
        // The adapter can still be null until the response arrives, hence the null check before
        // the count.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("100", text(apply, R.id.tv_props_own_money));
        // The credit arrives as the string "60" and the row is expected to render it as 60.0.
        assertTrue(Camps.row(list, 1).startsWith("雨伞|信用币 :60.0|"));
        View first = row(list, 0);
        // Two plus clicks take the first prop from 0 to 2; at 10 credit each the expected total is
        // 20.
        Camps.plus(first.findViewById(R.id.amount_view));
        Camps.plus(first.findViewById(R.id.amount_view));
        // Runs work posted to the main looper so the total label is updated before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("20", text(apply, R.id.tv_props_prize_sum));
        first.findViewById(R.id.rl_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent detail = shadowOf(apply).getNextStartedActivity();
        assertEquals(ParticularsOfGoodsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the row's current quantity, 2 after the clicks above.
        assertEquals(2, detail.getIntExtra("num", 0));
        // Returning num 3 from the detail screen replaces the row's 2, and 3 is what the save
        // request must carry.
        shadowOf(apply).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("num", 3));

        apply.findViewById(R.id.btn_application_props).performClick();
        TestSupport.idleUntil(apply::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/camp/sales/props/apply/save").body);
        // Every prop is sent, including the unchosen one with applyNum "0", and credit is passed
        // through as the server's string.
        assertEquals("[{\"bizMainId\":\"b1\",\"credit\":\"10\",\"applyNum\":\"3\"},"
                + "{\"bizMainId\":\"b2\",\"credit\":\"60\",\"applyNum\":\"0\"}]", sent.getJSONArray("propsList").toString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void propsApplicationRefusesNoPropsAndTooLittleCredit() throws Exception {
        server.answer("/v1/camp/sales/props/main", PROPS);
        ApplicationPropsActivity apply = open(ApplicationPropsActivity.class, camp());
        ListView list = apply.findViewById(R.id.application_props_lv);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // With nothing chosen the submission is refused with a toast before any request is made.
        apply.findViewById(R.id.btn_application_props).performClick();
        assertEquals("请至少选择一件商品", ShadowToast.getTextOfLatestToast());
        View second = row(list, 1);
        // Two of the 60-credit prop come to 120, more than the 100 available, so a dialog appears,
        // the screen stays open and no save is posted.
        Camps.plus(second.findViewById(R.id.amount_view));
        Camps.plus(second.findViewById(R.id.amount_view));
        apply.findViewById(R.id.btn_application_props).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(apply.isFinishing());
        assertTrue(server.last("/v1/camp/sales/props/apply/save") == null);
    }

    @Test
    public void propDetailShowsThePropAndReturnsTheQuantity() throws Exception {
        server.answer("/v1/camp/sales/props/details", Camps.ok("{\"name\":\"水杯\",\"credit\":\"10\",\"price\":\"15\","
                + "\"units\":\"个\",\"details\":\"保温\",\"picturePath\":\"\"}"));
        // num 1 is the starting quantity; the single plus below raises it to 2, which is returned
        // with RESULT_OK.
        ParticularsOfGoodsActivity detail = open(ParticularsOfGoodsActivity.class,
                new Intent().putExtra("type", "2").putExtra("propsId", "p1").putExtra("num", 1));
        TestSupport.idleUntil(() -> "水杯".equals(text(detail, R.id.tv_particulars_title)));
        assertEquals("p1", new JSONObject(server.last("/v1/camp/sales/props/details").body).getString("propsId"));
        // Price and units are combined as price, then 元/, then units.
        assertEquals("15元/个", text(detail, R.id.tv_particulars_single_prize));
        Camps.plus(detail.findViewById(R.id.amount_view));
        detail.findViewById(R.id.btn_particulars_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("num", 0));
    }

    @Test
    public void leaderConfirmsThePropsForTheChosenAddress() throws Exception {
        // The address is an empty string here, so confirmation must first go through the address
        // picker.
        server.answer("/v1/camp/sales/props/apply/summary", Camps.ok("{\"applyNum\":\"5\",\"applyedUserNum\":\"1\","
                + "\"status\":\"0\",\"address\":\"\",\"memeberList\":[{\"memberId\":\"m1\",\"name\":\"乙\",\"applyNum\":\"5\","
                + "\"propsTypeNum\":\"2\",\"applyAmount\":\"50\",\"headPortrait\":\"\"}]}"));
        StatisticsPropsActivity stats = open(StatisticsPropsActivity.class, camp());
        ListView list = stats.findViewById(R.id.statistics_props_lv);
        // One member yields two rows, so one row comes before the members and the member sits at
        // index 1.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("1 / 1", text(stats, R.id.tv_statistics_apply_num));
        assertTrue(Camps.row(list, 1).contains("乙|"));
        // Without a chosen address, confirming is refused with a toast and nothing is posted.
        stats.findViewById(R.id.btn_statistics_props).performClick();
        assertEquals("请确认收货地址", ShadowToast.getTextOfLatestToast());

        stats.findViewById(R.id.ll_choose_address).performClick();
        Intent pick = shadowOf(stats).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        AddressBean address = new AddressBean();
        address.setAddressId("a7");
        address.setRecipientName("丙");
        address.setProvinceName("北京");
        address.setCityName("北京");
        address.setTownName("海淀");
        address.setRecipientAddress("一号");
        // The chosen bean comes back under "address_data"; the description joins province, city,
        // town and street with no separators.
        shadowOf(stats).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address_data", address));
        assertEquals("北京北京海淀一号", text(stats, R.id.tv_address_desc));
        stats.findViewById(R.id.btn_statistics_props).performClick();
        TestSupport.idleUntil(stats::isFinishing);
        // The confirm request carries the addressId of the bean picked above.
        assertEquals("a7", new JSONObject(server.last("/v1/camp/sales/props/apply/confirm").body).getString("addressId"));

        // Tapping the member row opens the member's detail screen with both the member id and the
        // camp id.
        Camps.click(list, 1);
        Intent member = shadowOf(stats).getNextStartedActivity();
        assertEquals(ParticularsDialogActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("m1", member.getStringExtra("memberId"));
        assertEquals("c1", member.getStringExtra("campListId"));
    }

    @Test
    public void leaderChangesTheAddressTheSummaryShows() throws Exception {
        // This time the address is an object, so the screen shows it on load and the test taps
        // ll_address rather than ll_choose_address.
        server.answer("/v1/camp/sales/props/apply/summary", Camps.ok("{\"applyNum\":\"5\",\"applyedUserNum\":\"1\","
                + "\"status\":\"0\",\"address\":{\"addressId\":\"a1\",\"recipientName\":\"丙\",\"phone\":\"13800000000\","
                + "\"provinceName\":\"北京\",\"cityName\":\"北京\",\"townName\":\"海淀\",\"recipientAddress\":\"一号\"},"
                + "\"memeberList\":[]}"));
        StatisticsPropsActivity stats = open(StatisticsPropsActivity.class, camp());
        TestSupport.idleUntil(() -> "北京北京海淀一号".equals(text(stats, R.id.tv_address_desc)));
        TestSupport.tap(stats.findViewById(R.id.ll_address));
        Intent pick = shadowOf(stats).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is expected to be opened with user_type "1".
        assertEquals("1", pick.getStringExtra("user_type"));
    }

    @Test
    public void memberPropsDialogShowsWhatTheMemberApplied() throws Exception {
        server.answer("/v1/camp/sales/props/apply/details", Camps.ok("{\"headPortrait\":\"\",\"name\":\"乙\",\"propsTypeNum\":\"2\","
                + "\"applyNum\":\"5\",\"creditAmount\":\"50\",\"propsList\":[{\"name\":\"水杯\",\"credit\":\"10\",\"applyNum\":\"5\"}]}"));
        ParticularsDialogActivity dialog = open(ParticularsDialogActivity.class, camp().putExtra("memberId", "m1"));
        ListView list = dialog.findViewById(R.id.particulars_dialog_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("m1", new JSONObject(server.last("/v1/camp/sales/props/apply/details").body).getString("memberId"));
        // creditAmount "50" is expected as 信用币 : 50, and each prop row as name, unit credit and
        // quantity.
        assertEquals("信用币 : 50", text(dialog, R.id.tv_particulars_prize));
        assertEquals("水杯|单价 : 10|数量 : 5|", Camps.row(list, 0));
    }

    @Test
    public void memberUploadsTheDaysSales() throws Exception {
        // One day in dayRptList yields two rows, one before the day.
        server.answer("/v1/camp/sales/props/apply/day/list", Camps.ok("{\"salesAmount\":\"300\",\"salesNum\":\"6\","
                + "\"submited\":false,\"dayRptList\":[{\"salesDate\":\"2024-03-02\",\"week\":\"周六\",\"salesNum\":\"6\","
                + "\"salesAmount\":\"300\",\"dayList\":[]}]}"));
        server.answer("/v1/camp/sales/props/apply/list", Camps.ok("{\"propsList\":[{\"bizListId\":\"z1\",\"name\":\"水杯\","
                + "\"credit\":\"10\",\"picturePath\":\"\"}]}"));
        MarketUploadFinishActivity days = open(MarketUploadFinishActivity.class, camp());
        ListView list = days.findViewById(R.id.market_upload_finish_ev);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("300", text(days, R.id.tv_data_upload_finish_prize));
        assertTrue(Camps.row(list, 1).contains("卖出总计 : 6"));

        // The upload screen is started with type "1"; the test opens that same intent itself to
        // drive it.
        days.findViewById(R.id.ll_market_data_upload_finish).performClick();
        Intent toUpload = shadowOf(days).getNextStartedActivity();
        assertEquals("1", toUpload.getStringExtra("type"));
        MarketingDataUploadActivity upload = open(MarketingDataUploadActivity.class, toUpload);
        android.widget.GridView grid = upload.findViewById(R.id.marketing_uploading_gr);
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 1);
        ((EditText) grid.getAdapter().getView(0, null, grid).findViewById(R.id.et_upload_props_num)).setText("3");
        upload.findViewById(R.id.btn_market_data_upload).performClick();
        TestSupport.idleUntil(upload::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/camp/sales/props/apply/day/save").body);
        // The price sent is the prop's credit from apply/list, and bizListId comes from the same
        // list; salesNum is the typed text.
        assertEquals("[{\"bizListId\":\"z1\",\"salesNum\":\"3\",\"price\":\"10\"}]", sent.getJSONArray("propsList").toString());
        assertEquals("1", sent.getString("memberId"));
        assertEquals("c1", sent.getString("campListId"));

        // Counting requests before the result lets the wait below detect that RESULT_OK triggers a
        // reload.
        int loads = server.requests().size();
        shadowOf(days).receiveResult(toUpload, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> server.requests().size() > loads);
    }

    @Test
    public void leaderChecksTheMembersSalesAndConfirmsThem() throws Exception {
        // With status "1" and notUpdateNum "0", the check screen is expected to label its button
        // 确认.
        server.answer("/v1/camp/sales/props/apply/membersummary", Camps.ok("{\"salesNum\":\"6\",\"salesAmount\":\"300\","
                + "\"status\":\"1\",\"notUpdateNum\":\"0\",\"memeberList\":[{\"memberId\":\"m1\",\"name\":\"乙\","
                + "\"propsTypeNum\":\"1\",\"salesNum\":\"6\",\"salesAmount\":\"300\",\"headPortrait\":\"\"}]}"));
        DataCheckActivity check = open(DataCheckActivity.class, camp());
        ListView list = check.findViewById(R.id.data_check_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("300", text(check, R.id.tv_data_check_user_sum));
        assertEquals("确认", text(check, R.id.btn_data_check));
        assertTrue(Camps.row(list, 1).contains("数量  6"));
        // Tapping the member row opens that member's sales summary with the member id.
        Camps.click(list, 1);
        Intent member = shadowOf(check).getNextStartedActivity();
        assertEquals(MarketingDataCheckActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("m1", member.getStringExtra("memberId"));

        // Confirming posts the camp id to confirmSalesData and finishes the screen.
        check.findViewById(R.id.btn_data_check).performClick();
        TestSupport.idleUntil(check::isFinishing);
        assertEquals("c1", new JSONObject(server.last("/v1/camp/sales/props/apply/confirmSalesData").body).getString("campListId"));
    }

    @Test
    public void salesSummaryShowsThePropsSoldAndIsCorrected() throws Exception {
        server.answer("/v1/camp/sales/props/apply/propssummary", Camps.ok("{\"salesNum\":\"6\",\"salesAmount\":\"300\","
                + "\"propsList\":[{\"name\":\"水杯\",\"price\":\"15\",\"units\":\"个\",\"applyNum\":\"10\",\"salesNum\":\"6\",\"picturePath\":\"\"}]}"));
        // summarize supplies the editor's prefilled rows, here with salesNum as the number 6
        // rather than a string.
        server.answer("/v1/camp/sales/props/summarize", Camps.ok("{\"propsList\":[{\"bizListId\":\"z1\",\"name\":\"水杯\","
                + "\"credit\":\"10\",\"salesNum\":6,\"picturePath\":\"\"}]}"));
        MarketingDataCheckActivity summary = open(MarketingDataCheckActivity.class, camp().putExtra("memberId", "m1"));
        ListView list = summary.findViewById(R.id.marketing_check_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("m1", new JSONObject(server.last("/v1/camp/sales/props/apply/propssummary").body).getString("memberId"));
        assertEquals("300", text(summary, R.id.tv_data_prize));
        assertTrue(Camps.row(list, 1).contains("水杯|"));

        summary.findViewById(R.id.title_right).performClick();
        // The editor must be started for a result, otherwise the summary could not reload when it
        // returns.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(summary).getNextStartedActivityForResult();
        assertTrue("the summary waits for the editor's result", edit.requestCode >= 0);
        // With type "2" the editor prefills the current sales and posts to apply/update, whereas
        // type "1" above posted to apply/day/save.
        assertEquals("2", edit.intent.getStringExtra("type"));
        MarketingDataUploadActivity upload = open(MarketingDataUploadActivity.class, edit.intent);
        android.widget.GridView grid = upload.findViewById(R.id.marketing_uploading_gr);
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 1);
        EditText num = grid.getAdapter().getView(0, null, grid).findViewById(R.id.et_upload_props_num);
        assertEquals("6", num.getText().toString());
        num.setText("5");
        upload.findViewById(R.id.btn_market_data_upload).performClick();
        TestSupport.idleUntil(upload::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/camp/sales/props/apply/update").body);
        assertEquals("[{\"bizListId\":\"z1\",\"salesNum\":\"5\",\"price\":\"10\"}]", sent.getJSONArray("propsList").toString());

        // The answer is replaced before the result is delivered, so the reload receives 250
        // instead of the earlier 300.
        server.answer("/v1/camp/sales/props/apply/propssummary", Camps.ok("{\"salesNum\":\"5\",\"salesAmount\":\"250\",\"propsList\":[]}"));
        // The editor's own result code and intent are forwarded, so the summary reacts to exactly
        // what the editor produced.
        shadowOf(summary).receiveResult(edit.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        TestSupport.idleUntil(() -> "250".equals(text(summary, R.id.tv_data_prize)));
    }

    @Test
    public void rankingShowsMyPlaceAndTheLeaders() throws Exception {
        // My own place is seq 4, with two leaders in rankList.
        server.answer("/v1/camp/sales/props/apply/rank", Camps.ok("{\"seq\":\"4\",\"salesAmount\":\"120\",\"headPortrait\":\"\","
                + "\"name\":\"小明\",\"rankList\":[{\"seq\":\"1\",\"name\":\"甲\",\"salesAmount\":\"500\",\"headPortrait\":\"\"},"
                + "{\"seq\":\"2\",\"name\":\"乙\",\"salesAmount\":\"300\",\"headPortrait\":\"\"}]}"));
        RankListActivity rank = open(RankListActivity.class, camp());
        ListView list = rank.findViewById(R.id.lv_rank_list);
        // Two leaders give four rows: my own place at 0, one other row at 1, and the leaders from
        // 2.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("c1", new JSONObject(server.last("/v1/camp/sales/props/apply/rank").body).getString("campListId"));
        // The row text is passed as the failure message so a mismatch shows what was drawn; the
        // amount 500 is expected as 500.0.
        assertTrue(Camps.row(list, 0), Camps.row(list, 0).contains("4|") && Camps.row(list, 0).contains("小明|"));
        assertTrue(Camps.row(list, 2), Camps.row(list, 2).contains("甲|") && Camps.row(list, 2).contains("500.0"));
    }
}
