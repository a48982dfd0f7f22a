/*
 * Covers creating an energy camp in two steps. A first form takes the name, description, group
 * size, cover, enrolment hours, camp days and props, and a second form takes the leader's photo
 * and introduction and sends the save. The duration picker and props picker are tested on their
 * own. The whole flow is then driven from the camp list, with each picker's result fed back
 * through receiveResult on the intent the form started. Each test starts with fresh preferences, a
 * signed-in student and a running server. The last test walks through the refusals in the order
 * each screen makes its checks.
 */
package com.torrivia.alliance.activity.energy.initiate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.energy.Camps;
import com.torrivia.alliance.activity.energy.EnergyListActivity;
import com.torrivia.alliance.activity.energy.SignTimeActivity;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.activity.energy.statistics.PorpertiesActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitiateTest {
    private BackendServer server;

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

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A picture file as the gallery returns it. */
    private static Intent picked() throws Exception {
        // Writes a real 4 by 4 PNG to a temp file, so the returned path names a readable image.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path goes in the imgUrl extra, the shape the gallery chooser returns.
        return new Intent().putExtra("imgUrl", photo.getPath());
    }

    /** Clicks view id and checks which screen it starts. */
    private static Intent open(Activity screen, int id, Class<?> expected) {
        // Returns the started intent so that the caller can feed a result back for it with
        // receiveResult.
        screen.findViewById(id).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Drags the ruler so that the value steps after the first one come under its mark. */
    private static void drag(View ruler, int steps) {
        // One ruler step is taken as 8 dp, converted to pixels with the screen density.
        float step = 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Presses at x 500 and then moves left by steps times one step. At a density of 1.0, 23
        // steps end at x 316.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 - steps * step, 10, 0));
    }

    @Test
    public void durationPickerReturnsTheHoursChosenOnTheRuler() {
        SignTimeActivity picker = Robolectric.buildActivity(SignTimeActivity.class,
                new Intent().putExtra("timeType", "1")).setup().get();
        // timeType "1" opens the picker in hours mode, limited to 1 to 72.
        assertEquals("报名时长请在1~72小时内选择", text(picker, R.id.tv_time_interval));
        // Moving 23 steps past the first value of 1 lands on 24 hours.
        drag(picker.findViewById(R.id.rv_sign), 23);
        assertEquals("24小时", text(picker, R.id.tv_sign_time));
        picker.findViewById(R.id.btn_sign_edit_finish).performClick();
        assertTrue(picker.isFinishing());
        // The chosen hours come back in the same timeType extra that set the picker's mode.
        assertEquals("24", shadowOf(picker).getResultIntent().getStringExtra("timeType"));
    }

    @Test
    public void propsPickerReturnsTheTickedProps() throws Exception {
        // Two props are served; row 1 of the grid is the second one, with a credit of 20.
        server.answer("/v1/camp/sales/type", Camps.ok("{\"propsNum\":3,\"propsList\":["
                + "{\"propsId\":\"p1\",\"name\":\"水杯\",\"credit\":\"10\",\"picturePath\":\"\"},"
                + "{\"propsId\":\"p2\",\"name\":\"雨伞\",\"credit\":\"20\",\"picturePath\":\"\"}]}"));
        PorpertiesActivity picker = Robolectric.buildActivity(PorpertiesActivity.class,
                new Intent().putExtra("data", "")).setup().get();
        GridView grid = picker.findViewById(R.id.porperties_gv);
        TestSupport.idleUntil(() -> grid.getAdapter() != null);
        assertEquals("雨伞|信用币 : 20|", Camps.row(grid, 1));
        // Ticks row 1 through a view built by the adapter, as a user tapping its choice button
        // would.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.rb_choose).performClick();
        assertEquals("1", text(picker, R.id.tv_select_num));
        picker.findViewById(R.id.btn_porperties).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists the ticked prop ids as a JSON array, here only p2.
        assertEquals("[\"p2\"]", shadowOf(picker).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void studentCreatesACampInTwoSteps() throws Exception {
        EnergyListActivity list = Robolectric.buildActivity(EnergyListActivity.class).setup().get();
        // The list's title action starts the first step.
        Intent start = open(list, R.id.title_right, InitiateActivity.class);
        InitiateActivity first = Robolectric.buildActivity(InitiateActivity.class, start).setup().get();
        type(first, R.id.et_camp_name, "春季营");
        type(first, R.id.et_camp_desc, "卖水杯");
        type(first, R.id.et_camp_group_num, "20");
        shadowOf(first).receiveResult(open(first, R.id.iv_initiate, GalleryChooseActivity.class), Activity.RESULT_OK, picked());
        Intent hours = open(first, R.id.tv_camp_sign_time, SignTimeActivity.class);
        // The sign-up time field opens the picker in hours mode ("1"); the start field below opens
        // it in days mode ("2").
        assertEquals("1", hours.getStringExtra("timeType"));
        shadowOf(first).receiveResult(hours, Activity.RESULT_OK, new Intent().putExtra("timeType", "24"));
        Intent days = open(first, R.id.tv_camp_began_time, SignTimeActivity.class);
        assertEquals("2", days.getStringExtra("timeType"));
        shadowOf(first).receiveResult(days, Activity.RESULT_OK, new Intent().putExtra("timeType", "7"));
        shadowOf(first).receiveResult(open(first, R.id.tv_choose_particulars, PorpertiesActivity.class),
                Activity.RESULT_OK, new Intent().putExtra("data", "[\"p2\"]"));
        // The chosen 24 is shown with the hours unit, while the props field only shows that a
        // choice was made.
        assertEquals("24小时", text(first, R.id.tv_camp_sign_time));
        assertEquals("已选择", text(first, R.id.tv_choose_particulars));

        // The second step is built from the intent the first step started, so it receives the
        // first step's entries.
        InitiateNextActivity second = Robolectric.buildActivity(InitiateNextActivity.class,
                open(first, R.id.title_right, InitiateNextActivity.class)).setup().get();
        shadowOf(second).receiveResult(open(second, R.id.iv_initiate_next, GalleryChooseActivity.class), Activity.RESULT_OK, picked());
        type(second, R.id.et_self_introduce_next, "我是队长");
        second.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(second::isFinishing);

        // A single save request holds both steps: the first step's fields, the picked durations
        // and props, and the second step's photo and introduction.
        JSONObject sent = new JSONObject(server.last("/v1/camp/sales/camps").body);
        assertEquals("春季营", sent.getString("campName"));
        assertEquals("卖水杯", sent.getString("details"));
        assertEquals("20", sent.getString("maxEnrolNum"));
        assertEquals("24", sent.getString("enrolSpace"));
        assertEquals("7", sent.getString("campSpace"));
        // showType is sent as "1" even though no field for it was set here.
        assertEquals("1", sent.getString("showType"));
        // propsList is sent as a JSON array, not as the string the picker returned.
        assertEquals("[\"p2\"]", sent.getJSONArray("propsList").toString());
        assertEquals("我是队长", sent.getString("selfIntroduce"));
        assertFalse(sent.getString("picturePath").isEmpty());
        assertFalse(sent.getString("selfphotoPath").isEmpty());
        assertEquals("新增成功，运营正在审核中", ShadowToast.getTextOfLatestToast());
        // After the save succeeds, the first step is finishing as well as the second.
        assertTrue(first.isFinishing());
    }

    @Test
    public void campFormsAndPickersRefuseMissingOrOutOfRangeEntries() throws Exception {
        InitiateActivity first = Robolectric.buildActivity(InitiateActivity.class).setup().get();
        // With nothing entered, the name is checked first; once it is filled, the missing cover is
        // reported next.
        first.findViewById(R.id.title_right).performClick();
        assertEquals("请填写能量营名称", ShadowToast.getTextOfLatestToast());
        type(first, R.id.et_camp_name, "春季营");
        first.findViewById(R.id.title_right).performClick();
        assertEquals("请选择能量营首图", ShadowToast.getTextOfLatestToast());

        SignTimeActivity hours = Robolectric.buildActivity(SignTimeActivity.class,
                new Intent().putExtra("timeType", "1")).setup().get();
        // Moving 75 steps past 1 gives 76 hours, above the limit of 72, so confirming is refused
        // and the picker stays open.
        drag(hours.findViewById(R.id.rv_sign), 75);
        hours.findViewById(R.id.btn_sign_edit_finish).performClick();
        assertEquals("报名时长请在1~72小时内选择", ShadowToast.getTextOfLatestToast());
        assertFalse(hours.isFinishing());

        // An empty props list lets the picker be confirmed with nothing ticked.
        server.answer("/v1/camp/sales/type", Camps.ok("{\"propsNum\":3,\"propsList\":[]}"));
        PorpertiesActivity props = Robolectric.buildActivity(PorpertiesActivity.class,
                new Intent().putExtra("data", "")).setup().get();
        TestSupport.idleUntil(() -> ((GridView) props.findViewById(R.id.porperties_gv)).getAdapter() != null);
        props.findViewById(R.id.btn_porperties).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());

        server.answer("/v1/camp/sales/camps", Camps.fail("名称重复"));
        // The second step is opened directly with a bean whose props list is "[]", instead of
        // coming from the first step.
        com.torrivia.alliance.bean.InitiateBean bean = new com.torrivia.alliance.bean.InitiateBean();
        bean.setPropsList("[]");
        InitiateNextActivity second = Robolectric.buildActivity(InitiateNextActivity.class,
                new Intent().putExtra("init_data", bean)).setup().get();
        second.findViewById(R.id.title_right).performClick();
        // Without a life photo the save is refused before any request is made.
        assertEquals("请选择个人生活照", ShadowToast.getTextOfLatestToast());
        shadowOf(second).receiveResult(open(second, R.id.iv_initiate_next, GalleryChooseActivity.class), Activity.RESULT_OK, picked());
        type(second, R.id.et_self_introduce_next, "我是队长");
        second.findViewById(R.id.title_right).performClick();
        // With the photo and introduction in place the save is sent. The server's duplicate-name
        // failure is shown as the toast, and the screen stays open.
        TestSupport.idleUntil(() -> "名称重复".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }
}
