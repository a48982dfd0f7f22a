/*
 * Covers tutor authentication under Robolectric: the tutor type picker, step one (which collects
 * name, id number and type), and the student, school and business forms it leads to. All three
 * forms post to the same authentication path with a different type value. Pickers never run:
 * answer taps a row, checks which screen started and feeds back a faked result. form builds a form
 * straight from a TutorAuthenticationBean, while formFromStepOne goes through step one and builds
 * the form from the intent it starts. refuseEmptyThenSend and statusShows share the school and
 * business checks; statusShows replays the sent body as the status screen's reply.
 */
package com.torrivia.alliance.activity.login.identity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.general.EditDialogActivity;
import com.torrivia.alliance.activity.general.GeneralSeletorActivity;
import com.torrivia.alliance.activity.login.identity.tutor.BusinessTutorAuthenticationActivity;
import com.torrivia.alliance.activity.login.identity.tutor.SchoolTutorAuthenticationActivity;
import com.torrivia.alliance.activity.login.identity.tutor.StudentTutorAuthenticationActivity;
import com.torrivia.alliance.activity.login.identity.tutor.TutorTypeActivity;
import com.torrivia.alliance.activity.login.school.MyCollegeActivity;
import com.torrivia.alliance.activity.login.school.MyCompanyActivity;
import com.torrivia.alliance.activity.login.school.MyDepartmentActivity;
import com.torrivia.alliance.activity.user.identity.TutorIdentityActivity;
import com.torrivia.alliance.bean.CollegeBean;
import com.torrivia.alliance.bean.GeneralBean;
import com.torrivia.alliance.bean.TutorAuthenticationBean;
import com.torrivia.alliance.bean.TutorTypeBean;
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

import java.io.Serializable;
import java.util.Calendar;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tutor authentication: step one, the type picker, and the student, school and business forms. */
@RunWith(RobolectricTestRunner.class)
public class TutorAuthenticationActivityTest {
    /**
     * A fresh server is started for each test, and canned replies are queued per path before the
     * screen that needs them is built.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"2\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the row, checks which screen it opens, and answers it as that screen would. */
    private static void answer(Activity screen, int row, Class<?> opens, String key, Serializable value) {
        TestSupport.tap(screen.findViewById(row));
        // Expects a plain start, read with getNextStartedActivity. The class check fails if a
        // different screen opened.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(opens.getName(), request.getComponent().getClassName());
        Intent result = new Intent();
        // The cast makes Java pick putExtra(String, String), so a text reply is stored as a string
        // instead of going through the Serializable overload.
        if (value instanceof String) {
            result.putExtra(key, (String) value);
        } else {
            result.putExtra(key, value);
        }
        // The same request intent is handed back, so the screen treats the result as the answer to
        // that start.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
    }

    private static CollegeBean college(String id, String value) {
        CollegeBean bean = new CollegeBean();
        bean.setId(id);
        bean.setValue(value);
        return bean;
    }

