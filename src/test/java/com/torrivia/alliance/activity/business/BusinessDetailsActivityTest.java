/*
 * Drives the organiser detail screen against a local backend that answers fixed JSON per path,
 * then checks what the screen renders and what it posts. Each test registers its answers before
 * starting the screen, because the detail and activity-list requests go out as soon as it opens.
 * The screen is started with the organiser id under "eventId" and the kind under "companyType".
 * The first test walks one session through loading, opening an activity, following and the share
 * dialog. The second follows the share dialog into the WeChat entry and reads what was logged for
 * it.
 */
package com.torrivia.alliance.activity.business;

import android.content.Intent;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import standin.BackendServer;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An organiser's page: what it is, its activities, following it, sharing it. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDetailsActivityTest {
    /**
     * Started signed in before each test and stopped after it, so each test gets its own answers
     * and its own request log.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = signedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void companyPageShowsItsActivitiesFollowsAndShares() throws Exception {
        server.answer("/superURest/sponsor/detail", ok("{\"sponsorId\":\"sp1\",\"sponsorName\":\"星火科技有限公司\",\"shortName\":\"星火科技\","
                + "\"fansCnt\":\"20\",\"isFans\":\"0\",\"description\":\"做教育软件\",\"provinceName\":\"浙江\",\"cityName\":\"杭州\","
                + "\"areaName\":\"西湖区\",\"sponsorAddress\":\"文三路1号\",\"authSources\":\"营业执照\",\"authType\":\"03500002\"}"));
        server.answer("/superURest/home/getActivitiesByCompany", ok("[{\"activityId\":\"p5\",\"activityName\":\"暑期实习\",\"sort\":\"5\","
                + "\"validityBegin\":\"7.1\",\"validityEnd\":\"8.31\",\"collectNum\":\"2\",\"countApply\":\"6\"}]"));
        server.answer("/superURest/sponsor/follow", ok("\"1\""));
        BusinessDetailsActivity screen = start(BusinessDetailsActivity.class,
                new Intent().putExtra("eventId", "sp1").putExtra("companyType", "1"));
        TestSupport.idleUntil(() -> text(screen, R.id.company).equals("星火科技"));
        // The detail request carries the "companyType" extra as its "type", here "1".
        assertEquals("1", sent(server, "/superURest/sponsor/detail").getString("type"));
        // The location ends with province, city, district and street joined with no separators;
        // endsWith allows for whatever label comes before them.
        assertTrue(text(screen, R.id.location).endsWith("浙江杭州西湖区文三路1号"));
        assertEquals("企业简介", text(screen, R.id.company_profile_title));
        assertEquals("企业名称", text(screen, R.id.company_name_title));
        assertEquals("报名加入", text(screen, R.id.btn_join));
        ListView events = screen.findViewById(R.id.events);
        // Only one activity is returned, yet the list waits for two rows. The click below finds
        // the activity at position 1, so position 0 is an extra row.
        TestSupport.idleUntil(() -> events.getAdapter().getCount() == 2);
        assertEquals("sp1", sent(server, "/superURest/home/getActivitiesByCompany").getString("organizerId"));
        // No view is passed; position 1 alone is enough for the screen to open the camp screen for
        // "p5".
        events.performItemClick(null, 1, 1);
        Intent camp = shadowOf(screen).getNextStartedActivity();
        assertEquals(PracticeCampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("p5", camp.getStringExtra("eventId"));

        screen.findViewById(R.id.follow_btn).performClick();
        // The follow answer "1" is what switches the button to its unfollow label, so waiting on
        // the text proves the reply was handled and not just sent.
        TestSupport.idleUntil(() -> text(screen, R.id.follow_btn).equals("取消关注"));
        assertEquals("sp1", sent(server, "/superURest/sponsor/follow").getString("id"));

        // The right title button opens the share dialog, and its cancel button must dismiss it.
        screen.findViewById(R.id.iv_right_btn).performClick();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.btn_cancel).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void aSharedCompanyPageCarriesTheCompanysName() throws Exception {
        server.answer("/superURest/sponsor/detail", ok("{\"sponsorId\":\"sp1\",\"sponsorName\":\"星火科技有限公司\",\"shortName\":\"星火科技\"}"));
        server.answer("/superURest/home/getActivitiesByCompany", ok("[]"));
        BusinessDetailsActivity screen = start(BusinessDetailsActivity.class,
                new Intent().putExtra("eventId", "sp1").putExtra("companyType", "1"));
        TestSupport.idleUntil(() -> text(screen, R.id.company).equals("星火科技"));
        TestSupport.tap(screen.findViewById(R.id.iv_right_btn));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_wechat));
        // The WeChat share is observed through log lines under the "WXAPIFactory" tag. The latest
        // line is used, and with no lines get(-1) throws.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("WXAPIFactory");
        String shared = sent.get(sent.size() - 1).msg;
        // The message holds the full registered name rather than the short name, and a link that
        // ends in the organiser id.
        assertTrue(shared, shared.contains(" 0 星火科技有限公司 http://share.example/superUpor/share/sponsorShare/sp1.html"));
    }
}
