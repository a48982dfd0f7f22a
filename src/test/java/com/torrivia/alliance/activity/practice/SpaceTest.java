/*
 * Runs the maker-space screens under Robolectric against a local BackendServer. Each test
 * registers canned replies for the REST paths a screen calls, then launches the screen, often with
 * the exact Intent its hub or list produced. It then checks what the screen shows and fields of
 * the JSON bodies the screen sent. Covered are the lists and detail views, paging after a failed
 * page, and the two application forms with their validation toasts and result-returning pickers.
 * Replies are registered just before the screen that fetches them is started.
 */
package com.torrivia.alliance.activity.practice;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The maker space (创客空间): my projects, notices, startup reports and service applications. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {
    /**
     * Set by setUp before each test and stopped by tearDown after it.
     */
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
     * Starts the maker-space hub with an empty Intent, clicks one of its entries and returns the
     * Intent that click started. Each list test then opens its screen exactly as the hub would,
     * and fails if an entry leads elsewhere.
     */
    private Intent fromHub(int entry) {
        SpaceActivity hub = start(SpaceActivity.class, new Intent());
        hub.findViewById(entry).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void myProjectsListAndOpenTheStartupCamp() throws Exception {
        server.answer("/superURest/epsActivity/getMyActivityList", ok("[{\"activityId\":\"e1\",\"activityName\":\"创业营一期\",\"site\":\"创客楼\",\"sort\":\"3\"}]"));
        MyProjectActivity screen = start(MyProjectActivity.class, fromHub(R.id.rl_space_my));
        ListView list = rows(screen, R.id.lv_recruit, 1);
        assertEquals("创客楼", rowText(list, 0, R.id.tv_address));
        // Clicking the row opens the startup camp screen, passing activityId as eventId and sort
        // as eventType, both as strings.
        Intent camp = clickRow(screen, list, 0);
        assertEquals(CreatActivtity.class.getName(), camp.getComponent().getClassName());
        assertEquals("e1", camp.getStringExtra("eventId"));
        assertEquals("3", camp.getStringExtra("eventType"));
    }

    @Test
    public void myProjectsAskAgainForThePageThatFailedToLoad() throws Exception {
        server.answer("/superURest/epsActivity/getMyActivityList", ok("[{\"activityId\":\"e1\",\"activityName\":\"创业营一期\"}]"));
        MyProjectActivity screen = start(MyProjectActivity.class, fromHub(R.id.rl_space_my));
        ListView list = rows(screen, R.id.lv_recruit, 1);
        com.android.pc.ioc.view.PullToRefreshView pull = com.android.pc.ioc.view.PullToRefreshView.of(list);
        // From here on the same path answers with a non-success code and an empty data list, so
        // the next page request fails.
        server.answer("/superURest/epsActivity/getMyActivityList", "{\"code\":\"9999\",\"message\":\"系统繁忙\",\"data\":[]}");
        // The failing request shows the server's message in a toast. Waiting for the footer to
        // stop refreshing lets the second pull start a fresh request.
        pull.startFooterRefresh();
        TestSupport.idleUntil(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idleUntil(() -> !pull.isFooterRefreshing());
        pull.startFooterRefresh();
        // There are three requests to this path: the first page, the failed second page and the
        // retry. The retry still asks for curPage 2, so pages go 1, 2, 2 rather than 1, 2, 3, and
        // a failed page is not counted as loaded.
        TestSupport.idleUntil(() -> server.requests().stream().filter(got -> got.path.endsWith("/getMyActivityList")).count() == 3);
        assertEquals("2", sent(server, "/superURest/epsActivity/getMyActivityList").getString("curPage"));
    }

    @Test
    public void noticesListAndShowTheOnePicked() throws Exception {
        // Begin and end are full date-time strings; the detail screen keeps only their date parts.
        server.answer("/superURest/epsActivity/getSubActivityList", ok("[{\"sa_id\":\"n1\",\"sa_name\":\"路演报名\",\"sa_postion\":\"报告厅\","
                + "\"sa_begintime\":\"2026-06-01 14:00:00\",\"sa_endtime\":\"2026-06-01 17:00:00\",\"sa_content\":\"带上计划书\"}]"));
        InformActivity notices = start(InformActivity.class, fromHub(R.id.rl_space_event));
        ListView list = rows(notices, R.id.lv_recruit, 1);
        assertEquals("路演报名", rowText(list, 0, R.id.tv_name));
        InformDetailsActivity detail = start(InformDetailsActivity.class, clickRow(notices, list, 0));
        assertEquals("带上计划书", text(detail, R.id.tv_desc));
        assertEquals("报告厅", text(detail, R.id.tv_address));
        // Each date is cut to its day with dashes turned into dots, and begin and end are joined
        // by a hyphen.
        assertEquals("2026.06.01-2026.06.01", text(detail, R.id.tv_date));
    }

    @Test
    public void startupReportsListAndShowOneWithItsEvaluation() throws Exception {
        // The row shows requirementsToStr in its sponsor-name view, and acr_id is what the detail
        // screen later sends as id.
        server.answer("/superURest/EpsReport/getActivityReports", ok("[{\"acr_id\":\"r1\",\"activityName\":\"创业营一期\",\"status\":\"2\",\"requirementsToStr\":\"提交路演材料\"}]"));
        ReportApplyActivity list = start(ReportApplyActivity.class, fromHub(R.id.rl_space_record));
        ListView rows = rows(list, R.id.EnterpriseEvaluate_listview, 1);
        assertEquals("提交路演材料", rowText(rows, 0, R.id.text_sponsorname));
        Intent toDetail = clickRow(list, rows, 0);

        // Registered after the row click but before the detail screen starts, since that screen
        // fetches the report by id when it opens.
        server.answer("/superURest/EpsReport/getReportByID", ok("{\"activityName\":\"创业营一期\",\"pro_name\":\"校园快递\",\"name\":\"李雷\","
                + "\"college_name\":\"青年大学\",\"department\":\"计算机学院\",\"major\":\"软件工程\",\"userclass\":\"1班\",\"protype\":\"服务\","
                + "\"proarea\":\"物流\",\"sef_evaluate\":\"进展顺利\",\"ent_evaluate\":\"值得孵化\",\"type\":\"团队\"}"));
        ReportApplyDetailsActivity detail = start(ReportApplyDetailsActivity.class, toDetail);
        // The reply view is filled from ent_evaluate once the fetch returns, so waiting on it
        // marks the detail as loaded.
        TestSupport.idleUntil(() -> text(detail, R.id.text_reply).equals("值得孵化"));
        assertEquals("r1", sent(server, "/superURest/EpsReport/getReportByID").getString("id"));
        assertEquals("校园快递", text(detail, R.id.text_projetname));
        assertTrue(detail.findViewById(R.id.liner).isShown());
    }

    @Test
    public void startupReportApplicationSendsTheProjectPickedAndTheSelfEvaluation() throws Exception {
        server.answer("/superURest/EpsReport/getActivityReports", ok("[]"));
        // Started directly rather than through the hub, with an empty list, so only the form flow
        // matters.
        ReportApplyActivity list = start(ReportApplyActivity.class, new Intent());
        list.findViewById(R.id.btn_new_record).performClick();
        ReportApplyInsertActivity screen = start(ReportApplyInsertActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        // Submitting with no project chosen is refused with a toast and the form stays open; the
        // project check comes before the evaluation check.
        screen.findViewById(R.id.img_right).performClick();
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

        // The project row opens the picker for a result. The picker's list reply is registered
        // after the request Intent is taken but before the picker starts.
        screen.findViewById(R.id.lint).performClick();
        Intent toPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        server.answer("/superURest/epsActivity/getEpsActivityForApply", ok("[{\"activityId\":\"e1\",\"activityName\":\"创业营一期\","
                + "\"proName\":\"校园快递\",\"name\":\"李雷\",\"collegeName\":\"青年大学\",\"userClass\":\"1班\",\"department\":\"计算机学院\","
                + "\"major\":\"软件工程\",\"proType\":\"服务\",\"proArea\":\"物流\",\"type\":\"团队\",\"asId\":\"as9\"}]"));
        ChooseProjetActivity picker = start(ChooseProjetActivity.class, toPicker);
        ListView rows = rows(picker, R.id.lv_university, 1);
        // Picking row 0 and confirming ends the picker with RESULT_OK and a result Intent.
        rows.performItemClick(null, 0, 0);
        picker.findViewById(R.id.top_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is handed back to the form by hand, since Robolectric does not deliver it
        // between the two activities.
        shadowOf(screen).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The form shows the picked row's proName and activityName; its asId is kept for the
        // request.
        assertEquals("校园快递", text(screen, R.id.text_projet));
        assertEquals("创业营一期", text(screen, R.id.tv_type));

        screen.findViewById(R.id.img_right).performClick();
        assertEquals("请输自我评价", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_ego)).setText("进展顺利");
        screen.findViewById(R.id.img_right).performClick();
        // Once the form is accepted it finishes, and the saved report carries the picker's asId
        // and the typed text as sefEvaluate.
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = sent(server, "/superURest/EpsReport/setEpsReport");
        assertEquals("as9", sent.getString("asId"));
        assertEquals("进展顺利", sent.getString("sefEvaluate"));
    }

    @Test
    public void serviceApplicationsListAndShowOne() throws Exception {
        // The list row shows sponsorName. The detail screen puts seDesc, seAddress and seReply
        // into the views whose ids read sef_evaluate, type and reply.
        server.answer("/superURest/EpsApply/getActivityApplys", ok("[{\"acr_id\":\"s1\",\"activityName\":\"创业营一期\",\"sponsorName\":\"创客中心\","
                + "\"sePurpose\":\"融资\",\"seType\":\"法律\",\"seAddress\":\"创客楼201\",\"seDesc\":\"需要合同审核\",\"seReply\":\"周三来访\"}]"));
        ServiceApplyActivity list = start(ServiceApplyActivity.class, fromHub(R.id.rl_space_report));
        ListView rows = rows(list, R.id.EnterpriseEvaluate_listview, 1);
        assertEquals("创客中心", rowText(rows, 0, R.id.text_sponsorname));
        SerivceApplyDetailsActivity detail = start(SerivceApplyDetailsActivity.class, clickRow(list, rows, 0));
        assertEquals("需要合同审核", text(detail, R.id.text_sef_evaluate));
        assertEquals("创客楼201", text(detail, R.id.text_type));
        assertEquals("周三来访", text(detail, R.id.text_reply));
    }

    @Test
    public void serviceApplicationSendsTheThreeChoicesAndWhatWasTyped() throws Exception {
        server.answer("/superURest/EpsApply/getActivityApplys", ok("[]"));
        ServiceApplyActivity list = start(ServiceApplyActivity.class, new Intent());
        list.findViewById(R.id.btn_new_record).performClick();
        ServiceApplyInsertActivity screen = start(ServiceApplyInsertActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        // An empty form is refused with the same project toast before any picker is used.
        screen.findViewById(R.id.btn_apply).performClick();
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

        // All three picker lists are registered up front, because choose starts each picker right
        // after its form row is tapped.
        server.answer("/superURest/epsActivity/getEpsActivityForApplyUnderWay", ok("[{\"activityId\":\"e1\",\"activityName\":\"创业营一期\"}]"));
        server.answer("/superURest/EpsApply/getApplyPurpose", ok("[{\"keyId\":\"p1\",\"keyValue\":\"融资\"}]"));
        server.answer("/superURest/EpsApply/getApplyType", ok("[{\"keyId\":\"c1\",\"keyValue\":\"法律\"},{\"keyId\":\"c2\",\"keyValue\":\"财务\"}]"));
        // Each call names the form row, the picker class it must open, that picker's confirm
        // button, the expected row count and the row to pick. The category picker has two rows and
        // row 1 is taken.
        choose(screen, R.id.liner_one, ServiceChooseProjetActivity.class, R.id.text_title_right, 1, 0);
        choose(screen, R.id.liner_two, ChooseServiceApplyProjetActivity.class, R.id.base_right_text, 1, 0);
        choose(screen, R.id.liner_three, ChooseServiceApplyCategoryActivity.class, R.id.top_title_right, 2, 1);
        // The form shows each choice's keyValue, while the request later carries its keyId; for
        // example, the second category shows its name but sends c2.
        assertEquals("创业营一期", text(screen, R.id.tv_type));
        assertEquals("融资", text(screen, R.id.text_objective));
        assertEquals("财务", text(screen, R.id.text_category));
        // With all three choices made, the next check is the address.
        screen.findViewById(R.id.btn_apply).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_address)).setText("创客楼201");
        ((EditText) screen.findViewById(R.id.et_describe)).setText("需要财务咨询");
        screen.findViewById(R.id.btn_apply).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = sent(server, "/superURest/EpsApply/setEpsApply");
        assertEquals("e1", sent.getString("activityId"));
        assertEquals("p1", sent.getString("sePurpose"));
        assertEquals("c2", sent.getString("seType"));
        assertEquals("需要财务咨询", sent.getString("seDesc"));
    }

    /** Opens a picker from the form, picks the row, confirms, and hands the answer back. */
    private static void choose(Activity form, int entry, Class<? extends Activity> pickerClass, int confirm, int rows, int row)
            throws Exception {
        form.findViewById(entry).performClick();
        // The request Intent is checked against the expected picker class before that class is
        // started with it.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(pickerClass.getName(), request.getComponent().getClassName());
        Activity picker = start(pickerClass, request);
        // All three pickers share the list id demand_listview; only the expected row count
        // differs.
        ListView list = rows(picker, R.id.demand_listview, rows);
        list.performItemClick(null, row, row);
        picker.findViewById(confirm).performClick();
        // The result goes back as RESULT_OK whatever code the picker set, unlike the report test,
        // which asserts the code.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }
}
