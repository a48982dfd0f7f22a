/*
 * Follows the app's start. The splash screen, after two seconds of main-looper time, finishes and
 * starts either the guide pager or the main screen, depending on whether a "versionName"
 * preference is already stored. The first-run test walks the four-page guide to its start button.
 * Another test checks the main tab bar is shown. The last serves tab data from a BackendServer,
 * clicks through all four tabs, and reads visible text through a forced layout.
 */
package com.torrivia.alliance.activity.splash;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.LinearLayout;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.main.Screens;
import com.torrivia.alliance.activity.main.TabData;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Resetting preferences removes versionName, so the splash treats every test as a first
        // run unless the test stores a version itself.
        TestSupport.freshPreferences();
    }

    /**
     * Builds the splash, runs two seconds of main-looper time, asserts the splash finished, and
     * returns the intent it started. Callers pass that intent on to the next activity.
     */
    private Intent leaveSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the looper for two seconds runs the posted tasks due by then. If the splash delay
        // ever grows past two seconds, the isFinishing assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideWhoseStartButtonLeadsToMain() {
        Intent next = leaveSplash();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        // The first run stores versionName "1.0"; later-run tests store that same value themselves
        // to skip the guide.
        assertEquals("1.0", SharePreferenceUtils.getInstance().getStr("versionName"));

        ChannelActivity guide = Robolectric.buildActivity(ChannelActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_pager);
        LinearLayout dots = guide.findViewById(R.id.ll_group_point);
        // Four guide pages are expected, each with one indicator dot, and the first dot starts
        // selected.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        pager.setCurrentItem(3);
        // The page-change callback that moves the selected dot is run only when the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(3).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        // ViewPager keeps the neighbouring pages as children, and each holds an rl_start view, but
        // only the last page's is visible. The loop keeps the visible one; if none is visible,
        // startButton stays null and the click below throws.
        View startButton = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.rl_start);
            if (button.getVisibility() == View.VISIBLE) {
                startButton = button;
            }
        }
        // performClick returns true only when a click listener is attached, so this also proves
        // the button is wired.
        assertTrue(startButton.performClick());
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // A stored version of "1.0" makes the splash skip the guide.
        SharePreferenceUtils.getInstance().putString("versionName", "1.0");
        Intent next = leaveSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.rg_main_tab).isShown());
    }

    @Test
    public void mainShowsEachTabWithDataFromTheServer() throws Exception {
        BackendServer server = TestSupport.startServer();
        try {
            // TabData registers the replies for every tab's request before the main screen starts
            // asking for them.
            TabData.answer(server);
            SharePreferenceUtils.getInstance().putString("versionName", "1.0");
            SharePreferenceUtils.getInstance().putUserString(TabData.SIGNED_IN);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, leaveSplash()).setup().get();
            ViewGroup tabs = main.findViewById(R.id.rg_main_tab);

            // Tab 0 is selected at start. Each wait below holds until the newly selected tab shows
            // a text that came from the server.
            TestSupport.idleUntil(() -> shown(main, R.id.main_dream_lv).contains("[读书会]"));
            tabs.getChildAt(1).performClick();
            TestSupport.idleUntil(() -> shown(main, R.id.found_viewpager).contains("[篮球赛赢了]"));
            // Switching tabs must hide the previous tab's view, not just cover it.
            assertFalse(main.findViewById(R.id.main_dream_lv).isShown());
            tabs.getChildAt(2).performClick();
            TestSupport.idleUntil(() -> shown(main, R.id.rc_list).contains("[系统消息]"));
            tabs.getChildAt(3).performClick();
            TestSupport.idleUntil(() -> shown(main, R.id.os_user_desc).contains("[80][信用币]"));
            assertTrue(((RadioButton) tabs.getChildAt(3)).isChecked());
            assertFalse(main.findViewById(R.id.found_viewpager).isShown());
        } finally {
            server.stop();
        }
    }

    /** What the view shows once laid out, or "" while it is not on screen. */
    private static String shown(MainActivity main, int id) {
        View view = main.findViewById(id);
        // Hidden views yield "", so a wait on a tab's text stays false until that tab is actually
        // on screen.
        if (view == null || !view.isShown()) {
            return "";
        }
        // Measuring and laying out the whole window at 480 by 800 pixels gives lists and pagers a
        // size, so they create their child rows before the text is read.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return Screens.texts(view);
    }
}