    @Test
    public void typePickerShowsTheTypesAndReturnsTheOneTapped() throws Exception {
        // Two types are served, so the grid cell at index 1 is t2.
        server.answer("/v1/user/tutor/type/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"emTutorTypeList\":["
                + "{\"tutorTypeId\":\"t1\",\"tutorTypeName\":\"创业导师\"},{\"tutorTypeId\":\"t2\",\"tutorTypeName\":\"职场导师\"}]}}");
        TutorTypeActivity picker = Robolectric.buildActivity(TutorTypeActivity.class,
                new Intent().putExtra("tutor_type_name", "")).setup().get();
        TestSupport.idleUntil(() -> Shown.text(picker).contains("职场导师"));
        Shown.tap((GridView) picker.findViewById(R.id.gr_tutor_type), 1);
        // Tapping a cell only selects it. The confirm button returns the selection under
        // tutor_type_name with RESULT_OK.
        picker.findViewById(R.id.tv_choose_confirm).performClick();
        TutorTypeBean picked = (TutorTypeBean) shadowOf(picker).getResultIntent().getSerializableExtra("tutor_type_name");
        assertEquals("t2", picked.getTutorTypeId());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void stepOneNeedsEveryFieldAndAValidIdNumber() {
        TutorAuthenticationActivity screen = Robolectric.buildActivity(TutorAuthenticationActivity.class).setup().get();
        type(screen, R.id.et_name, "李华");
        screen.findViewById(R.id.btn_tutor_next).performClick();
        // With only a name typed, next is refused with the incomplete-identity toast.
        assertEquals("请完善身份信息", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_idcard_num, "12345");
        TutorTypeBean picked = new TutorTypeBean();
        picked.setTutorTypeId("t2");
        answer(screen, R.id.ll_tutor_type, TutorTypeActivity.class, "tutor_type_name", picked);
        screen.findViewById(R.id.btn_tutor_next).performClick();
        // Now every field is filled, and the five-digit id number alone causes the refusal.
        assertEquals("请输入正确的身份号码", ShadowToast.getTextOfLatestToast());
        // The type picker's start was already taken off the queue by answer, so null here means
        // the refused next opened no form.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Skips step one. The form receives the step-one answers as a TutorAuthenticationBean under
     * tutor_type_detail, and tutorRes is what it later sends as type: "0" here gives type "0" in
     * the body.
     */
    private <T extends StudentTutorAuthenticationActivity> T form(Class<T> kind, String res) {
        TutorAuthenticationBean bean = new TutorAuthenticationBean();
        bean.setName("李华");
        bean.setIdcard("11010519491231002X");
        bean.setTutorRes(res);
        bean.setTutorType("t2");
        return Robolectric.buildActivity(kind, new Intent().putExtra("tutor_type_detail", bean)).setup().get();
    }

    /** Fills the form through its pickers; the year is the newest in the year dialog. */
    private static void fill(StudentTutorAuthenticationActivity screen) {
        // The college is answered before the department, because the form refuses the department
        // row until a school is set.
        answer(screen, R.id.ll_college, MyCollegeActivity.class, "collegeInfo", college("u1", "北方大学"));
        answer(screen, R.id.ll_department, MyDepartmentActivity.class, "DepartmentInfo", college("d1", "计算机学院"));
        GeneralBean education = new GeneralBean();
        education.setCollegeId("e2");
        education.setCollegeName("本科");
        answer(screen, R.id.ll_education, GeneralSeletorActivity.class, "userinfoEdit", education);
        // The apply reason comes back as a plain string under reason.
        answer(screen, R.id.ll_apply_reason, EditDialogActivity.class, "reason", "带过十个新生");
        screen.findViewById(R.id.ll_to_school).performClick();
        Dialog years = ShadowDialog.getLatestDialog();
        // The year list is the first child of the dialog's content view. Row 0 is the current
        // year, which the form then shows as the year followed by 年.
        Shown.tap((ListView) ((ViewGroup) years.findViewById(android.R.id.content)).getChildAt(0), 0);
    }

    @Test
    public void studentTutorFormSendsThePickedSchoolDetailsAndReason() throws Exception {
        StudentTutorAuthenticationActivity screen = form(StudentTutorAuthenticationActivity.class, "0");
        fill(screen);
        // Taken from the clock at run time so it matches row 0 of the year dialog.
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(Shown.text(screen).contains(year + "年"));
        assertTrue(Shown.text(screen).contains("计算机学院"));
        screen.findViewById(R.id.btn_auth).performClick();
        // Waits for the form to finish before reading the request it sent.
        TestSupport.idleUntil(screen::isFinishing);

        JSONObject sent = new JSONObject(server.last("/v1/user/tutor/student/authentication").body);
        assertEquals("李华", sent.getString("name"));
        assertEquals("11010519491231002X", sent.getString("idCardno"));
        assertEquals("t2", sent.getString("emTutorTypeId"));
        // The tutorRes "0" given to form comes back here as type.
        assertEquals("0", sent.getString("type"));
        assertEquals("u1", sent.getString("sysUnivId"));
        assertEquals("d1", sent.getString("univDepartmentId"));
        assertEquals("e2", sent.getString("univEducationId"));
        assertEquals(year, sent.getString("schoolYear"));
        assertEquals("带过十个新生", sent.getString("applyReason"));
        assertEquals("认证成功,请等候管理员审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentTutorFormNeedsASchoolFirstAndEveryField() {
        StudentTutorAuthenticationActivity screen = form(StudentTutorAuthenticationActivity.class, "0");
        // The department row needs a college first, so tapping it now only raises the school
        // toast.
        screen.findViewById(R.id.ll_department).performClick();
        assertEquals("请完善学校信息", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_auth).performClick();
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertTrue(server.requests().isEmpty());
    }

    /** Step one as a user fills it, choosing the kind; returns the form it opens. */
    private static <T extends Activity> T formFromStepOne(int kind, Class<T> form) {
        TutorAuthenticationActivity screen = Robolectric.buildActivity(TutorAuthenticationActivity.class).setup().get();
        type(screen, R.id.et_name, "李华");
        type(screen, R.id.et_idcard_num, "11010519491231002X");
        TutorTypeBean picked = new TutorTypeBean();
        picked.setTutorTypeId("t2");
        picked.setTutorTypeName("职场导师");
        answer(screen, R.id.ll_tutor_type, TutorTypeActivity.class, "tutor_type_name", picked);
        assertTrue(Shown.text(screen).contains("职场导师"));
        // kind is the radio button for the form wanted. Next then starts that form with step one's
        // data in its intent.
        TestSupport.tap(screen.findViewById(kind));
        TestSupport.tap(screen.findViewById(R.id.btn_tutor_next));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(form.getName(), next.getComponent().getClassName());
        // Building the form from that intent is what carries the name, id number and type t2 into
        // the body checked later.
        return Robolectric.buildActivity(form, next).setup().get();
    }

    /**
     * Refuses the empty form, then types department and title, picks 广东省深圳市南山区 and sends;
     * returns what was sent, after checking the fields common to both kinds.
     */
    private JSONObject refuseEmptyThenSend(SchoolTutorAuthenticationActivity form, String kind) throws Exception {
        TestSupport.tap(form.findViewById(R.id.btn_auth));
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
        // The empty form is refused before any request is made.
        assertTrue(server.requests().isEmpty());
        type(form, R.id.et_dept, "教务处");
        type(form, R.id.et_jobs, "讲师");
        TestSupport.tap(form.findViewById(R.id.ll_area));
        // The area row must be tapped first. pickArea then chooses province, city and district by
        // the names given.
        TestSupport.pickArea("广东省", "深圳市", "南山区");
        assertTrue(Shown.text(form).contains("广东省深圳市南山区"));
        TestSupport.tap(form.findViewById(R.id.btn_auth));
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("认证成功,请等候管理员审核", ShadowToast.getTextOfLatestToast());

        // The school and business forms post to the same path as the student tutor form; only type
        // and the other fields differ.
        JSONObject sent = new JSONObject(server.last("/v1/user/tutor/student/authentication").body);
        assertEquals("李华", sent.getString("name"));
        assertEquals("11010519491231002X", sent.getString("idCardno"));
        assertEquals("t2", sent.getString("emTutorTypeId"));
        assertEquals(kind, sent.getString("type"));
        assertEquals("教务处", sent.getString("deptName"));
        assertEquals("讲师", sent.getString("jobsName"));
        // The form sends ids, not names, for the picked place, and these three are the ids
        // expected for the names chosen above.
        assertEquals("440000", sent.getString("provinceId"));
        assertEquals("440300", sent.getString("cityId"));
        assertEquals("440305", sent.getString("townId"));
        return sent;
    }

    /** The status screen, answered with the application as sent plus the names of its ids. */
    private void statusShows(JSONObject application, String... parts) throws Exception {
        // The sent body has ids but no names, so the names are added, along with status "0" (which
        // the screen shows as 申请中) and the type name.
        application.put("provinceName", "广东省").put("cityName", "深圳市").put("townName", "南山区")
                .put("status", "0").put("tutorTypeName", "职场导师");
        server.answer("/v1/user/validation/feedback", "{\"code\":\"1\",\"message\":\"\",\"data\":" + application + "}");
        TutorIdentityActivity status = Robolectric.buildActivity(TutorIdentityActivity.class).setup().get();
        // Waiting for the status text makes sure the reply has been shown before any part is
        // checked.
        TestSupport.idleUntil(() -> Shown.text(status).contains("申请中"));
        String shown = Shown.text(status);
        for (String part : parts) {
            // The failure message includes the whole shown text, so a mismatch shows what was
            // actually on screen.
            assertTrue(part + " in " + shown, shown.contains(part));
        }
    }

    @Test
    public void schoolTutorFormSendsSchoolDepartmentTitleAndPlace() throws Exception {
        SchoolTutorAuthenticationActivity form = formFromStepOne(R.id.rb_tutor_school, SchoolTutorAuthenticationActivity.class);
        assertTrue(Shown.text(form).contains("学校导师认证"));
        // The school is picked before refuseEmptyThenSend, so the empty-form refusal there happens
        // even though a school is already set.
        answer(form, R.id.ll_college, MyCollegeActivity.class, "collegeInfo", college("u1", "北方大学"));
        JSONObject sent = refuseEmptyThenSend(form, "1");
        assertEquals("u1", sent.getString("univId"));
        // univName is added so the status screen can show the school. Each expected part is a
        // label followed by its value on the next line.
        statusShows(sent.put("univName", "北方大学"), "学校\n北方大学", "部门/院系\n教务处", "头衔\n讲师", "所在地\n广东省深圳市南山区");
    }

    @Test
    public void businessTutorFormSendsCompanyDepartmentTitleAndPlace() throws Exception {
        BusinessTutorAuthenticationActivity form = formFromStepOne(R.id.rb_tutor_business, BusinessTutorAuthenticationActivity.class);
        assertTrue(Shown.text(form).contains("企业导师认证"));
        // The business form uses the same ll_college row, but it opens the company picker and
        // reads companyInfo.
        answer(form, R.id.ll_college, MyCompanyActivity.class, "companyInfo", college("c2", "远航咨询"));
        assertTrue(Shown.text(form).contains("公司\n远航咨询"));
        JSONObject sent = refuseEmptyThenSend(form, "2");
        assertEquals("c2", sent.getString("companyId"));
        // On the business status screen the department label is 部门 instead of the school form's
        // 部门/院系.
        statusShows(sent.put("companyName", "远航咨询"), "公司\n远航咨询", "部门\n教务处", "头衔\n讲师", "所在地\n广东省深圳市南山区");
    }
}
