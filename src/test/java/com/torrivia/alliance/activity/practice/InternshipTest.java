package com.torrivia.alliance.activity.practice;

import android.content.Intent;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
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

    private Intent fromHub(int entry) {
        PracticeActivity hub = start(PracticeActivity.class, new Intent());
        hub.findViewById(entry).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void myPracticeListsMyActivitiesAndOpensTheCamp() throws Exception {
        server.answer("/superURest/internship/getMyActivityList", ok("[{\"activityId\":\"a1\",\"activityName\":\"暑期实习\","
                + "\"position\":\"星火公司\",\"beginTime\":\"2026-07-01 09:00:00\",\"endTime\":\"2026-08-31 18:00:00\",\"sort\":\"5\"}]"));
        MyPracticeActivity screen = start(MyPracticeActivity.class, fromHub(R.id.rl_practice_my));
        ListView list = rows(screen, R.id.lv_recruit, 1);
        assertEquals("7", sent(server, "/superURest/internship/getMyActivityList").getString("userId"));
        assertEquals("暑期实习", rowText(list, 0, R.id.tv_name));
        assertEquals("2026.07.01-2026.08.31", rowText(list, 0, R.id.tv_date));
        Intent camp = clickRow(screen, list, 0);
        assertEquals(PracticeCampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("a1", camp.getStringExtra("eventId"));
        assertEquals("5", camp.getStringExtra("eventType"));
    }

    @Test
    public void practiceEventsListAllActivitiesAndShowTheOnePicked() throws Exception {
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
        assertEquals("s1", sent(server, "/superURest/internship/getSubActivity").getString("id"));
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
        assertEquals("r1", sent(server, "/superURest/insRecord/getStuRecordDetail").getString("arId"));
        assertEquals("熟悉业务", text(detail, R.id.text_content));
    }
}
