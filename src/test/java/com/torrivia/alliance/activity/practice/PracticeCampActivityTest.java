package com.torrivia.alliance.activity.practice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.zxing.CaptureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.CameraFrames;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An internship camp: its detail, like and collect, comments, applying with a resume, QR sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PracticeCampActivityTest {
    /**
     * Shared by camp-based setup and the assertion reading back the detail request.
     */
    private static final String DETAIL = "/superURest/internship/getActivityDetailForIns";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = signedIn();
        // Answered empty before any screen starts, so any request to this path gets a list with
        // nothing in it.
        server.answer("/superURest/activity/getPostListIns", ok("[]"));
    }

    @After
    public void tearDown() {
        server.stop();
        // CameraFrames.show is called statically, so clearing it keeps one test's picture from
        // reaching the next scanner; the no-frame case depends on this.
        CameraFrames.show(null);
    }

    /**
     * Returns the reply text, not a registration, so callers can edit it before answering DETAIL.
     */
    private static String camp(String applyFlag) {
        // praiseNum 3 and collectNum 2, each with its flag at 0, so one click on each is expected
        // to show 4 and 3.
        return ok("{\"activityName\":\"暑期实习营\",\"site\":\"星火公司\",\"applyCount\":\"3\",\"targetCount\":\"10\","
                + "\"praiseNum\":\"3\",\"collectNum\":\"2\",\"priaseFlag\":\"0\",\"collectFlag\":\"0\",\"coin\":\"5\","
                + "\"beginTime\":\"2026-07-01 09:00:00\",\"endTime\":\"2026-08-31 18:00:00\",\"currentTime\":\"2026-06-01 09:00:00\","
                + "\"validityBegin\":\"2026-05-01 00:00:00\",\"validityEnd\":\"2026-06-30 00:00:00\",\"isApply\":\"1\",\"resumeFlag\":\"1\","
                + "\"applyFlag\":\"" + applyFlag + "\"}");
    }

    private PracticeCampActivity open(String applyFlag) throws Exception {
        server.answer(DETAIL, camp(applyFlag));
        // eventId p5 must come back as activityId in the detail, apply and sign-in requests.
        PracticeCampActivity screen = start(PracticeCampActivity.class, new Intent().putExtra("eventId", "p5").putExtra("eventType", "5"));
        TestSupport.idleUntil(() -> text(screen, R.id.text_name).equals("暑期实习营"));
        return screen;
    }

    @Test
    public void campShowsItsDetailAndCountsALikeAndACollect() throws Exception {
        PracticeCampActivity screen = open("1");
        JSONObject asked = sent(server, DETAIL);
        assertEquals("p5", asked.getString("activityId"));
        // collegeId is not set in this test, so it comes from the sign-in setup.
        assertEquals("u1", asked.getString("collegeId"));
        assertEquals("2026.07.01-2026.08.31", text(screen, R.id.text_time));
        // A flag of 1 shows the applied-under-review label straight from the detail.
        assertEquals("已报名,审核中", text(screen, R.id.btn_enroll));

        server.answer("/superURest/activity/praiseIns", ok("{\"state\":true}"));
        server.answer("/superURest/activity/collectIns", ok("{\"state\":true}"));
        screen.findViewById(R.id.image_praise).performClick();
        // Traced: 3 plus one like gives 4; the next line gives 2 plus one collect, 3.
        TestSupport.idleUntil(() -> text(screen, R.id.praise_num).equals("4"));
        screen.findViewById(R.id.image_collect).performClick();
        TestSupport.idleUntil(() -> text(screen, R.id.collect_num).equals("3"));
        assertEquals("7", sent(server, "/superURest/activity/collectIns").getString("userId"));

        // The top-right button opens a share dialog, and its cancel button dismisses it.
        screen.findViewById(R.id.iv_right_btn).performClick();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.btn_cancel).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void commentIsSentAndTheListReloaded() throws Exception {
        PracticeCampActivity screen = open("1");
        // Empty content is refused with a toast before any request.
        screen.findViewById(R.id.send).performClick();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        server.answer("/superURest/activity/postIns", ok("{\"state\":true}"));
        ((EditText) screen.findViewById(R.id.post_content)).setText("想报名");
        screen.findViewById(R.id.send).performClick();
        TestSupport.idleUntil(() -> "已发布评论！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("想报名", sent(server, "/superURest/activity/postIns").getString("postDetail"));
        // After the success toast the input is cleared, ready for the next comment.
        assertEquals("", text(screen, R.id.post_content));
    }

    @Test
    public void applyingSendsMyResume() throws Exception {
        // A flag of 0 with resumeFlag 1 makes the button fetch the resume before applying.
        PracticeCampActivity screen = open("0");
        server.answer("/superURest/rest/resume/getResumeDetail", ok("{\"resumeId\":\"cv1\",\"name\":\"李雷\",\"sex\":\"1\","
                + "\"birthday\":\"2005-01-01\",\"phone\":\"13800000000\",\"college\":\"青年大学\",\"degree\":\"本科\",\"major\":\"软件工程\"}"));
        server.answer("/superURest/activity/applyIns", ok("{\"state\":true}"));
        screen.findViewById(R.id.btn_enroll).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        TestSupport.idleUntil(() -> text(screen, R.id.btn_enroll).equals("已报名,审核中"));
        JSONObject sent = sent(server, "/superURest/activity/applyIns");
        assertEquals("cv1", sent.getString("resumeId"));
        assertEquals("p5", sent.getString("activityId"));
        // Once applied, the button is disabled as well as relabelled.
        assertFalse(screen.findViewById(R.id.btn_enroll).isEnabled());
    }

    @Test
    public void applyingWithoutAResumeAsksToConfirmTheEnrolment() throws Exception {
        // Only resumeFlag is changed, by text replace on the reply, leaving the apply state at 0.
        server.answer(DETAIL, camp("0").replace("\"resumeFlag\":\"1\"", "\"resumeFlag\":\"0\""));
        PracticeCampActivity screen = start(PracticeCampActivity.class, new Intent().putExtra("eventId", "p5").putExtra("eventType", "5"));
        TestSupport.idleUntil(() -> text(screen, R.id.text_name).equals("暑期实习营"));
        server.answer("/superURest/activity/applyIns", ok("{\"state\":true}"));
        // No resume endpoint is answered in this test; the screen goes straight to a confirm
        // dialog.
        TestSupport.tap(screen.findViewById(R.id.btn_enroll));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要报名吗？", ((android.widget.TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        TestSupport.tap(confirm.findViewById(R.id.btn_dialog_positive));
        TestSupport.idleUntil(() -> text(screen, R.id.btn_enroll).equals("已报名,审核中"));
        assertEquals("p5", sent(server, "/superURest/activity/applyIns").getString("activityId"));
    }

    @Test
    public void scanningTheCampsCodeSignsIn() throws Exception {
        PracticeCampActivity screen = open("4");
        // A flag of 4 labels the button for scan sign-in.
        assertEquals("扫一扫签到", text(screen, R.id.btn_enroll));
        screen.findViewById(R.id.btn_enroll).performClick();
        Intent toScan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), toScan.getComponent().getClassName());

        // The code's activityId p5 matches the camp; the extra query parameter does not stop the
        // match.
        CameraFrames.show(qr("http://203.0.113.10:8090/sign?activityId=p5&from=poster"));
        CaptureActivity scanner = start(CaptureActivity.class, toScan);
        // With a readable frame already set, the scanner decodes on start and finishes at once
        // with RESULT_OK.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        server.answer("/superURest/internship/signActivity", ok("{\"state\":true}"));
        // The scanner's own result intent is delivered back, so the whole scan path is exercised.
        shadowOf(screen).receiveResult(toScan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        TestSupport.idleUntil(() -> text(screen, R.id.btn_enroll).equals("签到成功"));
        assertEquals("p5", sent(server, "/superURest/internship/signActivity").getString("activityId"));
    }

    @Test
    public void aCodeOfAnotherCampIsRefusedAndNoFrameReadsNothing() throws Exception {
        PracticeCampActivity screen = open("4");
        screen.findViewById(R.id.btn_enroll).performClick();
        Intent toScan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // No frame is set, so confirming finds no code, shows a toast and keeps the scanner open.
        CaptureActivity scanner = start(CaptureActivity.class, toScan);
        scanner.findViewById(R.id.btn_qr_confirm).performClick();
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        // A code for a different activityId is decoded fine but must not match p5.
        CameraFrames.show(qr("http://203.0.113.10:8090/sign?activityId=other"));
        scanner.findViewById(R.id.btn_qr_confirm).performClick();
        shadowOf(screen).receiveResult(toScan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("扫一扫活动不匹配", ShadowToast.getTextOfLatestToast());
        // A null last request proves the mismatch stopped the sign-in before any call.
        assertEquals(null, server.last("/superURest/internship/signActivity"));
    }

    @Test
    public void aFinishedCampShowsItsScoresAndTheHostsAllOpensTheCoordinators() throws Exception {
        // Scores, hosts and coordinators are spliced in right after the applyFlag of 6 by text
        // replace.
        server.answer(DETAIL, camp("6").replace("\"applyFlag\":\"6\"", "\"applyFlag\":\"6\","
                + "\"applyScoresDtos\":[{\"appraiseValue\":\"团队协作\",\"appraiseScore\":\"8\"}],"
                + "\"hostUnitDtos\":[{\"spName\":\"星火公司\",\"spId\":\"s1\",\"spType\":\"1\"}],"
                + "\"coordinators\":[{\"spName\":\"青年会\"}]"));
        PracticeCampActivity screen = start(PracticeCampActivity.class, new Intent().putExtra("eventId", "p5").putExtra("eventType", "5"));
        // A flag of 6 shows the completed label.
        TestSupport.idleUntil(() -> text(screen, R.id.btn_enroll).equals("已完成"));
        // The first score row is the third child of ll_assess, after two children that come before
        // it.
        LinearLayout score = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.ll_assess)).getChildAt(2);
        assertEquals("团队协作", ((TextView) score.getChildAt(0)).getText().toString());
        // A score of 8 is expected as 4 stars, so the screen halves the score.
        assertEquals(4f, ((RatingBar) score.getChildAt(1)).getRating(), 0f);

        View coordinators = screen.findViewById(R.id.ll_coordinators);
        // Coordinators start hidden and appear only after the host row's show-all is tapped.
        assertEquals(View.GONE, coordinators.getVisibility());
        TestSupport.tap(((LinearLayout) screen.findViewById(R.id.ll_host)).getChildAt(0).findViewById(R.id.tv_all));
        assertEquals(View.VISIBLE, coordinators.getVisibility());
    }

    /** A picture of a QR code holding the text, as a camera would see it. */
    private static Bitmap qr(String text) throws Exception {
        // Encodes the text into a 200 by 200 module grid matching the bitmap size, so each cell
        // maps to one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set module becomes a black pixel and an unset one white, giving the
                // dark-on-light contrast a scanner expects.
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }
}
