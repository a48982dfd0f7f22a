/*
 * Robolectric tests of the identity screen and the tutor application form. The identity screen
 * reads /v1/user/validation/feedback and, depending on that answer and the stored user, shows
 * either a refused application with a reapply entry or an apply entry. The two entries open
 * ResubmittingAuthenticationActivity and TutorAuthenticationActivity respectively. The form gets
 * its tutor type back from TutorTypeActivity as a result extra and counts reason characters. It
 * checks type, then reason, before sending /v1/user/student/upgrade, and finishes with a toast.
 */
package com.torrivia.alliance.activity.user.identity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.login.identity.TutorAuthenticationActivity;
import com.torrivia.alliance.activity.login.identity.tutor.TutorTypeActivity;
import com.torrivia.alliance.bean.TutorTypeBean;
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

/** My identity and tutor-application status, and the (re-)application form. */
@RunWith(RobolectricTestRunner.class)
public class TutorIdentityActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // Stored after the server starts; a test may overwrite it, as the second one does with
        // userType 1.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusedApplicationShowsMyIdentityTheReasonAndOffersToReapply() throws Exception {
        // This answer carries status 1 and an applyResult, which the screen shows as the reason.
        server.answer("/v1/user/validation/feedback", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"name\":\"王小明\","
                + "\"idCardno\":\"110101200001011234\",\"univName\":\"北方大学\",\"univMajorName\":\"软件工程\","
                + "\"status\":\"1\",\"applyResult\":\"材料不全\",\"tutorTypeName\":\"学生导师\"}}");
        TutorIdentityActivity screen = Robolectric.buildActivity(TutorIdentityActivity.class).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("材料不全"));
        String shown = Shown.text(screen);
        // The ID number is shown masked: of its 18 characters, the first 4 and last 6 stay and the
        // 8 between become asterisks.
        for (String part : new String[]{"王小明", "1101********011234", "北方大学", "软件工程", "学生导师", "重新申请"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        // The same row leads to the resubmit form here and to the first application form in the
        // not-applied case below.
        screen.findViewById(R.id.rl_about_tutor).performClick();
        assertEquals(ResubmittingAuthenticationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTutorWhoHasNotAppliedGetsTheApplicationForm() throws Exception {
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"1\",\"accessToken\":\"t\"}");
        // An answer with only a name, no status, gives the 立即申请 (apply now) entry for this tutor.
        server.answer("/v1/user/validation/feedback", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"name\":\"王小明\"}}");
        TutorIdentityActivity screen = Robolectric.buildActivity(TutorIdentityActivity.class).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("立即申请"));
        TestSupport.tap(screen.findViewById(R.id.rl_about_tutor));
        assertEquals(TutorAuthenticationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applicationSendsThePickedTypeAndTheReason() throws Exception {
        // Built with no intent; the sysFrontStudentUserId it sends comes from the user stored in
        // setUp.
        ResubmittingAuthenticationActivity form = Robolectric.buildActivity(ResubmittingAuthenticationActivity.class).setup().get();
        form.findViewById(R.id.ll_choose_type).performClick();
        Intent toPicker = shadowOf(form).getNextStartedActivity();
        assertEquals(TutorTypeActivity.class.getName(), toPicker.getComponent().getClassName());
        TutorTypeBean picked = new TutorTypeBean();
        picked.setTutorTypeId("t2");
        picked.setTutorTypeName("职场导师");
        // Feeds back the picker's result by hand; the whole bean travels under tutor_type_name,
        // and its id, not its name, is sent as emTutorTypeId.
        shadowOf(form).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("tutor_type_name", picked));
        assertTrue(Shown.text(form).contains("职场导师"));

        ((EditText) form.findViewById(R.id.et_tutor_app_reason)).setText("想分享求职经验");
        // The counter shows the reason's length out of 200: 想分享求职经验 is 7 characters.
        assertTrue(Shown.text(form).contains("7 / 200"));
        form.findViewById(R.id.title_right).performClick();
        // The form finishing marks the send as done, so the recorded body can be read.
        TestSupport.idleUntil(form::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/user/student/upgrade").body);
        assertEquals("1", sent.getString("sysFrontStudentUserId"));
        assertEquals("t2", sent.getString("emTutorTypeId"));
        assertEquals("想分享求职经验", sent.getString("applyReason"));
        assertEquals("申请完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationNeedsATypeThenAReason() throws Exception {
        ResubmittingAuthenticationActivity form = Robolectric.buildActivity(ResubmittingAuthenticationActivity.class).setup().get();
        // With no type picked, the submit stops at the type check before looking at the reason.
        form.findViewById(R.id.title_right).performClick();
        assertEquals("请选择导师类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_choose_type).performClick();
        TutorTypeBean picked = new TutorTypeBean();
        // Only the id is set, so the reason check is reached with a type whose name is unset.
        picked.setTutorTypeId("t2");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("tutor_type_name", picked));
        form.findViewById(R.id.title_right).performClick();
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        // Neither blocked submit reached the server: no request was recorded at all.
        assertTrue(server.requests().isEmpty());
    }
}
