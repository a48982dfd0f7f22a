/*
 * Drives the discover tab of MainActivity against a local BackendServer. Each test resets
 * preferences, starts the server, may store a signed-in user, opens the tab, and then reads the
 * feed list or the activity the tab starts. The feed test answers the followed and hot feed
 * addresses with one post each and checks that each pager page draws its own post. The
 * write-a-post tests check which screen or toast a tap leads to for a verified user, a signed-out
 * user and a user of type "2".
 */
package com.torrivia.alliance.activity.main.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.found.EditFoundActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.activity.main.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so answers never carry over between tests.
     */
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

    /**
     * Builds a feed reply holding exactly one post; the sender id is "u" plus the post id, so
     * post("2", …) sends sysFrontUserId "u2", and every other field is fixed.
     */
    private static String post(String id, String nickName, String content) {
        return "{\"code\":\"1\",\"message\":\"\",\"data\":{\"dsInavDynamicPVOList\":[{\"id\":\"" + id + "\",\"sysFrontUserId\":\"u" + id
                + "\",\"nickName\":\"" + nickName + "\",\"sendContent\":\"" + content + "\",\"univName\":\"北方大学\","
                + "\"sendTime\":\"2024-05-01\",\"thumbNum\":\"3\",\"commentNum\":\"2\",\"type\":\"0\",\"yesOrNO\":\"1\","
                + "\"yesOrNO2\":\"0\",\"sendImages1\":\"\",\"sendImages2\":\"\",\"sendImages3\":\"\",\"sendImages4\":\"\"}]}}";
    }

    /**
     * Child 1 of the tab group is the discover tab; idling the main looper afterwards runs the
     * work the click posted before the caller looks at the pager.
     */
    private MainActivity openFoundTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns null while the current page's fragment has no view yet, which is why every wait
     * below checks for null before counting rows.
     */
    private static ListView shownList(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.found_viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.lv_found);
    }

    @Test
    public void feedTabsShowFollowedAndHotPosts() throws Exception {
        // The user is stored before MainActivity is built, so the tab starts out signed in as a
        // user of type "0" with status 2.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"tok\",\"status\":2}");
        server.answer("/v1/dynamic/dynamic/focusDynamic/list", post("1", "小红", "今天去了图书馆"));
        server.answer("/v1/dynamic/dynamic/hotDynamic/list", post("2", "小刚", "篮球赛赢了"));
        MainActivity main = openFoundTab();
        TestSupport.idleUntil(() -> shownList(main) != null && shownList(main).getAdapter().getCount() == 1);
        String followed = row(shownList(main), 0);
        assertTrue(followed, followed.contains("[小红]") && followed.contains("[今天去了图书馆]"));

        // Tapping the hot header must move the pager to page 1; the wait also checks the page
        // index, so the one-row list of page 0 is never taken for the hot list.
        main.findViewById(R.id.ll_hot).performClick();
        TestSupport.idleUntil(() -> ((ViewPager) main.findViewById(R.id.found_viewpager)).getCurrentItem() == 1
                && shownList(main) != null && shownList(main).getAdapter().getCount() == 1);
        String hot = row(shownList(main), 0);
        assertTrue(hot, hot.contains("[小刚]") && hot.contains("[篮球赛赢了]"));
    }

    @Test
    public void writeAPostOpensTheEditorForAVerifiedUser() {
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"tok\",\"status\":2}");
        MainActivity main = openFoundTab();
        main.findViewById(R.id.ll_send_found).performClick();
        // getNextStartedActivity takes the intent off the queue it returns it from.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditFoundActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void writeAPostAsksToSignInOrToVerifyFirst() {
        MainActivity main = openFoundTab();
        main.findViewById(R.id.ll_send_found).performClick();
        // With no user stored, the tap leads to sign-in.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A user of type "2" with status 2 must get the toast and start nothing; assertNull means
        // something here because the sign-in intent above was already taken off the queue.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"2\",\"accessToken\":\"tok\",\"status\":2}");
        main.findViewById(R.id.ll_send_found).performClick();
        assertEquals("只有身份认证成功的用户才能发表动态呦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
