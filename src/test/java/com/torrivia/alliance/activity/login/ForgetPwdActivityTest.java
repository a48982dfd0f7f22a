/*
 * Covers password recovery across two screens: the first checks the phone and SMS code with the
 * server and starts the reset screen, and the reset screen sends the new password with the phone,
 * the code and the checkCode that the check returned. The intent between them is replayed into a
 * fresh reset activity, so the test also proves that the values survive the handoff. The second
 * test shows that mismatched passwords are caught locally.
 */
package com.torrivia.alliance.activity.login;

import android.content.Intent;
import android.widget.EditText;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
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

    @Test
    public void forgottenPasswordIsResetWithTheCheckedCode() throws Exception {
        // The checkCode "c7" in this reply must come back in the changePassword body.
        server.answer("/v1/user/code/check", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"checkCode\":\"c7\"}}");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_forget_phone_num)).setText("13700137000");
        ((EditText) forget.findViewById(R.id.et_forget_very_code)).setText("2468");
        // TestSupport.tap is used on the buttons in place of performClick.
        TestSupport.tap(forget.findViewById(R.id.btn_forget_next));
        // Waiting on peek leaves the intent queued for getNextStartedActivity below.
        TestSupport.idleUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);

        // Replays the started intent, so the reset screen sees exactly what the first screen
        // passed.
        Intent toReset = shadowOf(forget).getNextStartedActivity();
        PwdResetActivity reset = Robolectric.buildActivity(PwdResetActivity.class, toReset).setup().get();
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.et_new_pwd_confirm)).setText("newpass1");
        TestSupport.tap(reset.findViewById(R.id.btn_reset_pwd));
        TestSupport.idleUntil(() -> reset.isFinishing());

        // All four values arrive together: phone and code from the first screen, checkCode from
        // the check reply, and the password from the reset screen.
        JSONObject sent = new JSONObject(server.last("/v1/user/changePassword").body);
        assertEquals("13700137000", sent.getString("phone"));
        assertEquals("2468", sent.getString("verificationCode"));
        assertEquals("c7", sent.getString("checkCode"));
        assertEquals("newpass1", sent.getString("password"));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetRefusesPasswordsThatDiffer() {
        // No intent is given, since a mismatch is refused before anything is sent.
        PwdResetActivity reset = Robolectric.buildActivity(PwdResetActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.et_new_pwd_confirm)).setText("newpass2");
        TestSupport.tap(reset.findViewById(R.id.btn_reset_pwd));
        // A mismatch stops at a toast, keeps the screen open and leaves changePassword
        // unrequested.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        assertNull(server.last("/v1/user/changePassword"));
    }
}
