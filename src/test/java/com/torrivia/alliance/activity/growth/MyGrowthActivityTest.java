/*
 * Loads the growth screen for user 7 against a local BackendServer that answers two requests:
 * getRaise with score items and charts, and getApply with the month's activities. The test checks
 * the laid-out list, the scores grid and the month row, then the month sent in the getApply body.
 * It then steps to the previous month and checks that the request carries that month and that,
 * with no activities, the v_line view is hidden.
 */
package com.torrivia.alliance.activity.growth;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyGrowthActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void growthShowsMyScoresAndTheActivitiesOfEachMonth() throws Exception {
        // One chart body is reused for three chart fields; the interest chart is given under its
        // own detail key instead.
        String chart = "{\"maxPoint\":5,\"actionChartDetialDtos\":[{\"title\":\"执行\",\"points\":3},{\"title\":\"沟通\",\"points\":4},{\"title\":\"协作\",\"points\":2}]}";
        server.answer("/superURest/rest/pullulate/getRaise", "{\"code\":\"0000\",\"message\":\"\",\"data\":{"
                + "\"applyScoreDtos\":[{\"appraiseName\":\"领导力\",\"appraiseScore\":\"85\"},{\"appraiseName\":\"执行力\",\"appraiseScore\":\"90\"}],"
                + "\"actionChartDto\":" + chart + ",\"professionChartDto\":" + chart + ","
                + "\"interestChartDto\":{\"interestChartDetailDtos\":[{\"title\":\"体育\",\"points\":2}]},"
                + "\"specialtyChartDto\":" + chart + "}}");
        server.answer("/superURest/rest/pullulate/getApply", "{\"code\":\"0000\",\"message\":\"\",\"data\":"
                + "[{\"activityName\":\"春季运动会\",\"createDate\":\"2030-04-01\"}]}");
        MyGrowthActivity screen = Robolectric.buildActivity(MyGrowthActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.act_my_growth_list);
        // The adapter exists only after the data arrives, so the wait checks for null first; here
        // the list holds one row more than the data, two rows for one activity.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        GridView scores = screen.findViewById(R.id.act_my_growth_grid);
        // On the laid-out screen the list has a height, every score shows and the months read in a row.
        assertTrue(list.getHeight() > 0 && screen.findViewById(R.id.v_line).getHeight() > 0);
        // Two score items give two grid cells.
        assertEquals(2, scores.getChildCount());
        View prev = screen.findViewById(R.id.act_my_growth_prev_month_tv), current = screen.findViewById(R.id.act_my_growth_current_month_tv),
                next = screen.findViewById(R.id.act_my_growth_next_month_tv);
        // Equal tops and rising left edges mean the three month labels sit on one line in order.
        assertTrue(prev.getTop() == next.getTop() && prev.getLeft() < current.getLeft() && current.getLeft() < next.getLeft());
        assertEquals("85", ((TextView) scores.getAdapter().getView(0, null, scores).findViewById(R.id.tv_raise_score)).getText().toString());
        // Row 1, not row 0, holds the returned activity.
        View activity = list.getAdapter().getView(1, null, list);
        assertEquals("春季运动会", ((TextView) activity.findViewById(R.id.tv_growth_name)).getText().toString());

        Calendar month = Calendar.getInstance();
        // The request month is expected to be today's date with the day set to 28, a day every
        // month has, so stepping back a month below cannot roll over.
        month.set(Calendar.DAY_OF_MONTH, 28);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(month.getTime()),
                new JSONObject(server.last("/superURest/rest/pullulate/getApply").body).getString("month"));
        // The next answer is empty, so the previous month shows no activities.
        server.answer("/superURest/rest/pullulate/getApply", "{\"code\":\"0000\",\"message\":\"\",\"data\":[]}");
        screen.findViewById(R.id.act_my_growth_prev_month_tv).performClick();
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        month.add(Calendar.MONTH, -1);
        // Only year and month are compared after stepping back one month.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(month.getTime()),
                new JSONObject(server.last("/superURest/rest/pullulate/getApply").body).getString("month").substring(0, 7));
        // With no activities the line is made invisible rather than gone.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.v_line).getVisibility());
    }
}
