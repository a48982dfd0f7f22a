/*
 * Walks the app's screens end to end under Robolectric. It starts a BackendServer over stubs/data,
 * points NoHttp.SERVER_PROPERTY at it and launches SplashActivity. Each step follows the intent
 * the current screen started, or clicks a visible rl_start control when none was started, then
 * builds the next activity and prints its visible texts. It stops after five steps or when nothing
 * leads on, and on MainActivity every tab is clicked and printed.
 */
package com.torrivia.alliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.activity.main.MainActivity;
import com.yanzhenjie.nohttp.NoHttp;
import com.torrivia.alliance.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: starts the stand-in server with the sample data in stubs/data, launches the
 * app from its launcher under Robolectric against it, goes on as a user would from each screen,
 * and prints what each screen shows. Run it with
 * mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        TestSupport.freshPreferences();
        BackendServer server = new BackendServer(0, new java.io.File("stubs/data")).start();
        System.setProperty(NoHttp.SERVER_PROPERTY, server.address());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        // Runs up to two seconds of delayed main-thread work from the splash screen, so that the
        // screen can start the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At most five screen changes, so a screen that keeps leading on cannot loop forever.
        for (int step = 0; step < 5; step++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                // Nothing started by itself: press the first visible "start" control a user would.
                View button = findShown(screen.getWindow().getDecorView(), R.id.rl_start);
                if (button == null) {
                    break;
                }
                button.performClick();
                next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    break;
                }
            }
            // Builds the started screen from the intent's class name and hands it the intent
            // itself, so its extras reach the new activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next).setup().get();
            // A screen with a vp_pager is moved to page index 3, and the looper is idled so that
            // page's posted work runs before printing.
            if (screen.findViewById(R.id.vp_pager) != null) {
                ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_pager)).setCurrentItem(3);
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(screen);
            if (screen instanceof MainActivity) {
                printTabs((MainActivity) screen);
            }
        }
        server.stop();
    }

    /** Goes through the main screen's tabs and prints each once its data has come. */
    private static void printTabs(MainActivity main) throws InterruptedException {
        ViewGroup tabs = main.findViewById(R.id.rg_main_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Clicks the children of rg_main_tab in child order.
            tabs.getChildAt(i).performClick();
            // Idles for three seconds in 50ms steps: sleeping gives replies on other threads time
            // to arrive, and idle runs the main-thread callbacks they post.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = main.getWindow().getDecorView();
            // Measures and lays out the window at a fixed 480 by 800, so lists create their rows
            // before the texts are collected.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            System.out.print("[tab " + ((TextView) tabs.getChildAt(i)).getText() + "]");
            print(main);
        }
    }

    /**
     * Depth-first search in child order for the first shown view with id; a matching view that is
     * hidden is passed over, and its children are still searched.
     */
    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * One line per screen: the class's simple name, then each shown text in tree order.
     */
    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown also checks the ancestors, so a hidden view drops out together with its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A view's text wins; only an empty text falls back to the hint, which is marked with
            // a trailing "...".
            if (text != null && text.length() > 0) {
                texts.append(" [").append(text).append(']');
            } else if (hint != null && hint.length() > 0) {
                texts.append(" [").append(hint).append("...]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
