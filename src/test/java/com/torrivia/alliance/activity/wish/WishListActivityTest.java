/*
 * Robolectric tests of the wish screens: the list, the new-wish form and the type picker. The list
 * loads /v1/user/wish/list, opens EditWishActivity from its title button and reloads when that
 * returns RESULT_OK. The form checks name, description and type in that order and takes the type
 * from WishTypeActivity as a WishTypeBean result. It then posts /v1/user/wish/save and finishes
 * with RESULT_OK. The picker loads /v1/wish/type/list and returns the tapped type on confirm.
 */
package com.torrivia.alliance.activity.wish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.bean.WishTypeBean;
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

/** My wishes, a new wish, and the wish type picker. */
@RunWith(RobolectricTestRunner.class)
public class WishListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setText runs the field's TextWatchers as typing would, so the character counter updates.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void wishListShowsMyWishesAndReloadsAfterANewOne() throws Exception {
        server.answer("/v1/user/wish/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"wishList\":["
                + "{\"title\":\"学会游泳\",\"wishTypeName\":\"运动\",\"content\":\"暑假前学会\",\"submitTime\":\"2026-05-01\"}]}}");
        WishListActivity screen = Robolectric.buildActivity(WishListActivity.class).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("学会游泳"));
        String shown = Shown.text(screen);
        // Every field of the wish row is checked: type name, content and submit time.
        assertTrue(shown, shown.contains("运动") && shown.contains("暑假前学会") && shown.contains("2026-05-01"));

        screen.findViewById(R.id.title_right).performClick();
        Intent toNew = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditWishActivity.class.getName(), toNew.getComponent().getClassName());
        // Counting recorded requests before the result comes back lets the test pick out the first
        // request made after it.
        int before = server.requests().size();
        // A RESULT_OK with no data is enough to make the list reload.
        shadowOf(screen).receiveResult(toNew, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> server.requests().size() > before);
        // The first request after the result is a fresh list call, not a repeat of anything else.
        assertEquals("/v1/user/wish/list", server.requests().get(before).path);
    }

    @Test
    public void newWishSendsNameTypeAndDescription() throws Exception {
        EditWishActivity screen = Robolectric.buildActivity(EditWishActivity.class).setup().get();
        type(screen, R.id.et_wish_name, "学会游泳");
        type(screen, R.id.et_wish_introduce, "暑假前学会");
        // The counter tracks the description, not the name: 暑假前学会 is 5 characters out of 100,
        // while the name has 4.
        assertTrue(Shown.text(screen).contains("5 / 100"));
        screen.findViewById(R.id.ll_wish_type).performClick();
        Intent toPicker = shadowOf(screen).getNextStartedActivity();
        assertEquals(WishTypeActivity.class.getName(), toPicker.getComponent().getClassName());
        // Before any type is picked, the form hands the picker an empty wish_id; the last test
        // passes a type name there instead.
        assertEquals("", toPicker.getStringExtra("wish_id"));
        WishTypeBean sport = new WishTypeBean();
        sport.setWishTypeName("运动");
        sport.setWishTypeValue("3");
        // The type comes back as a whole WishTypeBean under wish_type_info; its name is shown and
        // its value, 3, is sent.
        shadowOf(screen).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("wish_type_info", sport));
        assertTrue(Shown.text(screen).contains("运动"));

        screen.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        // The save body maps the name to title, the type value to type and the description to
        // content.
        JSONObject sent = new JSONObject(server.last("/v1/user/wish/save").body);
        assertEquals("学会游泳", sent.getString("title"));
        assertEquals("3", sent.getString("type"));
        assertEquals("暑假前学会", sent.getString("content"));
        // RESULT_OK is what the list waits for before reloading, as the first test shows.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("新增心愿成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newWishNeedsNameDescriptionAndType() {
        EditWishActivity screen = Robolectric.buildActivity(EditWishActivity.class).setup().get();
        // Each submit stops at the first empty field, in the order name, description, type, and
        // shows that field's toast.
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("请填写心愿名称", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_wish_name, "学会游泳");
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("请填写心愿描述", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_wish_introduce, "暑假前学会");
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("请选择心愿类型", ShadowToast.getTextOfLatestToast());
        // None of the three blocked submits reached the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void typePickerReturnsTheTappedType() throws Exception {
        server.answer("/v1/wish/type/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"wishTypeList\":["
                + "{\"wishTypeName\":\"学习\",\"wishTypeValue\":\"1\"},{\"wishTypeName\":\"运动\",\"wishTypeValue\":\"3\"}]}}");
        WishTypeActivity screen = Robolectric.buildActivity(WishTypeActivity.class,
                new Intent().putExtra("wish_id", "学习")).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("运动"));
        // Position 1 of the grid is the second listed type, 运动 with value 3, which confirm then
        // returns.
        Shown.tap((GridView) screen.findViewById(R.id.gr_wish_type), 1);
        screen.findViewById(R.id.tv_choose_confirm).performClick();
        // The result uses the same wish_type_info extra that the form reads back.
        WishTypeBean picked = (WishTypeBean) shadowOf(screen).getResultIntent().getSerializableExtra("wish_type_info");
        assertEquals("3", picked.getWishTypeValue());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
