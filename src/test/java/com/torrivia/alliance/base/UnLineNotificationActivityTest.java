/*
 * A Robolectric test of the signed-in-elsewhere flow. Messaging connects to RongIM, and the
 * conversation store then reports a sign-in on another device. The test expects
 * UnLineNotificationActivity to be started and the token to be dropped. The notice then ignores
 * Back and leads to LoginActivity.
 */
package com.torrivia.alliance.base;

import android.content.Intent;
import android.view.KeyEvent;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.news.Messaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.ConversationStore;
import io.rong.imkit.RongIM;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signed in on another device: the Application's connection listener opens the notice, whose only
 * way out is signing in again.
 */
@RunWith(RobolectricTestRunner.class)
public class UnLineNotificationActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        Messaging.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signingInElsewhereOpensTheNoticeWhichLeadsOnlyToLogin() throws Exception {
        Messaging.connect();
        // A token being present marks the connection as made; the null check after the event
        // contrasts with it.
        TestSupport.idleUntil(() -> RongIM.getCurrentToken() != null);
        ConversationStore.get().signedInElsewhere();
        // The notice is started from the application context, so it is looked up on the
        // application's shadow, not on an activity.
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnLineNotificationActivity.class.getName(), notice.getComponent().getClassName());
        assertNull(RongIM.getCurrentToken());

        UnLineNotificationActivity screen = Robolectric.buildActivity(UnLineNotificationActivity.class, notice).setup().get();
        // Both the down and the up of Back are sent, yet the screen does not finish: Back is
        // swallowed here.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        // The confirm button is the way out, and it opens LoginActivity.
        screen.findViewById(R.id.tv_offline_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
