/*
 * Opens the messages tab of MainActivity, optionally as a stored user. Tests check the list's
 * pinned system row, and where the contacts and find-users entries lead for a user of type "0",
 * for no user, and for a user of type "2". setUp resets preferences before each test.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.news.ContactsActivity;
import com.torrivia.alliance.activity.news.NotificationListActivity;
import com.torrivia.alliance.activity.news.SearchRecommandActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torrivia.alliance.activity.main.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
    }

    /**
     * Child 2 of the tab group is the messages tab, and a null user leaves no one signed in;
     * idling the main looper runs what the tab switch posted.
     */
    private void openMessagesTab(String user) {
        if (user != null) {
            SharePreferenceUtils.getInstance().putUserString(user);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Needs the started intent to name its class; if nothing was started, reading its component
     * fails with a NullPointerException.
     */
    private String clicked(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void conversationListPinsSystemMessagesWhichOpenTheNotifications() throws Exception {
        openMessagesTab("{\"userId\":\"7\",\"userType\":\"0\",\"accessToken\":\"tok\",\"nickName\":\"小明\"}");
        ListView list = main.findViewById(R.id.rc_list);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        // Exactly one visible text is drawn in row 0.
        assertEquals("[系统消息]", row(list, 0));
        // A null view is passed, so the list's click handling must rely on the position alone.
        list.performItemClick(null, 0, 0);
        assertEquals(NotificationListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsAndFindUsersOpenForAVerifiedUser() {
        openMessagesTab("{\"userId\":\"7\",\"userType\":\"0\",\"accessToken\":\"tok\"}");
        assertEquals(ContactsActivity.class.getName(), clicked(R.id.ll_constant_list));
        assertEquals(SearchRecommandActivity.class.getName(), clicked(R.id.ll_constant_search));
    }

    @Test
    public void contactsAskToSignInOrToVerifyFirst() {
        openMessagesTab(null);
        assertEquals(LoginActivity.class.getName(), clicked(R.id.ll_constant_list));
        // In the same activity, once a user of type "2" is stored, the same entry leads to
        // identity verification instead.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\",\"userType\":\"2\",\"accessToken\":\"tok\"}");
        assertEquals(IdentityAuthenticationActivity.class.getName(), clicked(R.id.ll_constant_list));
    }
}
