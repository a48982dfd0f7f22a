package com.torrivia.alliance.activity.practice;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.business.BusinessDetailsActivity;
import com.torrivia.alliance.activity.zxing.CaptureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A startup camp (创业营): its detail and organisers, like, applying with a resume, QR sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CreatActivtityTest {
    /**
     * Shared by open(), which answers it, and by the assertion that reads back what the screen
     * asked for.
     */
    private static final String DETAIL = "/appRest/epsActivity/getActivityDetailForEps";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = signedIn();
        // Registered before the screen starts, so any request to this path gets an empty list as
        // its reply.
        server.answer("/appRest/epsActivity/getPostListEps", ok("[]"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only applyFlag varies between tests; every other detail field is fixed.
     */
    private CreatActivtity open(String applyFlag) throws Exception {
        // praiseNum is 1 with priaseFlag 0, so one like click is expected to show 2. The single
        // hostUnitDtos entry supplies the spId and spType that the organiser test reads back from
        // the intent.
        server.answer(DETAIL, ok("{\"activityName\":\"创业营一期\",\"site\":\"创客楼\",\"applyCount\":\"3\",\"targetCount\":\"10\","
                + "\"praiseNum\":\"1\",\"collectNum\":\"0\",\"priaseFlag\":\"0\",\"collectFlag\":\"0\",\"coin\":\"5\","
                + "\"beginTime\":\"2026-07-01 09:00:00\",\"endTime\":\"2026-08-31 18:00:00\",\"currentTime\":\"2026-06-01 09:00:00\","
                + "\"validityBegin\":\"2026-05-01 00:00:00\",\"validityEnd\":\"2026-06-30 00:00:00\",\"isApply\":\"1\",\"resumeFlag\":\"1\","
                + "\"context\":\"练就创业本领\",\"description\":\"八周课程加路演\",\"activityEvoles\":[{\"details\":\"报名\"},{\"details\":\"路演\"}],"
                + "\"hostUnitDtos\":[{\"spName\":\"星火科技\",\"spId\":\"sp1\",\"spType\":\"1\"}],\"applyFlag\":\"" + applyFlag + "\"}"));
        // The eventId extra is what the detail request must carry as activityId.
        CreatActivtity screen = start(CreatActivtity.class, new Intent().putExtra("eventId", "e1").putExtra("eventType", "7"));
        // The detail loads asynchronously, so the name appearing proves the reply was applied
        // before any test touches the screen.
        TestSupport.idleUntil(() -> text(screen, R.id.text_name).equals("创业营一期"));
        return screen;
    }

    @Test
    public void campShowsItsOrganiserAndCountsALike() throws Exception {
        CreatActivtity screen = open("1");
        // The screen forwards the eventId extra to the server under the key activityId.
        assertEquals("e1", sent(server, DETAIL).getString("activityId"));
        LinearLayout hosts = screen.findViewById(R.id.ll_host);
        // The first child of ll_host is the row built from hostUnitDtos[0]; clicking its content
        // opens that organiser.
        hosts.getChildAt(0).findViewById(R.id.tv_host_content).performClick();
        Intent organiser = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessDetailsActivity.class.getName(), organiser.getComponent().getClassName());
        // The organiser's spId travels as eventId and its spType as companyType.
        assertEquals("sp1", organiser.getStringExtra("eventId"));
        assertEquals("1", organiser.getStringExtra("companyType"));
        // A non-null result shows the target activity is declared in the manifest, so the launch
        // resolves.
        assertNotNull(organiser.resolveActivityInfo(screen.getPackageManager(), 0));

        // The answer must be registered before the click, because the click sends the request.
        server.answer("/appRest/epsActivity/praiseEps", ok("{\"state\":true}"));
        screen.findViewById(R.id.image_praise).performClick();
        // Traced: praiseNum 1 plus this one like gives 2.
        TestSupport.idleUntil(() -> text(screen, R.id.praise_num).equals("2"));
        // The userId is not set in this test, so it comes from the sign-in setup.
        assertEquals("7", sent(server, "/appRest/epsActivity/praiseEps").getString("userId"));
    }

    @Test
    public void campTabsShowItsPurposeDetailsAndFlow() throws Exception {
        // Three radio buttons switch which single pane is visible; each tap is followed by checks
        // that the previous pane is hidden.
        CreatActivtity screen = open("1");
        assertTrue(screen.findViewById(R.id.activity_purpose).isShown());
        assertEquals("练就创业本领", text(screen, R.id.activity_purpose));
        TestSupport.tap(screen.findViewById(R.id.radio2));
        assertFalse(screen.findViewById(R.id.activity_purpose).isShown());
        assertTrue(screen.findViewById(R.id.activity_details).isShown());
        assertEquals("八周课程加路演", text(screen, R.id.activity_details));
        TestSupport.tap(screen.findViewById(R.id.radio3));
        assertFalse(screen.findViewById(R.id.activity_details).isShown());
        // Each flow step's details are written as a newline, the text and a newline, so the two
        // steps give exactly this string.
        assertEquals("\n报名\n\n路演\n", Shown.text(screen.findViewById(R.id.activity_flow)));
        TestSupport.tap(screen.findViewById(R.id.radio1));
        assertTrue(screen.findViewById(R.id.activity_purpose).isShown());
    }

    @Test
    public void applyingSendsMyResume() throws Exception {
        // A flag of 0 leaves the button in its apply state.
        CreatActivtity screen = open("0");
        server.answer("/appRest/rest/resume/getResumeDetail", ok("{\"resumeId\":\"cv1\",\"name\":\"李雷\",\"sex\":\"1\","
                + "\"birthday\":\"2005-01-01\",\"phone\":\"13800000000\",\"college\":\"青年大学\",\"degree\":\"本科\",\"major\":\"软件工程\"}"));
        server.answer("/appRest/epsActivity/applyEps", ok("{\"state\":true}"));
        screen.findViewById(R.id.btn_enroll).performClick();
        // A click first fetches the resume and then shows a dialog; waiting for its positive
        // button avoids clicking before the dialog exists.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // A successful apply switches the button to the applied-under-review label.
        TestSupport.idleUntil(() -> text(screen, R.id.btn_enroll).equals("已报名,审核中"));
        // The resumeId from the resume reply is forwarded with the application.
        assertEquals("cv1", sent(server, "/appRest/epsActivity/applyEps").getString("resumeId"));
    }

    @Test
    public void scanningTheCampsCodeSignsIn() throws Exception {
        // A flag of 4 turns the enrol button into a scanner launcher.
        CreatActivtity screen = open("4");
        screen.findViewById(R.id.btn_enroll).performClick();
        // The scanner is started for a result, so the code comes back through receiveResult
        // instead of a real scan.
        Intent toScan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), toScan.getComponent().getClassName());
        server.answer("/appRest/epsActivity/signActivity", ok("{\"state\":true}"));
        // The qrResult extra carries activityId=e1, which matches the open camp, so sign-in goes
        // ahead.
        shadowOf(screen).receiveResult(toScan, Activity.RESULT_OK,
                new Intent().putExtra("qrResult", "http://203.0.113.10:8090/sign?activityId=e1"));
        // The sign-in success label appears only after the server's reply has been handled.
        TestSupport.idleUntil(() -> text(screen, R.id.btn_enroll).equals("签到成功"));
        JSONObject sent = sent(server, "/appRest/epsActivity/signActivity");
        assertEquals("e1", sent.getString("activityId"));
    }
}
