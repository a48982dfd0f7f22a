/*
 * Tests the screens that fill in a user's school, department and major. setUp stores a user with
 * userId 7, starts the server and answers the profile request, so SaveInfoActivity can show the
 * name 张三 and later send the profile's sex 1. Pickers are started for a result: pick builds the
 * started picker as its own activity and hands its result back by hand, while the registration
 * test chains three screens through their started Intents. Similar lists are fetched from /rest,
 * /api and /superURest paths depending on the screen.
 */
package com.torrivia.alliance.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.app.App;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveInfoScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\"}");
        server = TestSupport.startServer();
        server.answer("/superURest/user/getUserInfo", ok("{\"name\":\"张三\",\"sex\":\"1\",\"birthday\":\"2000.01.01\"}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String ok(String data) {
        return "{\"code\":\"0000\",\"message\":\"\",\"data\":" + data + "}";
    }

    /** Runs the picker the screen started, picks the row at position, saves, and hands the result back. */
    private static void pick(Activity screen, int row, Class<? extends Activity> pickerClass, int position) throws Exception {
        screen.findViewById(row).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Fails early if the row opened a different picker.
        assertEquals(pickerClass.getName(), request.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(pickerClass, request).setup().get();
        ListView list = picker.findViewById(R.id.lv_college);
        // Waiting for more than position rows keeps the click from landing past the end of the
        // list.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(null, position, position);
        picker.findViewById(R.id.tv_right).performClick();
        // RESULT_OK is asserted before it is forwarded, so a refused pick fails here rather than
        // as a missing field later.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void profileIsCompletedWithTheSchoolDepartmentAndMajorPicked() throws Exception {
        // With no nearby schools and two hot ones, position 2 yields the second hot school, 星火学院.
        server.answer("/rest/user/getCollege", ok("{\"collegeNearbyDto\":[],\"collegeHotDto\":"
                + "[{\"id\":\"u1\",\"value\":\"青年大学\"},{\"id\":\"u2\",\"value\":\"星火学院\"}]}"));
        server.answer("/rest/organization/getDepartment", ok("[{\"id\":\"d1\",\"value\":\"机械系\"}]"));
        server.answer("/api/organization/getMajor", ok("[{\"id\":\"m1\",\"value\":\"车辆工程\"}]"));
        SaveInfoActivity screen = Robolectric.buildActivity(SaveInfoActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_name);
        TestSupport.idleUntil(() -> "张三".equals(name.getText().toString()));
        // Department is refused with a toast until a school is chosen.
        screen.findViewById(R.id.ll_department).performClick();
        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.ll_college, MyCollegeActivity.class, 2);
        assertEquals("星火学院", ((TextView) screen.findViewById(R.id.tv_college)).getText().toString());
        pick(screen, R.id.ll_department, MyDepartmentActivity.class, 1);
        // The department request uses the picked school u2, and the major request the picked
        // department d1, so each list depends on the pick before it.
        assertEquals("u2", new JSONObject(server.last("/rest/organization/getDepartment").body).getString("collegeId"));
        pick(screen, R.id.ll_major, MyMajorActivity.class, 1);
        assertEquals("d1", new JSONObject(server.last("/api/organization/getMajor").body).getString("department"));
        assertEquals("车辆工程", ((TextView) screen.findViewById(R.id.tv_major)).getText().toString());

        // Saving sends the picked ids plus sex 1 from the loaded profile, and updates the app's
        // user held in App.app with the new college name.
        screen.findViewById(R.id.btn_save).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = new JSONObject(server.last("/superURest/user/updateUserInfo").body);
        assertEquals("u2", sent.getString("collegeId"));
        assertEquals("d1", sent.getString("department"));
        assertEquals("m1", sent.getString("majorId"));
        assertEquals("1", sent.getString("sex"));
        assertEquals("星火学院", App.app.getUser_2().getCollegeName());
    }

    @Test
    public void registrationStepsPickSchoolDepartmentAndMajorThenConfirm() throws Exception {
        // The stored city c9 is what the school request must send as cityId.
        SharePreferenceUtils.getInstance().putCityString("{\"id\":\"c9\",\"name\":\"成都\"}");
        server.answer("/superURest/user/getCollege", ok("{\"collegeNearbyDto\":[{\"id\":\"u1\",\"value\":\"青年大学\"}],"
                + "\"collegeHotDto\":[{\"id\":\"u2\",\"value\":\"星火学院\"}]}"));
        server.answer("/superURest/organization/getDepartment", ok("[{\"id\":\"d1\",\"value\":\"机械系\"}]"));
        server.answer("/rest/organization/getMajor", ok("[{\"id\":\"m1\",\"value\":\"车辆工程\"},{\"id\":\"m2\",\"value\":\"工业设计\"}]"));
        ChooseCollegeActivity colleges = Robolectric.buildActivity(ChooseCollegeActivity.class).setup().get();
        ListView schools = colleges.findViewById(R.id.lv_college);
        // One nearby and one hot school give two positions, so position 1 is the hot school u2.
        TestSupport.idleUntil(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        assertEquals("c9", new JSONObject(server.last("/superURest/user/getCollege").body).getString("cityId"));
        schools.performItemClick(null, 1, 1);
        Intent toDepartments = shadowOf(colleges).getNextStartedActivity();
        // The chosen school travels to the department screen as a serialized CollegeBean.
        assertEquals("u2", ((CollegeBean) toDepartments.getSerializableExtra("collegeInfo")).getId());

        ChooseDepartmentActivity departments = Robolectric.buildActivity(ChooseDepartmentActivity.class, toDepartments).setup().get();
        ListView departmentList = departments.findViewById(R.id.lv_college);
        // One department gives two positions; position 1 is d1.
        TestSupport.idleUntil(() -> departmentList.getAdapter() != null && departmentList.getAdapter().getCount() == 2);
        assertEquals("u2", new JSONObject(server.last("/superURest/organization/getDepartment").body).getString("collegeId"));
        departmentList.performItemClick(null, 1, 1);
        Intent toMajors = shadowOf(departments).getNextStartedActivity();

        ChooseMajorActivity majors = Robolectric.buildActivity(ChooseMajorActivity.class, toMajors).setup().get();
        ListView majorList = majors.findViewById(R.id.lv_college);
        // Two majors give three positions; position 2 is 工业设计.
        TestSupport.idleUntil(() -> majorList.getAdapter() != null && majorList.getAdapter().getCount() == 3);
        assertEquals("d1", new JSONObject(server.last("/rest/organization/getMajor").body).getString("department"));
        majorList.performItemClick(null, 2, 2);
        Intent toConfirm = shadowOf(majors).getNextStartedActivity();
        assertEquals(SaveInfoActivity.class.getName(), toConfirm.getComponent().getClassName());

        // The three names are read right after setup, so they come from the Intent built along the
        // chain.
        SaveInfoActivity confirm = Robolectric.buildActivity(SaveInfoActivity.class, toConfirm).setup().get();
        assertEquals("星火学院", ((TextView) confirm.findViewById(R.id.tv_college)).getText().toString());
        assertEquals("机械系", ((TextView) confirm.findViewById(R.id.tv_department)).getText().toString());
        assertEquals("工业设计", ((TextView) confirm.findViewById(R.id.tv_major)).getText().toString());
    }

    @Test
    public void departmentSearchReturnsTheDepartmentFound() throws Exception {
        // An empty department list still has position 0, the row holding the search bar.
        server.answer("/rest/organization/getDepartment", ok("[]"));
        Intent intent = new Intent().putExtra("DepartmentId", "").putExtra("collegeId", "u2");
        MyDepartmentActivity picker = Robolectric.buildActivity(MyDepartmentActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_college);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_search).performClick();
        Intent toSearch = shadowOf(picker).getNextStartedActivityForResult().intent;

        server.answer("/superURest/organization/getDepartmentByPinyin", ok("[{\"id\":\"d7\",\"value\":\"机械系\"}]"));
        SearchCollegeActivity search = Robolectric.buildActivity(SearchCollegeActivity.class, toSearch).setup().get();
        android.widget.EditText key = search.findViewById(R.id.et_search);
        key.setText("jx");
        // The search is triggered through the IME search action on the focused field.
        shadowOf(search).setCurrentFocus(key);
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.lv_city);
        TestSupport.idleUntil(() -> results.getAdapter().getCount() == 1);
        // The request pairs the picker's collegeId u2 with the typed pinyin jx under the key
        // department.
        JSONObject sent = new JSONObject(server.last("/superURest/organization/getDepartmentByPinyin").body);
        assertEquals("u2", sent.getString("collegeId"));
        assertEquals("jx", sent.getString("department"));
        assertEquals("机械系", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.text1)).getText().toString());
        results.performItemClick(null, 0, 0);
        // The search result is delivered to the picker by hand; confirming then returns d7 as
        // DepartmentInfo even though the picker's own list was empty.
        shadowOf(picker).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        picker.findViewById(R.id.tv_right).performClick();
        assertEquals("d7", ((CollegeBean) shadowOf(picker).getResultIntent().getSerializableExtra("DepartmentInfo")).getId());
    }
}
