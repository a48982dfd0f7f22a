/*
 * Exercises sign-in against a local server. Password and SMS-code login store the returned user
 * and close the screen; a failing reply shows the server's message and stores nothing; local
 * checks refuse bad input before any request. On another screen, a reply with a specific error
 * code clears the stored user and opens login. A fresh LoginActivity is built in setUp after the
 * server starts, so each test types into a new form.
 */
package com.torrivia.alliance.activity.login;

import android.widget.EditText;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.login.school.MyCollegeActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;
    /**
     * Built per test in setUp; type() fills its fields.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // Built only after the server starts, so any request the screen makes at creation already
        // has a server to reach.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() throws Exception {
        // The data object becomes the stored user, as the checks on userId, accessToken and status
        // show.
        server.answer("/v1/user/login/pwd", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"userId\":\"42\","
                + "\"userType\":\"1\",\"accessToken\":\"tok\",\"nickName\":\"小明\",\"status\":2}}");
        type(R.id.et_login_phone_num, "13800138000");
        type(R.id.et_login_password, "secret1");
        TestSupport.tap(login.findViewById(R.id.btn_login));
        // isFinishing is the sign that login went through.
        TestSupport.idleUntil(() -> login.isFinishing());

        JSONObject sent = new JSONObject(server.last("/v1/user/login/pwd").body);
        assertEquals("13800138000", sent.getString("phone"));
        assertEquals("secret1", sent.getString("password"));
        assertEquals("42", SharePreferenceUtils.getInstance().getUser().getUserId());
        assertEquals("tok", SharePreferenceUtils.getInstance().getUser().getAccessToken());
        assertEquals(2, SharePreferenceUtils.getInstance().getUser().getStatus());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // A failing reply carries its message in the message field.
        server.answer("/v1/user/login/pwd", "{\"code\":\"-1\",\"message\":\"密码错误\",\"data\":\"\"}");
        type(R.id.et_login_phone_num, "13800138000");
        type(R.id.et_login_password, "wrong1");
        TestSupport.tap(login.findViewById(R.id.btn_login));
        // The toast shows the server's message, the screen stays open and no user is stored.
        TestSupport.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(SharePreferenceUtils.getInstance().getUser());
    }

    @Test
    public void badPhoneOrEmptyFieldIsRefusedBeforeAnyRequest() {
        // Phone format is checked before the password: "12345" fails first.
        type(R.id.et_login_phone_num, "12345");
        TestSupport.tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A valid number with an empty password gets the password message; neither attempt reaches
        // the server.
        type(R.id.et_login_phone_num, "13800138000");
        TestSupport.tap(login.findViewById(R.id.btn_login));
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void smsCodeLoginSendsTheCodeAndStoresTheUser() throws Exception {
        server.answer("/v1/user/login/code", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"userId\":\"7\",\"userType\":\"2\"}}");
        // Switches the form to code login before typing, so the code field and the get-code button
        // are in use.
        login.findViewById(R.id.tv_login_another_type).performClick();
        type(R.id.et_login_phone_num, "13800138000");
        // Asks for the code; no reply is registered for getCode, and the test only waits for the
        // request to go out.
        login.findViewById(R.id.tv_get_very_code).performClick();
        // Waiting here makes sure the code request came before the login request.
        TestSupport.idleUntil(() -> server.last("/v1/user/login/getCode") != null);
        type(R.id.et_login_very_code, "1234");
        TestSupport.tap(login.findViewById(R.id.btn_login));
        TestSupport.idleUntil(() -> login.isFinishing());
        // The typed code travels as verificationCode.
        assertEquals("1234", new JSONObject(server.last("/v1/user/login/code").body).getString("verificationCode"));
        assertEquals("7", SharePreferenceUtils.getInstance().getUser().getUserId());
    }

    @Test
    public void signedOutCodeClearsTheUserAndOpensLogin() throws Exception {
        // Stores a user with token "old", so the request header can be checked against it.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"42\",\"accessToken\":\"old\"}");
        // The college list answers with the error code that is expected to sign the user out.
        server.answer("/v1/user/univ/list", "{\"code\":\"-1001001\",\"message\":\"\",\"data\":\"\"}");
        MyCollegeActivity screen = Robolectric.buildActivity(MyCollegeActivity.class).setup().get();
        TestSupport.idleUntil(() -> server.last("/v1/user/univ/list") != null
                && shadowOf(screen).peekNextStartedActivity() != null);
        // The stored token goes out in the Accesstoken header; the headers map each name to a list
        // of values, hence get(0).
        assertEquals("old", server.last("/v1/user/univ/list").headers.get("Accesstoken").get(0));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After that error reply, the stored user is gone.
        assertNull(SharePreferenceUtils.getInstance().getUser());
    }
}
