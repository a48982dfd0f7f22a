/*
 * Tests the settings screen and three screens reached from it, with no server. Each settings row
 * starts one screen, which is read back in click order; logout asks for confirmation, then clears
 * the stored user and finishes with RESULT_OK. It also checks that the push switch flips on each
 * click, that About shows the version and the introduction, and that the identity page shows the
 * tutor-application title.
 */
package com.torrivia.alliance.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.address.AddressListActivity;
import com.torrivia.alliance.activity.login.ForgetPwdActivity;
import com.torrivia.alliance.activity.user.identity.TutorIdentityActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ch.ielse.view.SwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the screens it opens: push switch, about, the tutor-application page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // A student user with status 2, for which settings shows the tutor-application row.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"status\":2}");
    }

    /**
     * Clicks a row and names the screen it started, adding "+pwd" when the intent carries the
     * new-password extra, so one string checks both the target and that flag.
     */
    private String opened(Activity screen, int row) {
        screen.findViewById(row).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent().getClassName() + (next.hasExtra("user_insert_new_pwd") ? "+pwd" : "");
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLogOutClearsTheUser() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(Shown.text(screen).contains("导师申请"));
        assertEquals(TutorIdentityActivity.class.getName(), opened(screen, R.id.ll_authentication));
        // Changing the password opens the forgot-password screen, told apart only by the extra.
        assertEquals(ForgetPwdActivity.class.getName() + "+pwd", opened(screen, R.id.lin_update_pwd));
        assertEquals(MessageSendActivity.class.getName(), opened(screen, R.id.lin_news_send));
        assertEquals(AddressListActivity.class.getName(), opened(screen, R.id.lin_address));
        assertEquals(AboutActivity.class.getName(), opened(screen, R.id.lin_aboutus));

        // Logout opens a dialog, and only its positive button clears the user.
        screen.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertNull(SharePreferenceUtils.getInstance().getUser());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * The switch's checked state is read through its accessibility node info.
     */
    private static boolean on(SwitchView view) {
        return view.createAccessibilityNodeInfo().isChecked();
    }

    @Test
    public void pushSwitchTurnsOnAndOff() {
        MessageSendActivity screen = Robolectric.buildActivity(MessageSendActivity.class).setup().get();
        SwitchView push = screen.findViewById(R.id.msg_send_switch);
        // With fresh preferences push starts off, and each click flips it.
        assertFalse(on(push));
        push.performClick();
        assertTrue(on(push));
        push.performClick();
        assertFalse(on(push));
    }

    @Test
    public void aboutShowsTheVersionAndTheIntroduction() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line is expected to start with this prefix, including the space before the
        // number.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本号：V "));
        assertTrue(Shown.text(about).contains("青年自我创造与实践成长终身协作伙伴"));
        IdentityTurnActivity turn = Robolectric.buildActivity(IdentityTurnActivity.class).setup().get();
        assertTrue(Shown.text(turn).contains("导师申请"));
    }
}
