/*
 * Robolectric tests of the profile screens, each run against a BackendServer that setUp starts
 * after fresh preferences and tearDown stops. Each test queues JSON answers by request path and
 * builds the activity. It then waits until expected text appears, and checks both what is shown
 * and the request bodies the server recorded. The user stored in preferences before the build
 * decides which case opens: a signed-in student viewing someone else, nobody signed in, or a tutor
 * on their own page. Each answer is queued before the build or click that requests it.
 */
package com.torrivia.alliance.activity.user;

import android.content.Intent;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile pages: another user's (NewUserInfoActivity) and my own (UserInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Made new in setUp for each test; tests read recorded requests back from it with last(path).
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
     * Queues a success envelope with code "1" for path; data is pasted in raw, so it must itself
     * be valid JSON.
     */
    private void ok(String path, String data) throws Exception {
        server.answer(path, "{\"code\":\"1\",\"message\":\"\",\"data\":" + data + "}");
    }

    @Test
    public void anotherStudentsProfileShowsDetailsImpressionsCampsActivitiesAndFollows() throws Exception {
        // A signed-in student (userType 0) viewing someone else; the second test covers the same
        // screen with nobody stored.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
        ok("/v1/user/type/get", "{\"userType\":\"0\"}");
        ok("/v1/user/details/info", "{\"nickName\":\"阿强\",\"univOrCompanyName\":\"北方大学\",\"introduction\":\"爱跑步\","
                + "\"deptName\":\"计算机学院\",\"majorName\":\"软件工程\",\"sex\":\"0\",\"isAttention\":\"0\","
                + "\"dsInavImpressList\":[{\"impressType2\":\"靠谱\",\"impressCount\":\"3\"}]}");
        ok("/v1/user/join/camp", "{\"campSalesList\":[{\"campName\":\"暑期创业营\",\"campListId\":\"c1\"}]}");
        ok("/v1/activity/activity/activity/list", "{\"activityList\":[{\"activityName\":\"迎新晚会\"}]}");
        // userId 9 is the viewed profile: it must come back as selectUserId in the details
        // request, as sourcesId when following and as targetId in the chat link.
        Intent intent = new Intent().putExtra("userId", "9");
        NewUserInfoActivity screen = Robolectric.buildActivity(NewUserInfoActivity.class, intent).setup().get();
        // Waits on text from two separate answers, the activity list and the impression list
        // inside the details, before reading the screen.
        TestSupport.idleUntil(() -> Shown.text(screen).contains("迎新晚会") && Shown.text(screen).contains("靠谱"));

        String shown = Shown.text(screen);
        // 加关注 (follow) is the label expected when the details carry isAttention 0.
        for (String part : new String[]{"阿强", "北方大学", "爱跑步", "计算机学院", "软件工程", "暑期创业营", "加关注"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        JSONObject asked = new JSONObject(server.last("/v1/user/details/info").body);
        assertEquals("9", asked.getString("selectUserId"));
        // The stored and the answered userType are both 0 here, so this check does not tell which
        // one feeds selectUserType.
        assertEquals("0", asked.getString("selectUserType"));

        // No answer is queued for attention/save; the test only needs the request recorded and the
        // label turned to 已关注 (following).
        screen.findViewById(R.id.ll_add_attention).performClick();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("已关注"));
        assertEquals("9", new JSONObject(server.last("/v1/ds/inav/attention/save").body).getString("sourcesId"));

        screen.findViewById(R.id.ll_send_message).performClick();
        // The chat is opened by a data URI, not a component, so the check is on targetId in its
        // string.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("targetId=9"));
    }

    @Test
    public void anotherUsersProfileWithNobodySignedInAsksForASignInBeforeAChat() throws Exception {
        // No putUserString call precedes this test, so the message button has to lead to
        // LoginActivity instead of a chat.
        ok("/v1/user/type/get", "{\"userType\":\"0\"}");
        ok("/v1/user/details/info", "{\"nickName\":\"阿强\",\"isAttention\":\"0\"}");
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("userId", "9")).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("阿强"));
        TestSupport.tap(screen.findViewById(R.id.ll_send_message));
        assertEquals(com.torrivia.alliance.activity.login.LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTutorProfileOpensTheEditorWithMyDetailsAndSwitchesIdentity() throws Exception {
        // No Intent extra is passed below, so the screen shows the stored tutor (userType 1); the
        // switch label 切换为学生 (switch to student) is expected.
        SharePreferenceUtils.getInstance().putUserString(
                "{\"userId\":\"1\",\"userType\":\"1\",\"accessToken\":\"t\",\"isShowButton\":\"1\"}");
        ok("/v1/user/details/info", "{\"nickName\":\"李老师\",\"tutorType\":\"2\",\"jobs\":\"产品总监\","
                + "\"area\":\"杭州\",\"birthday\":\"1980-05-06\",\"introduction\":\"十年经验\",\"selfphotoPath\":\"p.png\"}");
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("产品总监"));
        assertTrue(Shown.text(screen).contains("杭州"));
        assertTrue(Shown.text(screen).contains("切换为学生"));

        // The editor gets the loaded details as extras, the birthday under birth_day and the
        // introduction under remarks.
        screen.findViewById(R.id.title_right).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1980-05-06", edit.getStringExtra("birth_day"));
        assertEquals("十年经验", edit.getStringExtra("remarks"));

        // Queued only now, because the camps are expected only once the profile has switched to
        // student; the change request itself has no queued answer.
        ok("/v1/user/join/camp", "{\"campSalesList\":[{\"campName\":\"暑期创业营\",\"campListId\":\"c1\"}]}");
        screen.findViewById(R.id.ll_return_tutor_or_student).performClick();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("切换为导师") && Shown.text(screen).contains("暑期创业营"));
        assertTrue(server.last("/v1/student/tutor/change") != null);
        // The switch also rewrites the stored user's type to 0 and flips the label to 切换为导师
        // (switch to tutor).
        assertEquals("0", SharePreferenceUtils.getInstance().getUser().getUserType());
    }
}
