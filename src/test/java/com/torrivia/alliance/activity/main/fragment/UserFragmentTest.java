/*
 * Drives the main screen's tab at index 3 under Robolectric against a local backend that answers
 * by request path. It checks what the profile card shows and which screen each entry starts, with
 * which extras. setUp clears preferences, starts the server and registers a default
 * personal-center reply. openMeTab optionally stores a signed-in user, builds MainActivity, clicks
 * the tab and idles the main looper, so it must run before any lookup on main. Tests that wait on
 * network replies poll with TestSupport.idleUntil, and tearDown stops the server after each test.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.activity.main.GuideBean;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.partake.PartakeOrCollectActivity;
import com.torrivia.alliance.activity.report.ReportListActivity;
import com.torrivia.alliance.activity.score.ScoreActivity;
import com.torrivia.alliance.activity.tutor.ChooseTutorInTheLawActivity;
import com.torrivia.alliance.activity.tutor.TutorFoundListActivity;
import com.torrivia.alliance.activity.user.MainUserFragment;
import com.torrivia.alliance.activity.user.MyGrowUpReportActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.activity.user.SettingActivity;
import com.torrivia.alliance.activity.wish.WishListActivity;
import com.torrivia.alliance.bean.TitleBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.activity.main.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    /**
     * Signed-in user record written into preferences. Later assertions rely on two of its values:
     * userId 7 must appear in request bodies and in the tutor_id extra, and userType "0" must come
     * back as the user_type extra.
     */
    private static final String STUDENT = "{\"userId\":\"7\",\"userType\":\"0\",\"accessToken\":\"tok\",\"status\":2,\"nickName\":\"小明\",\"univOrCompanyId\":\"u1\",\"univOrCompanyName\":\"北方大学\"}";
    private BackendServer server;
    /**
     * Assigned only by openMeTab, and every helper and assertion reads views through it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clears stored data before each test, so a user stored by an earlier test cannot make a
        // signed-out test open signed in.
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // Default success reply, whose code is "1". The card tests look for its credit 80, energy
        // 15 and growth 42. Tests that need a different reply register the same path again before
        // opening the tab.
        server.answer("/v1/user/personal/center/info", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"nickName\":\"小明\","
                + "\"univOrCompanyName\":\"北方大学\",\"deptName\":\"计算机学院\",\"userType\":\"0\",\"status\":2,"
                + "\"creditOrFocus\":\"80\",\"energyOrFans\":\"15\",\"growthOrTrend\":\"42\",\"headPortrait\":\"\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openMeTab(String user) {
        // With null nothing is written, so the tab opens as whatever the preferences already hold:
        // signed out after setUp, or still signed in if an earlier call stored a user.
        if (user != null) {
            SharePreferenceUtils.getInstance().putUserString(user);
        }
        // The tab is picked by position: child index 3 of rg_main_tab, clicked right after setup.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        // Runs the work the click posted, so the tab's views exist before tests look them up.
        // Server replies can still arrive later, which is why tests also use idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so successive clicks each read
        // their own intent. It is null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void profileCardShowsTheServersNameSchoolAndCoins() throws Exception {
        openMeTab(STUDENT);
        // Waits for the server's credit value 80, because the personal-center reply arrives
        // asynchronously and reading the card earlier would race it.
        TestSupport.idleUntil(() -> "80".contentEquals(((TextView) main.findViewById(R.id.tv_user_credit_or_attention_num)).getText()));
        // The assertions expect texts to give every text on the card in layout order, each wrapped
        // in brackets.
        String card = texts(main.findViewById(R.id.os_user_desc));
        // The department is expected in its own view, prefixed with " - ".
        assertTrue(card, card.contains("[小明][北方大学][ - 计算机学院]"));
        assertTrue(card, card.contains("[80][信用币][15][能量币][42][成长分]"));
        // The request body is JSON, and its userId must come from the stored user, not from the
        // server reply.
        assertEquals("7", new org.json.JSONObject(server.last("/v1/user/personal/center/info").body).getString("userId"));
    }

    @Test
    public void signedOutUserSeesTheSignInPromptWhichOpensSignIn() {
        openMeTab(null);
        // A signed-out tab shows only the sign-in panel, checked both ways with isShown.
        assertTrue(main.findViewById(R.id.ll_user_no_login).isShown());
        assertFalse(main.findViewById(R.id.ll_user_login).isShown());
        // Tapping the same ll_user_info that opens NewUserInfoActivity for a signed-in user must
        // open LoginActivity here.
        Intent login = click(R.id.ll_user_info);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void myActivitiesAndCollectionsOpenTheirLists() {
        openMeTab(STUDENT);
        Intent partake = click(R.id.ll_partake);
        assertEquals(PartakeOrCollectActivity.class.getName(), partake.getComponent().getClassName());
        // partake_collect tells one list screen which list to show: "0" for activities taken part
        // in, "1" for collections.
        assertEquals("0", partake.getStringExtra("partake_collect"));
        Intent collect = click(R.id.ll_collect);
        assertEquals("1", collect.getStringExtra("partake_collect"));
        // getIntExtra falls back to -1, so a 0 here proves the collect intent carries cut_page
        // explicitly.
        assertEquals(0, collect.getIntExtra("cut_page", -1));
    }

    @Test
    public void coinsOpenTheScoreOnTheirOwnPage() {
        openMeTab(STUDENT);
        Intent score = click(R.id.ll_coin_3);
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        // Tile ll_coin_3 must open ScoreActivity already on page index 2.
        assertEquals(2, score.getIntExtra("cut_page", -1));
    }

    @Test
    public void eachCoinTileOpensTheScoreTabOfItsWord() throws Exception {
        openMeTab(STUDENT);
        TestSupport.idleUntil(() -> "80".contentEquals(((TextView) main.findViewById(R.id.tv_user_credit_or_attention_num)).getText()));
        // Ties each label to a tab title rather than a fixed index. The test taps the parent of
        // the view showing the word, builds ScoreActivity from the started intent, and checks that
        // the tab-strip item at the pager's current index has that name.
        for (String word : new String[]{"信用币", "能量币", "成长分"}) {
            TestSupport.tap((View) Shown.find(main.findViewById(R.id.os_user_desc), word).getParent());
            ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            int tab = ((ViewPager) score.findViewById(R.id.score_vp)).getCurrentItem();
            assertEquals(word, ((TitleBean) ((AdapterView<?>) score.findViewById(R.id.score_hlv)).getAdapter().getItem(tab)).getActivityTypeName());
        }
    }

    @Test
    public void olderUserTabOpensWithTheUsersInfo() throws Exception {
        // This older endpoint signals success with code "0000", while the personal-center endpoint
        // uses "1".
        server.answer("/superURest/user/getUserInfoBasic", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"nickname\":\"小明\","
                + "\"coin\":\"12\",\"level\":\"3\",\"introduce\":\"爱读书\",\"collegeId\":\"u1\",\"collegeName\":\"北方大学\"}}");
        openMeTab(STUDENT);
        // The guide with showUser set is put on main before the fragment is added, so the fragment
        // sees it when it starts.
        main.guide = new GuideBean();
        main.guide.setShowUser(true);
        MainUserFragment older = new MainUserFragment();
        // commitNow attaches the fragment synchronously, so getView on the next line is not null.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, older).commitNow();
        View tab = older.getView();
        TestSupport.idleUntil(() -> "小明".contentEquals(((TextView) tab.findViewById(R.id.tv_nickname)).getText()));
        assertEquals("12", ((TextView) tab.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("爱读书", ((TextView) tab.findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("北方大学", ((TextView) tab.findViewById(R.id.tv_university)).getText().toString());
        // The basic-info request must carry the stored userId 7.
        assertEquals("7", new org.json.JSONObject(server.last("/superURest/user/getUserInfoBasic").body).getString("userId"));
    }

    @Test
    public void wishesOpenTheWishList() {
        openMeTab(STUDENT);
        assertEquals(WishListActivity.class.getName(), click(R.id.ll_wish).getComponent().getClassName());
    }

    @Test
    public void reportsOpenMyReportsAndTheGrowthReport() {
        openMeTab(STUDENT);
        assertEquals(ReportListActivity.class.getName(), click(R.id.ll_report).getComponent().getClassName());
        assertEquals(MyGrowUpReportActivity.class.getName(), click(R.id.ll_group_report).getComponent().getClassName());
    }

    @Test
    public void accountOpensMyOwnProfile() {
        openMeTab(STUDENT);
        Intent account = click(R.id.ll_user_info);
        assertEquals(NewUserInfoActivity.class.getName(), account.getComponent().getClassName());
        // Opening one's own profile passes an empty userId extra, while the chat test expects a
        // real id when opening another user's profile.
        assertEquals("", account.getStringExtra("userId"));
    }

    @Test
    public void settingsOpenForASignedInUser() {
        openMeTab(STUDENT);
        // Taps the view labelled 设置 inside the settings icon's parent, not the icon itself.
        TestSupport.tap(Shown.find((View) main.findViewById(R.id.iv_user_setting).getParent(), "设置"));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void shareOpensTheShareSheetWhoseWechatEntryReportsNoWechat() {
        openMeTab(STUDENT);
        main.findViewById(R.id.ll_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.rl_wechat).performClick();
        // The WeChat entry is expected to close the sheet and then show the toast about a missing
        // or outdated WeChat client.
        assertFalse(sheet.isShowing());
        assertEquals("您没有安装微信客户端或者客户端版本过低，请下载安装最新版本微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unverifiedUserIsSentToIdentityCheck() throws Exception {
        // An unverified user is userType "2" with status 3, both in the reply and in the stored
        // record.
        server.answer("/v1/user/personal/center/info", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"nickName\":\"小明\",\"userType\":\"2\",\"status\":3}}");
        openMeTab("{\"userId\":\"7\",\"userType\":\"2\",\"accessToken\":\"tok\",\"status\":3}");
        TestSupport.idleUntil(() -> "小明".contentEquals(((TextView) main.findViewById(R.id.tv_user_name)).getText()));
        // For this user the wish entry must lead to identity verification instead of
        // WishListActivity.
        Intent next = click(R.id.ll_wish);
        assertEquals(IdentityAuthenticationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myPostsAndLawHelpOpenForASignedInUser() {
        openMeTab(STUDENT);
        Intent posts = click(R.id.ll_found);
        assertEquals(TutorFoundListActivity.class.getName(), posts.getComponent().getClassName());
        // tutor_id carries the signed-in user's own id (7), and user_type carries their type "0".
        assertEquals("7", posts.getStringExtra("tutor_id"));
        assertEquals("0", posts.getStringExtra("user_type"));
        Intent law = click(R.id.ll_law_help);
        assertEquals(ChooseTutorInTheLawActivity.class.getName(), law.getComponent().getClassName());
        // The legal-help entry fixes tutor_type at "2".
        assertEquals("2", law.getStringExtra("tutor_type"));
    }

    @Test
    public void signingInFromTheMeTabShowsTheProfile() throws Exception {
        openMeTab(null);
        Intent login = click(R.id.ll_user_info);
        // The user is stored before the login result is delivered, so the tab finds a user when it
        // handles RESULT_OK, as a real sign-in would leave it.
        SharePreferenceUtils.getInstance().putUserString(STUDENT);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        // Waits for both the logged-in panel to show and the personal-center reply to land, since
        // the result handling alone does not guarantee the second.
        TestSupport.idleUntil(() -> main.findViewById(R.id.ll_user_login).isShown()
                && "80".contentEquals(((TextView) main.findViewById(R.id.tv_user_credit_or_attention_num)).getText()));
        assertFalse(main.findViewById(R.id.ll_user_no_login).isShown());
        assertEquals("小明", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void serverMessagesAreShownAndAnExpiredSessionSignsOut() throws Exception {
        server.answer("/v1/user/personal/center/info", "{\"code\":\"-1\",\"message\":\"服务器繁忙\",\"data\":\"\"}");
        openMeTab(STUDENT);
        // A failure code with a message must surface that message as a toast.
        TestSupport.idleUntil(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));

        // Code -1001001 is expected to end the session. openMeTab(null) rebuilds the activity with
        // STUDENT still stored from the first call, so the request is still sent.
        server.answer("/v1/user/personal/center/info", "{\"code\":\"-1001001\",\"message\":\"\",\"data\":\"\"}");
        openMeTab(null);
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored user must be cleared as well as LoginActivity started.
        assertEquals(null, SharePreferenceUtils.getInstance().getUser());
    }
}
