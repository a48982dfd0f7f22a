/*
 * Robolectric tests of the share sheet on the user tab inside MainActivity. setUp stores a
 * signed-in user, answers the personal-center request and adds UserFragment to fl_main_content. It
 * then waits until that request is recorded and the latest dialog has closed, so the share button
 * can be clicked. Each test opens the sheet, taps a target and checks the toast. The WeChat test
 * also reads the share text from the WXAPIFactory log.
 */
package com.torrivia.alliance.activity.wxapi;

import android.app.Dialog;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.main.fragment.UserFragment;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The share sheet, opened from the Me tab's share button.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private BackendServer server;
    /**
     * Shared by both tests and built fresh in setUp.
     */
    private MainActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\",\"nickName\":\"小明\"}");
        server.answer("/v1/user/personal/center/info", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"userId\":\"1\","
                + "\"userType\":\"0\",\"accessToken\":\"t\",\"nickName\":\"小明\"}}");
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist and its load starts before the
        // wait below.
        screen.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new UserFragment()).commitNow();
        // The tab loads the user's details behind a loading dialog first.
        TestSupport.idleUntil(() -> server.last("/v1/user/personal/center/info") != null
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The click must show a new dialog, which then is the latest one; returning it lets each test
     * find the targets inside it.
     */
    private Dialog openSheet() throws Exception {
        screen.findViewById(R.id.ll_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void wechatShareCarriesTheLinkAndSaysWechatIsMissing() throws Exception {
        Dialog sheet = openSheet();
        sheet.findViewById(R.id.rl_wechatcomment).performClick();
        // The sheet closes as soon as a target is tapped.
        assertFalse(sheet.isShowing());
        assertEquals("您没有安装微信客户端或者客户端版本过低，请下载安装最新版本微信客户端", ShadowToast.getTextOfLatestToast());
        // The first WXAPIFactory log entry holds what was handed over: the user id, a line built
        // from nickName, and a link ending in sysFrontUserId=1.
        String sent = ShadowLog.getLogsForTag("WXAPIFactory").get(0).msg;
        assertTrue(sent, sent.contains("1 我是小明绘自传,我们都在绘自传 http://share.portal.example/appshare/common?sysFrontUserId=1"));
    }

    @Test
    public void weiboShareReportsThatWeiboCannotBeReached() throws Exception {
        openSheet().findViewById(R.id.rl_sina).performClick();
        // String.valueOf guards the wait, since Robolectric gives null while no toast has been
        // shown yet.
        TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("onAuthorizeException"));
    }
}
