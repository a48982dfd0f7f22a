/*
 * Drives the internship certificate and company evaluation screens, entering from the practice hub
 * where the test can and passing each started intent on to the next screen. setUp signs in through
 * signedIn, which returns the running server, and the screens send 7 as the user id. Each step
 * answers a backend path, builds the screen, waits for the view it fills, and then reads the last
 * request sent to that path. Scores use a ten-point scale but show as five-star ratings, so a
 * score is halved on display and a rating is doubled when sent.
 */
package com.torrivia.alliance.activity.practice;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;

import org.json.JSONArray;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Internship certificates (实习证明) and the evaluation of internship companies. */
@RunWith(RobolectricTestRunner.class)
public class CertificateAndEvaluationTest {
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
     * Opens a fresh hub, clicks the entry with the given id and returns the intent that click
     * started, so screens are entered the way the hub enters them.
     */
    private Intent fromHub(int entry) {
        PracticeActivity hub = start(PracticeActivity.class, new Intent());
        hub.findViewById(entry).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void certificatesListAndShowOneWithTheCompanysScores() throws Exception {
        server.answer("/superURest/internship/getReportList", ok("[{\"activityId\":\"a1\",\"asId\":\"s1\","
                + "\"activityName\":\"暑期实习\",\"sponsorName\":\"星火公司\",\"status\":\"2\"}]"));
        ReportListActivity list = start(ReportListActivity.class, fromHub(R.id.rl_practice_report));
        // Waits until the report list holds one row before reading it.
        ListView rows = rows(list, R.id.report_listview, 1);
        assertEquals("星火公司", rowText(rows, 0, R.id.text_sponsorname));
        // The row tap's intent carries the asId and activityId that the detail request then sends.
        Intent toDetail = clickRow(list, rows, 0);

        server.answer("/superURest/internship/reportDetail", ok("{\"name\":\"李雷\",\"collegeName\":\"青年大学\","
                + "\"userClass\":\"软件1班\",\"sponsorName\":\"星火公司\",\"activityName\":\"暑期实习\",\"sefEvaluate\":\"认真负责\","
                + "\"entEvaluate\":\"表现优秀\",\"qualityScore\":\"90\",\"beginTime\":\"2026-07-01 09:00:00\",\"endTime\":\"2026-08-31 18:00:00\","
                + "\"scores\":[{\"appraiseValue\":\"专业能力\",\"appraiseScore\":\"8\"}]}"));
        ReportDetailsActivity detail = start(ReportDetailsActivity.class, toDetail);
        TestSupport.idleUntil(() -> text(detail, R.id.text_entEvaluate).equals("表现优秀"));
        JSONObject sent = sent(server, "/superURest/internship/reportDetail");
        assertEquals("s1", sent.getString("asId"));
        assertEquals("a1", sent.getString("activityId"));
        // The cycle joins the dates of beginTime and endTime with dots and a dash, and leaves out
        // the times.
        assertEquals("2026.07.01-2026.08.31", text(detail, R.id.text_cycle));
        LinearLayout scores = detail.findViewById(R.id.linear_scores);
        assertEquals("专业能力", ((TextView) scores.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // An appraiseScore of 8 shows as 4 stars, half the score.
        assertEquals(4f, ((RatingBar) scores.getChildAt(0).findViewById(R.id.ratingBar)).getRating(), 0.01);
    }

    @Test
    public void certificateRequestShowsTheProjectsFactsAndSendsTheSelfEvaluation() throws Exception {
        // An empty list is enough here, because this test only uses the add button in the title
        // bar.
        server.answer("/superURest/internship/getReportList", ok("[]"));
        ReportListActivity list = start(ReportListActivity.class, new Intent());
        list.findViewById(R.id.iv_right).performClick();
        ReportEgoEvaluateActivity screen = start(ReportEgoEvaluateActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        // Sending with no project chosen is refused with a toast, and the company line stays
        // hidden until a project's details load.
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.tv_company).isShown());

        server.answer("/superURest/internship/reportPage", ok("{\"name\":\"李雷\",\"collegeName\":\"青年大学\",\"userClass\":\"软件1班\","
                + "\"sponsorName\":\"星火公司\",\"activityName\":\"暑期实习\",\"beginTime\":\"2026-07-01 09:00:00\",\"endTime\":\"2026-08-31 18:00:00\"}"));
        TestSupport.tap(screen.findViewById(R.id.ll_project));
        Intent toPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's result, project a1, is fed back to the screen, which then asks reportPage
        // for that project's details.
        shadowOf(screen).receiveResult(toPicker, android.app.Activity.RESULT_OK, new Intent().putExtra("eventId", "a1").putExtra("eventValue", "暑期实习"));
        // The picker is opened with practiceChooseType 1.
        assertEquals(1, toPicker.getIntExtra("practiceChooseType", 0));
        TestSupport.idleUntil(() -> text(screen, R.id.tv_company).equals("星火公司"));
        assertTrue(screen.findViewById(R.id.tv_company).isShown());
        assertEquals("a1", sent(server, "/superURest/internship/reportPage").getString("activityId"));
        screen.findViewById(R.id.tv_right).performClick();
        // Once a project is chosen, an empty self evaluation still blocks the send.
        assertEquals("请输入自我评价信息", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_evaluate)).setText("认真负责");
        screen.findViewById(R.id.tv_right).performClick();
        // A successful send finishes the screen, and the request carries sefEvaluate and the
        // signed-in user's id, 7.
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = sent(server, "/superURest/internship/setReport");
        assertEquals("认真负责", sent.getString("sefEvaluate"));
        assertEquals("7", sent.getString("userId"));

        server.answer("/superURest/insRecord/getInsActivities", ok("[{\"activityId\":\"a1\",\"activityName\":\"暑期实习\"}]"));
        // The same picker intent, when opened, asks getInsActivities with state 5 and lists the
        // one activity returned.
        ChooseEventActivity picker = start(ChooseEventActivity.class, toPicker);
        rows(picker, R.id.lv_recruit, 1);
        assertEquals("5", sent(server, "/superURest/insRecord/getInsActivities").getString("state"));
    }

    @Test
    public void companyEvaluationSendsTheScoresGiven() throws Exception {
        server.answer("/superURest/insAppraise/getInternshipSponsors", ok("[{\"activityId\":\"a1\",\"appraiseFlag\":\"0\",\"sponsorName\":\"星火公司\"}]"));
        EnterpriseEvaluateActivity companies = start(EnterpriseEvaluateActivity.class, fromHub(R.id.rl_practice_appraise));
        ListView rows = rows(companies, R.id.EnterpriseEvaluate_listview, 1);
        Intent toEvaluate = clickRow(companies, rows, 0);

        server.answer("/superURest/insAppraise/getAppraise", ok("{\"description\":\"请如实评价\",\"items\":"
                + "[{\"item\":\"i1\",\"itemName\":\"工作环境\",\"score\":\"0\"},{\"item\":\"i2\",\"itemName\":\"带教质量\",\"score\":\"0\"}]}"));
        EvaluateEnterpriseActivity screen = start(EvaluateEnterpriseActivity.class, toEvaluate);
        LinearLayout items = screen.findViewById(R.id.liner_text);
        // One rating row is added for each item in the answer, two here.
        TestSupport.idleUntil(() -> items.getChildCount() == 2);
        assertEquals("星火公司", text(screen, R.id.tv_record_event));
        // The evaluation form is requested with type 0.
        assertEquals("0", sent(server, "/superURest/insAppraise/getAppraise").getString("type"));
        ((RatingBar) items.getChildAt(0).findViewById(R.id.ratingBar)).setRating(4);
        ((RatingBar) items.getChildAt(1).findViewById(R.id.ratingBar)).setRating(3.5f);
        // The ratings of 4 and 3.5 set just above are sent doubled, as 8.0 and 7.0, each with its
        // item id as itemId.
        screen.findViewById(R.id.btn_evaluate).performClick();
        TestSupport.idleUntil(() -> "已评价".equals(text(screen, R.id.btn_evaluate)));
        JSONArray scores = sent(server, "/superURest/insAppraise/appraise").getJSONArray("insScoreDtos");
        assertEquals("i1", scores.getJSONObject(0).getString("itemId"));
        assertEquals("8.0", scores.getJSONObject(0).getString("score"));
        assertEquals("7.0", scores.getJSONObject(1).getString("score"));
        // After a successful evaluation the button reads 已评价 and is disabled.
        assertFalse(screen.findViewById(R.id.btn_evaluate).isEnabled());
    }
}
