package com.torrivia.alliance.activity.practice;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The internship hub (实习宝) and its activities, records and complaints. */
@RunWith(RobolectricTestRunner.class)
public class InternshipTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = signedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the hub, clicks one entry and returns the intent that click started. Tests start the
     * target screen with it, so any extras the hub adds reach that screen.
     */
    private Intent fromHub(int entry) {
        PracticeActivity hub = start(PracticeActivity.class, new Intent());
        hub.findViewById(entry).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void myPracticeListsMyActivitiesAndOpensTheCamp() throws Exception {
        // The sort value 5 is expected to become the eventType extra when a row is opened.
        server.answer("/superURest/internship/getMyActivityList", ok("[{\"activityId\":\"a1\",\"activityName\":\"暑期实习\","
                + "\"position\":\"星火公司\",\"beginTime\":\"2026-07-01 09:00:00\",\"endTime\":\"2026-08-31 18:00:00\",\"sort\":\"5\"}]"));
        MyPracticeActivity screen = start(MyPracticeActivity.class, fromHub(R.id.rl_practice_my));
        ListView list = rows(screen, R.id.lv_recruit, 1);
        // The userId is not set in this test, so it comes from the sign-in setup.
        assertEquals("7", sent(server, "/superURest/internship/getMyActivityList").getString("userId"));
        assertEquals("暑期实习", rowText(list, 0, R.id.tv_name));
        // The begin and end times are cut to their date parts, with dots for dashes, and joined by
        // a hyphen.
        assertEquals("2026.07.01-2026.08.31", rowText(list, 0, R.id.tv_date));
        Intent camp = clickRow(screen, list, 0);
        assertEquals(PracticeCampActivity.class.getName(), camp.getComponent().getClassName());
        // The row's activityId travels as eventId, and its sort as eventType.
        assertEquals("a1", camp.getStringExtra("eventId"));
        assertEquals("5", camp.getStringExtra("eventType"));
    }

    @Test
    public void practiceEventsListAllActivitiesAndShowTheOnePicked() throws Exception {
        // This list uses sa_-prefixed field names, unlike the other lists.
        server.answer("/superURest/internship/getSubActivityList", ok("[{\"sa_id\":\"s1\",\"sa_name\":\"企业参访\","
                + "\"sa_postion\":\"高新区\",\"sa_begintime\":\"2026-05-01 09:00:00\",\"sa_endtime\":\"2026-05-02 18:00:00\"}]"));
        PracticeEventActivity events = start(PracticeEventActivity.class, fromHub(R.id.rl_practice_event));
        ListView list = rows(events, R.id.lv_recruit, 1);
        assertEquals("高新区", rowText(list, 0, R.id.tv_address));
        Intent toDetail = clickRow(events, list, 0);

        server.answer("/superURest/internship/getSubActivity", ok("{\"sa_name\":\"企业参访\",\"sa_postion\":\"高新区\","
                + "\"sa_begintime\":\"2026-05-01 09:00:00\",\"sa_endtime\":\"2026-05-02 18:00:00\",\"sa_content\":\"参观生产线\"}"));
        PracticeEventDetailActivity detail = start(PracticeEventDetailActivity.class, toDetail);
        TestSupport.idleUntil(() -> text(detail, R.id.tv_desc).equals("参观生产线"));
        // The row's sa_id is sent to the detail request under the key id.
        assertEquals("s1", sent(server, "/superURest/internship/getSubActivity").getString("id"));
        // The detail uses the same date-range format as the list.
        assertEquals("2026.05.01-2026.05.02", text(detail, R.id.tv_date));
    }

    @Test
    public void recordsListMyReportsAndShowOneWithItsReply() throws Exception {
        server.answer("/superURest/insRecord/getStuRecords", ok("[{\"arId\":\"r1\",\"activityName\":\"暑期实习\","
                + "\"title\":\"第一周周报\",\"type\":\"1\",\"images\":[]}]"));
        RecordActivity records = start(RecordActivity.class, fromHub(R.id.rl_practice_record));
        ListView list = rows(records, R.id.record_listview, 1);
        assertEquals("第一周周报", rowText(list, 0, R.id.text_record));
        Intent toDetail = clickRow(records, list, 0);

        server.answer("/superURest/insRecord/getStuRecordDetail", ok("{\"title\":\"第一周周报\",\"content\":\"熟悉业务\","
                + "\"activityName\":\"暑期实习\",\"description\":\"收获很多\",\"reply\":\"继续努力\",\"type\":\"1\",\"images\":[]}"));
        RecordDetailsActivity detail = start(RecordDetailsActivity.class, toDetail);
        TestSupport.idleUntil(() -> text(detail, R.id.text_reply).equals("继续努力"));
        // The reply view is checked as shown as well as filled.
        assertTrue(detail.findViewById(R.id.text_reply).isShown());
        // The row's arId is what the detail request asks for.
        assertEquals("r1", sent(server, "/superURest/insRecord/getStuRecordDetail").getString("arId"));
        assertEquals("熟悉业务", text(detail, R.id.text_content));
    }

    @Test
    public void newRecordSendsTypeProjectTextAndPhoto() throws Exception {
        server.answer("/superURest/insRecord/getStuRecords", ok("[]"));
        RecordActivity records = start(RecordActivity.class, fromHub(R.id.rl_practice_record));
        // iv_right opens the insert screen for a result.
        records.findViewById(R.id.iv_right).performClick();
        Intent toInsert = shadowOf(records).getNextStartedActivityForResult().intent;
        RecordInsertActivity screen = start(RecordInsertActivity.class, toInsert);
        // The type is chosen in a dialog; picking the week option is expected to send type 1.
        screen.findViewById(R.id.ll_type).performClick();
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_week));
        // pick clicks the project row and feeds back a result with eventId and eventValue. Its
        // returned intent is kept so the test can later check the chooser it would have opened.
        Intent toPicker = pick(screen, R.id.ll_project, new Intent().putExtra("eventId", "a1").putExtra("eventValue", "暑期实习"));
        assertEquals("暑期实习", text(screen, R.id.tv_project));
        ((EditText) screen.findViewById(R.id.et_record_name)).setText("第二周周报");
        ((EditText) screen.findViewById(R.id.et_record_desc)).setText("完成接口开发");
        // pickPhoto adds one image; without one the screen refuses to send.
        pickPhoto(screen, R.id.gv_img);
        screen.findViewById(R.id.btn_right1).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = sent(server, "/superURest/insRecord/setStuReport");
        assertEquals("a1", sent.getString("asId"));
        assertEquals("1", sent.getString("type"));
        assertEquals("完成接口开发", sent.getString("content"));
        // Image seq numbers start at 0, so the first photo carries 0.
        assertEquals("0", sent.getJSONArray("images").getJSONObject(0).getString("seq"));
        // The success toast is checked after the request, so it comes from the send, not from
        // opening the screen.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        server.answer("/superURest/insRecord/getStuInsActivities", ok("[{\"activityId\":\"a1\",\"activityName\":\"暑期实习\"}]"));
        // The chooser starts with the intent the insert screen built, and its own result must
        // carry the same two extras that pick fed back.
        ChooseEventActivity picker = start(ChooseEventActivity.class, toPicker);
        ListView list = rows(picker, R.id.lv_recruit, 1);
        clickRow(picker, list, 0);
        assertEquals("暑期实习", shadowOf(picker).getResultIntent().getStringExtra("eventValue"));
        assertEquals("a1", shadowOf(picker).getResultIntent().getStringExtra("eventId"));
    }

    @Test
    public void newRecordChecksEachFieldAndShowsTheServersRefusal() throws Exception {
        // Started with an empty intent, so every field begins unset.
        RecordInsertActivity screen = start(RecordInsertActivity.class, new Intent());
        // The checks run in order: type, project, then at least one image, each stopping at its
        // own toast.
        screen.findViewById(R.id.btn_right1).performClick();
        assertEquals("请选择记录类型", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ll_type).performClick();
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_day));
        screen.findViewById(R.id.btn_right1).performClick();
        assertEquals("请选择实习项目", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.ll_project, new Intent().putExtra("eventId", "a1").putExtra("eventValue", "暑期实习"));
        ((EditText) screen.findViewById(R.id.et_record_name)).setText("日报");
        ((EditText) screen.findViewById(R.id.et_record_desc)).setText("内容");
        screen.findViewById(R.id.btn_right1).performClick();
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        // An empty request log proves no failed check reached the server.
        assertTrue(server.requests().isEmpty());

        // failure() makes the server refuse the save and carry a message.
        server.answer("/superURest/insRecord/setStuReport", failure("实习已结束"));
        pickPhoto(screen, R.id.gv_img);
        screen.findViewById(R.id.btn_right1).performClick();
        // The toast shows the server's message text as received.
        TestSupport.idleUntil(() -> "实习已结束".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after a refusal, so what was typed is kept.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void complaintsListShowOneAndSendANewOne() throws Exception {
        // The complaint list reads the same row layout as the records list.
        server.answer("/superURest/insRecord/getRecords", ok("[{\"arId\":\"t1\",\"activityName\":\"暑期实习\",\"title\":\"加班太多\",\"images\":[]}]"));
        TucaoActivity complaints = start(TucaoActivity.class, fromHub(R.id.rl_practice_tucao));
        ListView list = rows(complaints, R.id.record_listview, 1);
        assertEquals("加班太多", rowText(list, 0, R.id.text_record));
        Intent toDetail = clickRow(complaints, list, 0);
        server.answer("/superURest/insRecord/getRecordDetail", ok("{\"title\":\"加班太多\",\"content\":\"每天十点下班\","
                + "\"activityName\":\"暑期实习\",\"description\":\"\",\"reply\":\"已反馈企业\",\"images\":[]}"));
        TucaoDetailsActivity detail = start(TucaoDetailsActivity.class, toDetail);
        TestSupport.idleUntil(() -> text(detail, R.id.text_reply).equals("已反馈企业"));
        // The row's arId is what the complaint detail asks for.
        assertEquals("t1", sent(server, "/superURest/insRecord/getRecordDetail").getString("arId"));

        // The new-complaint screen opens from the complaints list's right image, started for a
        // result.
        complaints.findViewById(R.id.base_right_image).performClick();
        TucaoInsertActivity screen = start(TucaoInsertActivity.class, shadowOf(complaints).getNextStartedActivityForResult().intent);
        Intent toPicker = pick(screen, R.id.ll_project, new Intent().putExtra("eventId", "a1").putExtra("eventValue", "暑期实习"));
        // The default of -1 makes a missing extra fail distinctly from the expected 0.
        assertEquals(0, toPicker.getIntExtra("practiceChooseType", -1));
        ((EditText) screen.findViewById(R.id.et_record_name)).setText("食堂太远");
        ((EditText) screen.findViewById(R.id.et_record_desc)).setText("步行二十分钟");
        pickPhoto(screen, R.id.gv_img);
        screen.findViewById(R.id.rl_right).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = sent(server, "/superURest/insRecord/setRecord");
        assertEquals("a1", sent.getString("asId"));
        assertEquals("食堂太远", sent.getString("title"));
        // One pickPhoto call gives exactly one image in the body.
        assertEquals(1, sent.getJSONArray("images").length());
    }

    @Test
    public void aListSaysSoWhenTheServerCannotBeReached() throws Exception {
        // The server is stopped before the screen starts, so the list request cannot connect.
        server.stop();
        MyPracticeActivity screen = start(MyPracticeActivity.class, new Intent());
        String expected = screen.getString(R.string.request_err);
        TestSupport.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast the list still has an adapter, and it holds no rows.
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_recruit)).getAdapter().getCount());
    }
}
