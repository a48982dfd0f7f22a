/*
 * Tests the address book and the address form against a local BackendServer, with a user signed
 * in. The book tests load two entries, then check the rows, the requests sent by set-default and
 * delete, and the list reloads that follow each one. The form tests type into the fields, pick an
 * area in the city picker, and check the request sent, the toast shown and the result set when the
 * screen finishes.
 */
package com.torrivia.alliance.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.bean.AddressBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.BackendServer;

import static com.torrivia.alliance.ListRows.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Two entries: d1 is the default and d2 is not. Each row's address joins province, city, town
     * and street with no separator, for example 广东省深圳市南山区科技园1号.
     */
    private static final String BOOK = "[{\"addressId\":\"d1\",\"recipientName\":\"王明\",\"phone\":\"13800138000\","
            + "\"provinceName\":\"广东省\",\"cityName\":\"深圳市\",\"townName\":\"南山区\",\"recipientAddress\":\"科技园1号\",\"def\":true},"
            + "{\"addressId\":\"d2\",\"recipientName\":\"李红\",\"phone\":\"13900139000\",\"provinceName\":\"北京市\","
            + "\"cityName\":\"北京市\",\"townName\":\"海淀区\",\"recipientAddress\":\"中关村2号\",\"def\":false}]";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Preferences are renewed before signIn, so the sign-in is stored in this test's
        // application.
        TestSupport.freshPreferences();
        ListRows.signIn("0");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Counts the list loads: 1 at start, 2 after set-default and 3 after delete, since each change
     * reloads the list.
     */
    private long listRequests() {
        return server.requests().stream().filter(r -> r.path.equals("/v1/address/list")).count();
    }

    @Test
    public void addressBookShowsTheAddressesSetsADefaultDeletesAndOpensTheEditor() throws Exception {
        server.answer("/v1/address/list", ok(BOOK));
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_address_list);
        TestSupport.idleUntil(() -> ListRows.count(list) == 2);
        assertEquals("广东省深圳市南山区科技园1号", ListRows.text(list, 0, R.id.tv_address_user_address_desc));
        // Row 0 is the default, so it reads "默认"; row 1 offers "设置默认".
        assertEquals("默认", ListRows.text(list, 0, R.id.tv_address_set_default));
        assertEquals("设置默认", ListRows.text(list, 1, R.id.tv_address_set_default));

        // A fresh row from the adapter carries the click handlers for d2. Its set-default sends
        // updateDef for d2, then the list reloads and a toast is shown.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_set_default).performClick();
        TestSupport.idleUntil(() -> listRequests() == 2);
        assertEquals("d2", new JSONObject(server.last("/v1/address/updateDef").body).getString("addressId"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Deleting row 0 sends d1's id, then the list reloads again.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_address_delete).performClick();
        TestSupport.idleUntil(() -> listRequests() == 3);
        assertEquals("d1", new JSONObject(server.last("/v1/address/del").body).getString("addressId"));

        // Without the picker extra, tapping a row opens the editor with that row's bean under
        // "update".
        ListRows.tap(list, 1);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddNewAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("d2", ((AddressBean) edit.getSerializableExtra("update")).getAddressId());
        screen.findViewById(R.id.btn_add_address).performClick();
        // The add button opens the same editor, with type "add".
        assertEquals("add", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void pickerModeReturnsTheTappedAddress() throws Exception {
        server.answer("/v1/address/list", ok(BOOK));
        // user_type "1" turns the list into a picker: a tap finishes with RESULT_OK and returns
        // the tapped bean under address_data.
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("user_type", "1")).setup().get();
        ListView list = screen.findViewById(R.id.lv_address_list);
        TestSupport.idleUntil(() -> ListRows.count(list) == 2);
        ListRows.tap(list, 1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("address_data");
        // The second book entry, since row 1 was tapped.
        assertEquals("李红", picked.getRecipientName());
    }

    @Test
    public void newAddressIsSavedWithTheAreaPickedInThePicker() throws Exception {
        AddNewAddressActivity screen = Robolectric.buildActivity(AddNewAddressActivity.class,
                new Intent().putExtra("type", "add")).setup().get();
        type(screen, R.id.et_address_name, "王明");
        type(screen, R.id.et_address_phone, "13800138000");
        type(screen, R.id.et_address_desc, "科技园1号");
        // Tapping the area field opens the city picker. pickArea waits for it, picks one place in
        // each of the three columns and taps 确定.
        TestSupport.tap(screen.findViewById(R.id.tv_address_choose));
        List<ListView> columns = TestSupport.pickArea("河北省", "保定市", "莲池区");
        // After the province is picked, the city column holds 11 entries.
        assertEquals(11, columns.get(1).getAdapter().getCount());
        // The chosen area is shown as the three names joined.
        assertEquals("河北省保定市莲池区", ((TextView) screen.findViewById(R.id.tv_address_choose)).getText().toString());

        TestSupport.tap(screen.findViewById(R.id.btn_address_finish));
        // Saving finishes on a worker thread, so the test waits for the screen to finish before
        // reading the request.
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/address/save").body);
        assertEquals("王明", sent.getString("recipientName"));
        // These ids come from the picker's data for the names picked, not from any typed text.
        assertEquals("130000", sent.getString("provinceId"));
        assertEquals("130600", sent.getString("cityId"));
        assertEquals("130606", sent.getString("townId"));
        assertEquals("科技园1号", sent.getString("recipientAddress"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void editingSendsTheChangedAddressUnderItsId() throws Exception {
        // The bean is parsed from the second book entry, so the editor starts filled with d2's
        // fields.
        AddressBean bean = new com.google.gson.Gson().fromJson(new org.json.JSONArray(BOOK).getString(1), AddressBean.class);
        AddNewAddressActivity screen = Robolectric.buildActivity(AddNewAddressActivity.class,
                new Intent().putExtra("type", "upLoad").putExtra("update", bean)).setup().get();
        assertEquals("李红", ((EditText) screen.findViewById(R.id.et_address_name)).getText().toString());
        type(screen, R.id.et_address_desc, "中关村3号");
        screen.findViewById(R.id.btn_address_finish).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        // An edit sends modify with the existing addressId instead of save.
        JSONObject sent = new JSONObject(server.last("/v1/address/modify").body);
        assertEquals("d2", sent.getString("addressId"));
        assertEquals("中关村3号", sent.getString("recipientAddress"));
        assertEquals("更新地址成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressFormRefusesEmptyFieldsAndABadPhone() {
        AddNewAddressActivity screen = Robolectric.buildActivity(AddNewAddressActivity.class,
                new Intent().putExtra("type", "add")).setup().get();
        // With every field empty, the form stops at the first toast.
        screen.findViewById(R.id.btn_address_finish).performClick();
        assertEquals("完善地址信息", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_address_name, "王明");
        type(screen, R.id.et_address_phone, "12345");
        type(screen, R.id.et_address_desc, "科技园1号");
        // With the fields filled, a five-digit phone is refused with its own toast. No request
        // reaches the server at any point, because both checks run on the click itself, before any
        // idling.
        screen.findViewById(R.id.btn_address_finish).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }
}
