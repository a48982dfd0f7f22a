/*
 * Drives the student identity flow under Robolectric against a local BackendServer. The identity
 * chooser starts the student form, and the form is filled by handing back faked picker results
 * instead of running the pickers; the test then checks the request body and the stored user. setUp
 * clears preferences and stores a logged-in user of type "2" before starting the server, and
 * tearDown stops it, so each test starts from that user and a fresh server. Other tests build the
 * college, search and education pickers on their own and check what they return, and one checks
 * that an incomplete form sends nothing.
 */
package com.torrivia.alliance.activity.login.identity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.general.GeneralSeletorActivity;
import com.torrivia.alliance.activity.login.school.MyCollegeActivity;
import com.torrivia.alliance.activity.login.school.MyMajorActivity;
import com.torrivia.alliance.activity.login.school.SearchCollegeActivity;
import com.torrivia.alliance.bean.CollegeBean;
import com.torrivia.alliance.bean.GeneralBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentAuthenticationActivityTest {
    /**
     * Started fresh for each test. Tests queue canned replies per path with answer and read what
     * the screens sent with last and requests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // The stored user has type "2". The first test expects "1" after saving, so that value
        // must come from the server reply queued there.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"9\",\"userType\":\"2\",\"accessToken\":\"a\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the bean that a college or department picker hands back; only id and value are set.
     */
    private static CollegeBean college(String id, String value) {
        CollegeBean bean = new CollegeBean();
        bean.setId(id);
        bean.setValue(value);
        return bean;
    }

    /** Taps a row, then hands the screen the picker's answer to the request it started. */
    private static void pick(Activity screen, int id, String key, java.io.Serializable value) {
        TestSupport.tap(screen.findViewById(id));
        // The tap must have started an activity for a result. Its intent is taken off the queue
        // and passed back to receiveResult, so the screen's result handling treats the reply as
        // the answer to that request.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    @Test
    public void studentAuthenticationSendsTheFormAndStoresTheNewUser() throws Exception {
        IdentityAuthenticationActivity identity = Robolectric.buildActivity(IdentityAuthenticationActivity.class).setup().get();
        TestSupport.tap(identity.findViewById(R.id.iv_student_identity));
        // The chooser starts the student form for a result. Its intent is reused to build the
        // form, so the form gets whatever extras the chooser put in.
        Intent toStudent = shadowOf(identity).getNextStartedActivityForResult().intent;
        assertEquals(StudentAuthenticationActivity.class.getName(), toStudent.getComponent().getClassName());

        // Queued before the form is built. Its userType "1" is what the final assertion expects to
        // find stored after the save.
        server.answer("/v1/user/personal/center/info", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"userId\":\"9\",\"userType\":\"1\",\"status\":1}}");
        StudentAuthenticationActivity screen = Robolectric.buildActivity(StudentAuthenticationActivity.class, toStudent).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_idcard_num)).setText("11010519491231002X");
        pick(screen, R.id.ll_college, "collegeInfo", college("u1", "青年大学"));
        pick(screen, R.id.ll_department, "DepartmentInfo", college("d1", "计算机学院"));
        // The GeneralBean's first field, "e1", is the id that later has to appear as
        // univEducationId.
        pick(screen, R.id.ll_education, "userinfoEdit", new GeneralBean("e1", "本科", "4"));
        TestSupport.tap(screen.findViewById(R.id.ll_to_school));
        Dialog years = ShadowDialog.getLatestDialog();
        // findList digs the year ListView out of the dialog's decor view. Row 1 is tapped, and the
        // request check below expects that row to be the current year minus one.
        TestSupport.tap(findList(years.getWindow().getDecorView()).getChildAt(1));
        assertEquals("青年大学", ((TextView) screen.findViewById(R.id.tv_college)).getText().toString());

        TestSupport.tap(screen.findViewById(R.id.btn_save));
        // Saving is asynchronous. The test idles until the screen finishes and only then reads the
        // request it sent.
        TestSupport.idleUntil(() -> screen.isFinishing());
        JSONObject sent = new JSONObject(server.last("/v1/user/student/authentication").body);
        assertEquals("张三", sent.getString("name"));
        assertEquals("u1", sent.getString("univId"));
        assertEquals("d1", sent.getString("univDepartmentId"));
        assertEquals("e1", sent.getString("univEducationId"));
        // Follows from the dialog row picked above: row 1 maps to the current year minus one.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1), sent.getString("schoolYear"));
        assertEquals("1", SharePreferenceUtils.getInstance().getUser().getUserType());
    }

    @Test
    public void majorPickerAsksForTheMajorsOfThePickedDepartment() throws Exception {
        IdentityAuthenticationActivity identity = Robolectric.buildActivity(IdentityAuthenticationActivity.class).setup().get();
        TestSupport.tap(identity.findViewById(R.id.iv_student_identity));
        // Built from the chooser's intent, as in the first test.
        StudentAuthenticationActivity screen = Robolectric.buildActivity(StudentAuthenticationActivity.class,
                shadowOf(identity).getNextStartedActivityForResult().intent).setup().get();
        pick(screen, R.id.ll_college, "collegeInfo", college("u1", "青年大学"));
        pick(screen, R.id.ll_department, "DepartmentInfo", college("d1", "计算机学院"));
        TestSupport.tap(screen.findViewById(R.id.ll_major));
        // The major picker is built from the intent the form started, so any department id it
        // receives comes from the form. The test then waits for the list request the picker makes.
        Robolectric.buildActivity(MyMajorActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup();
        TestSupport.idleUntil(() -> server.last("/v1/user/major/list") != null);
        // The body must carry "d1", the department picked two steps earlier.
        assertEquals("d1", new JSONObject(server.last("/v1/user/major/list").body).getString("univDepartmentId"));
    }

    @Test
    public void identityChoicesOpenTheTutorFormOrCloseForNow() {
        IdentityAuthenticationActivity tutor = Robolectric.buildActivity(IdentityAuthenticationActivity.class).setup().get();
        TestSupport.tap(tutor.findViewById(R.id.iv_tutor_identity));
        // The tutor choice is a plain start, not a start for a result, and it also finishes the
        // chooser.
        assertEquals(TutorAuthenticationActivity.class.getName(), shadowOf(tutor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutor.isFinishing());

        IdentityAuthenticationActivity later = Robolectric.buildActivity(IdentityAuthenticationActivity.class).setup().get();
        TestSupport.tap(later.findViewById(R.id.iv_no_identity));
        // For the no-identity choice only the closing of the chooser is required.
        assertTrue(later.isFinishing());
    }

    /**
     * Searches the view tree depth-first and returns the first ListView found, or null if there is
     * none. A null here would make the caller's getChildAt throw a NullPointerException.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void studentAuthenticationRefusesAnIncompleteForm() {
        // The form is built directly with an empty type extra instead of going through the
        // chooser.
        Intent intent = new Intent().putExtra("type", "");
        StudentAuthenticationActivity screen = Robolectric.buildActivity(StudentAuthenticationActivity.class, intent).setup().get();
        TestSupport.tap(screen.findViewById(R.id.btn_save));
        // Saves are refused one problem at a time: first the missing name, then the three-digit id
        // number, then the missing school fields. Each time the latest toast names the problem.
        assertEquals("请输入用户姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_idcard_num)).setText("123");
        TestSupport.tap(screen.findViewById(R.id.btn_save));
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_idcard_num)).setText("11010519491231002X");
        TestSupport.tap(screen.findViewById(R.id.btn_save));
        assertEquals("请完善校园信息", ShadowToast.getTextOfLatestToast());
        // None of the three refused saves reached the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void collegePickerReturnsTheCollegePickedFromTheListOrTheSearch() throws Exception {
        // Two colleges are served, yet the list holds three rows. The extra row comes before them,
        // so position 2 is the second college, u2.
        server.answer("/v1/user/univ/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"univList\":"
                + "[{\"id\":\"u1\",\"value\":\"青年大学\"},{\"id\":\"u2\",\"value\":\"星火学院\"}]}}");
        MyCollegeActivity picker = Robolectric.buildActivity(MyCollegeActivity.class, new Intent().putExtra("collegeId", "")).setup().get();
        ListView list = picker.findViewById(R.id.lv_college);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 2);
        // Clicking a row only marks it. The title bar's right button returns the marked college
        // under collegeInfo with RESULT_OK.
        picker.findViewById(R.id.title_right).performClick();
        CollegeBean picked = (CollegeBean) shadowOf(picker).getResultIntent().getSerializableExtra("collegeInfo");
        assertEquals("u2", picked.getId());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        SearchCollegeActivity search = Robolectric.buildActivity(SearchCollegeActivity.class,
                new Intent().putExtra("searchCollegeType", 0)).setup().get();
        EditText key = search.findViewById(R.id.et_search);
        key.setText("星火");
        shadowOf(search).setCurrentFocus(key);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.lv_city);
        // The canned list does not depend on the search key, so both colleges show and row 0 is
        // u1. The key itself is checked separately as searchName in the request body.
        TestSupport.idleUntil(() -> results.getAdapter().getCount() == 2);
        assertEquals("星火", new JSONObject(server.last("/v1/user/univ/list").body).getString("searchName"));
        results.performItemClick(null, 0, 0);
        assertEquals("u1", ((CollegeBean) shadowOf(search).getResultIntent().getSerializableExtra("collegeInfo")).getId());
    }

    @Test
    public void educationPickerReturnsTheEducationPicked() throws Exception {
        server.answer("/v1/user/education/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"educationList\":"
                + "[{\"univEducationId\":\"e1\",\"univEducationName\":\"专科\",\"eduLength\":\"3\"},"
                + "{\"univEducationId\":\"e2\",\"univEducationName\":\"本科\",\"eduLength\":\"4\"}]}}");
        // Type 139 makes this general selector load the education list, which is the only path
        // answered here.
        Intent intent = new Intent().putExtra("userinfoEditType", 139).putExtra("userinfoEditId", "");
        GeneralSeletorActivity picker = Robolectric.buildActivity(GeneralSeletorActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_general);
        // The adapter can still be null before the reply arrives, so it is checked before
        // counting.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 is the second entry, e2. It is returned only once the title button is
        // pressed.
        list.performItemClick(null, 1, 1);
        picker.findViewById(R.id.title_right).performClick();
        GeneralBean picked = (GeneralBean) shadowOf(picker).getResultIntent().getSerializableExtra("userinfoEdit");
        assertEquals("e2", picked.getCollegeId());
        assertTrue(picker.isFinishing());
    }
}
