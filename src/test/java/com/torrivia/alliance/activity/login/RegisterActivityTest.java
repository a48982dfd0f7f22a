/*
 * Tests two-step registration. The first screen takes the phone, code and password, asks the
 * server to check the code, and passes a RegisterInfoBean holding the returned checkCode to the
 * finish screen. The finish screen adds nickname and sex and posts the full registration; on
 * success the new user is stored and identity authentication opens. The other tests cover local
 * validation and the agreement screen's bundled text.
 */
package com.torrivia.alliance.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.bean.RegisterInfoBean;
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

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerChecksTheCodeThenCreatesTheUser() throws Exception {
        // Replies for both steps; "ck9" must reappear in the register body, and userId "55" in the
        // stored user.
        server.answer("/v1/user/code/check", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"checkCode\":\"ck9\"}}");
        server.answer("/v1/user/register", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"userId\":\"55\",\"accessToken\":\"t\"}}");
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(first, R.id.et_register_phone_num, "13900139000");
        type(first, R.id.et_register_very_code, "6666");
        type(first, R.id.et_register_pwd, "abc123");
        TestSupport.tap(first.findViewById(R.id.btn_register_next));
        TestSupport.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        // The code check sends the typed code.
        assertEquals("6666", new JSONObject(server.last("/v1/user/code/check").body).getString("verificationCode"));

        Intent toFinish = shadowOf(first).getNextStartedActivity();
        // The serializable extra carries what step one gathered, including the checkCode from the
        // reply.
        RegisterInfoBean info = (RegisterInfoBean) toFinish.getSerializableExtra("register_info");
        assertEquals("ck9", info.getCheckCode());
        // Built from the started intent, so step two sees exactly what step one passed.
        RegisterFinishActivity second = Robolectric.buildActivity(RegisterFinishActivity.class, toFinish).setup().get();
        type(second, R.id.et_register_user_nickname, "小红");
        // Choosing female is sent as sex "1".
        TestSupport.tap(second.findViewById(R.id.rb_sex_female));
        TestSupport.tap(second.findViewById(R.id.btn_register_finish));
        TestSupport.idleUntil(() -> second.isFinishing());

        // The register body merges step one's phone and password, carried in the bean, with step
        // two's nickname and sex.
        JSONObject sent = new JSONObject(server.last("/v1/user/register").body);
        assertEquals("13900139000", sent.getString("phone"));
        assertEquals("abc123", sent.getString("password"));
        assertEquals("小红", sent.getString("nickName"));
        assertEquals("ck9", sent.getString("checkCode"));
        assertEquals("1", sent.getString("sex"));
        // The userId from the reply is stored, and identity authentication opens next.
        assertEquals("55", SharePreferenceUtils.getInstance().getUser().getUserId());
        assertEquals(IdentityAuthenticationActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRefusesAShortPasswordAndAnEmptyNickname() throws Exception {
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(first, R.id.et_register_phone_num, "13900139000");
        type(first, R.id.et_register_very_code, "6666");
        // "abc" is three characters, below the six-character minimum the message states.
        type(first, R.id.et_register_pwd, "abc");
        TestSupport.tap(first.findViewById(R.id.btn_register_next));
        assertEquals("密码长度6-25位", ShadowToast.getTextOfLatestToast());

        // An empty bean is enough to reach the nickname check.
        Intent intent = new Intent().putExtra("register_info", new RegisterInfoBean());
        RegisterFinishActivity second = Robolectric.buildActivity(RegisterFinishActivity.class, intent).setup().get();
        TestSupport.tap(second.findViewById(R.id.btn_register_finish));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a request.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void agreementShowsTheBundledText() {
        RegistrationAgreementActivity screen = Robolectric.buildActivity(RegistrationAgreementActivity.class).setup().get();
        TextView text = screen.findViewById(R.id.tv_registration);
        // The text comes with the app and is shown on creation; only its opening heading is
        // matched.
        assertTrue(text.getText().toString().startsWith("青年联盟用户注册协议"));
    }
}
