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
import com.torrivia.alliance.activity.login.school.MyDepartmentActivity;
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
        screen.findViewById(row).performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(opens.getName(), request.getComponent().getClassName());
        Intent result = new Intent();
        if (value instanceof String) {
            result.putExtra(key, (String) value);
        } else {
            result.putExtra(key, value);
        }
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
        server.answer("/v1/user/tutor/type/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"emTutorTypeList\":["
                + "{\"tutorTypeId\":\"t1\",\"tutorTypeName\":\"创业导师\"},{\"tutorTypeId\":\"t2\",\"tutorTypeName\":\"职场导师\"}]}}");
        TutorTypeActivity picker = Robolectric.buildActivity(TutorTypeActivity.class,
                new Intent().putExtra("tutor_type_name", "")).setup().get();
        TestSupport.idleUntil(() -> Shown.text(picker).contains("职场导师"));
        Shown.tap((GridView) picker.findViewById(R.id.gr_tutor_type), 1);
        picker.findViewById(R.id.tv_choose_confirm).performClick();
        TutorTypeBean picked = (TutorTypeBean) shadowOf(picker).getResultIntent().getSerializableExtra("tutor_type_name");
        assertEquals("t2", picked.getTutorTypeId());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void stepOneSendsNameIdAndTypeToTheChosenKindsForm() {
        TutorAuthenticationActivity screen = Robolectric.buildActivity(TutorAuthenticationActivity.class).setup().get();
        type(screen, R.id.et_name, "李华");
        type(screen, R.id.et_idcard_num, "11010519491231002X");
        TutorTypeBean picked = new TutorTypeBean();
        picked.setTutorTypeId("t2");
        picked.setTutorTypeName("职场导师");
        answer(screen, R.id.ll_tutor_type, TutorTypeActivity.class, "tutor_type_name", picked);
        assertTrue(Shown.text(screen).contains("职场导师"));
        screen.findViewById(R.id.rb_tutor_school).performClick();
        screen.findViewById(R.id.btn_tutor_next).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SchoolTutorAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        TutorAuthenticationBean sent = (TutorAuthenticationBean) next.getSerializableExtra("tutor_type_detail");
        assertEquals("李华", sent.getName());
        assertEquals("11010519491231002X", sent.getIdcard());
        assertEquals("1", sent.getTutorRes());
        assertEquals("t2", sent.getTutorType());
    }

    @Test
    public void stepOneNeedsEveryFieldAndAValidIdNumber() {
        TutorAuthenticationActivity screen = Robolectric.buildActivity(TutorAuthenticationActivity.class).setup().get();
        type(screen, R.id.et_name, "李华");
        screen.findViewById(R.id.btn_tutor_next).performClick();
        assertEquals("请完善身份信息", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_idcard_num, "12345");
        TutorTypeBean picked = new TutorTypeBean();
        picked.setTutorTypeId("t2");
        answer(screen, R.id.ll_tutor_type, TutorTypeActivity.class, "tutor_type_name", picked);
        screen.findViewById(R.id.btn_tutor_next).performClick();
        assertEquals("请输入正确的身份号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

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
        answer(screen, R.id.ll_college, MyCollegeActivity.class, "collegeInfo", college("u1", "北方大学"));
        answer(screen, R.id.ll_department, MyDepartmentActivity.class, "DepartmentInfo", college("d1", "计算机学院"));
        GeneralBean education = new GeneralBean();
        education.setCollegeId("e2");
        education.setCollegeName("本科");
        answer(screen, R.id.ll_education, GeneralSeletorActivity.class, "userinfoEdit", education);
        answer(screen, R.id.ll_apply_reason, EditDialogActivity.class, "reason", "带过十个新生");
        screen.findViewById(R.id.ll_to_school).performClick();
        Dialog years = ShadowDialog.getLatestDialog();
        Shown.tap((ListView) ((ViewGroup) years.findViewById(android.R.id.content)).getChildAt(0), 0);
    }

    @Test
    public void studentTutorFormSendsThePickedSchoolDetailsAndReason() throws Exception {
        StudentTutorAuthenticationActivity screen = form(StudentTutorAuthenticationActivity.class, "0");
        fill(screen);
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(Shown.text(screen).contains(year + "年"));
        assertTrue(Shown.text(screen).contains("计算机学院"));
        screen.findViewById(R.id.btn_auth).performClick();
        TestSupport.idleUntil(screen::isFinishing);

        JSONObject sent = new JSONObject(server.last("/v1/user/tutor/student/authentication").body);
        assertEquals("李华", sent.getString("name"));
        assertEquals("11010519491231002X", sent.getString("idCardno"));
        assertEquals("t2", sent.getString("emTutorTypeId"));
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
        screen.findViewById(R.id.ll_department).performClick();
        assertEquals("请完善学校信息", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_auth).performClick();
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void schoolAndBusinessTutorFormsSendTheirKind() throws Exception {
        SchoolTutorAuthenticationActivity school = form(SchoolTutorAuthenticationActivity.class, "1");
        assertTrue(Shown.text(school).contains("学校导师认证"));
        fill(school);
        school.findViewById(R.id.btn_auth).performClick();
        TestSupport.idleUntil(school::isFinishing);
        assertEquals("1", new JSONObject(server.last("/v1/user/tutor/student/authentication").body).getString("type"));

        BusinessTutorAuthenticationActivity business = form(BusinessTutorAuthenticationActivity.class, "2");
        assertTrue(Shown.text(business).contains("企业导师认证"));
        fill(business);
        business.findViewById(R.id.btn_auth).performClick();
        TestSupport.idleUntil(business::isFinishing);
        assertEquals("2", new JSONObject(server.last("/v1/user/tutor/student/authentication").body).getString("type"));
    }
}
