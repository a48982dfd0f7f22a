/*
 * Tests the real-name details screen: it loads the stored user's info from the server, fills the
 * form, and saves only once a school and a department are chosen. The school and department rows
 * each start a picker for a result, which the test answers with a UniversityBean under
 * "userinfoEdit". A successful save posts the form, shows a toast, finishes the screen and updates
 * the app's cached user.
 */
package com.torrivia.alliance.activity.user;

import android.app.Activity;
import android.content.Intent;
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
public class AuthActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // User id "7" is the one the screen reads from preferences.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UniversityBean picked(String id, String name) {
        UniversityBean bean = new UniversityBean();
        bean.setCollegeId(id);
        bean.setCollegeName(name);
        return bean;
    }

    /**
     * Clicks the row, takes the picker intent it started and hands it back as RESULT_OK, so the
     * screen handles it as a real pick.
     */
    private static void choose(Activity screen, int row, UniversityBean value) {
        screen.findViewById(row).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("userinfoEdit", value));
    }

    @Test
    public void realNameCheckSendsMyDetailsWithTheSchoolPicked() throws Exception {
        // The loaded info has a school but an empty departmentId, which is why the first save is
        // refused with the choose-department toast.
        server.answer("/superURest/user/getUserInfo", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"name\":\"张三\",\"phone\":\"13800000000\","
                + "\"collegeId\":\"u1\",\"collegeName\":\"青年大学\",\"departmentId\":\"\",\"majorId\":\"\"}}");
        AuthActivity screen = Robolectric.buildActivity(AuthActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_realname);
        TestSupport.idleUntil(() -> "张三".equals(name.getText().toString()));
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择院系", ShadowToast.getTextOfLatestToast());

        // The new school replaces the loaded "u1" on screen and in the request sent later.
        choose(screen, R.id.ll_university, picked("u2", "星火学院"));
        assertEquals("星火学院", ((TextView) screen.findViewById(R.id.tv_university)).getText().toString());
        choose(screen, R.id.ll_yuanxi, picked("d3", "机械系"));
        screen.findViewById(R.id.btn_save).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = new JSONObject(server.last("/superURest/user/updateUserInfo").body);
        assertEquals("张三", sent.getString("name"));
        assertEquals("u2", sent.getString("collegeId"));
        // The department id is sent under "department", not "departmentId" as in the loaded info.
        assertEquals("d3", sent.getString("department"));
        assertEquals("完善资料成功", ShadowToast.getTextOfLatestToast());
        // The app's cached user now carries the new school id.
        assertEquals("u2", App.app.getUser_2().getCollegeId());
    }
}
