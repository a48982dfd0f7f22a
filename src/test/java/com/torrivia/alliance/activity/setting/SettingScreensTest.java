/*
 * Exercises the feedback and change-password screens against a local BackendServer. Each test
 * starts from reset preferences and a stored signed-in user whose userId is "7". A test types into
 * fields, clicks submit, waits for a toast or for the screen to finish, then parses the JSON body
 * the server last received at an endpoint. The refusal test also shows that local field checks
 * stop a request before it ever reaches the server.
 */
package com.torrivia.alliance.activity.setting;

import android.widget.EditText;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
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

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // The stored user JSON supplies the userId "7" that the feedback test expects to find in
        // the request body.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\",\"phone\":\"13800000000\"}");
        // A fresh server per test, stopped in tearDown, keeps recorded requests and registered
        // answers from leaking into the next test.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackSendsWhatWasTypedAndClearsTheField() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = screen.findViewById(R.id.et_feedback);
        text.setText("签到页面打不开");
        screen.findViewById(R.id.btn_submit).performClick();
        // The success toast marks the reply as handled; reading server.last before it appears
        // could find no request yet.
        TestSupport.idleUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONObject(server.last("/superURest/feedBack/send").body);
        assertEquals("签到页面打不开", sent.getString("information"));
        assertEquals("7", sent.getString("userId"));
        // The field is expected to be empty only after the server accepted the feedback.
        assertEquals("", text.getText().toString());
    }

    @Test
    public void passwordChangeSendsOldAndNewPassword() throws Exception {
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText("old123");
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("new456");
        ((EditText) screen.findViewById(R.id.et_repeat)).setText("new456");
        screen.findViewById(R.id.btn_save).performClick();
        // On success the screen finishes, so finishing is the signal to wait for before reading
        // the request body.
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = new JSONObject(server.last("/superURest/user/updatePassword").body);
        assertEquals("old123", sent.getString("password"));
        assertEquals("new456", sent.getString("newPassword"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeChecksTheFieldsAndShowsTheServersRefusal() throws Exception {
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // With every field empty, the checks run in a fixed order: old password, then new
        // password, then whether the repeat matches. Each click reports only the first check that
        // fails.
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText("old123");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("new456");
        ((EditText) screen.findViewById(R.id.et_repeat)).setText("new457");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        // None of the three rejected clicks may have produced a request.
        assertTrue(server.requests().isEmpty());

        // The reply carries a non-success code with a message. The screen is expected to show that
        // message as a toast and stay open.
        server.answer("/superURest/user/updatePassword", "{\"code\":\"1001\",\"message\":\"旧密码错误\",\"data\":{}}");
        ((EditText) screen.findViewById(R.id.et_repeat)).setText("new456");
        screen.findViewById(R.id.btn_save).performClick();
        TestSupport.idleUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change must not close the screen, so the user can correct the old password.
        assertTrue(!screen.isFinishing());
    }
}
