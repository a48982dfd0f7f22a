/*
 * Drives the camp workbench screen under Robolectric. It opens the screen with a camp id and name,
 * then checks the name and the eight tool cells in the grid. It then clicks each cell and reads
 * the started activity from the shadow's queue, confirming which screen opens and that the camp id
 * travels with it. Setup resets preferences and signs in through the Camps helper before each
 * test.
 */
package com.torrivia.alliance.activity.energy.workbench;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.energy.Camps;
import com.torrivia.alliance.activity.energy.CaptainVoteActivity;
import com.torrivia.alliance.activity.energy.statistics.ApplicationPropsActivity;
import com.torrivia.alliance.activity.energy.statistics.DataCheckActivity;
import com.torrivia.alliance.activity.energy.statistics.MarketUploadFinishActivity;
import com.torrivia.alliance.activity.energy.statistics.StatisticsPropsActivity;
import com.torrivia.alliance.activity.energy.vote.ConfirmationCaptainActivity;
import com.torrivia.alliance.activity.energy.vote.MemberScoringActivity;
import com.torrivia.alliance.activity.rank.RankListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkBenchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        Camps.signIn("0");
    }

    @Test
    public void workbenchListsTheCampToolsAndOpensEachForTheCamp() {
        // The camp id and name arrive as extras, as the camp list would pass them, and are
        // expected to be forwarded to each tool.
        Intent fromCamp = new Intent().putExtra("campListId", "c1").putExtra("campaignName", "春季营");
        WorkBenchActivity bench = Robolectric.buildActivity(WorkBenchActivity.class, fromCamp).setup().get();
        assertEquals("春季营", ((TextView) bench.findViewById(R.id.tv_work_bench_camp)).getText().toString());
        GridView tools = bench.findViewById(R.id.gv_work_bench);
        // Order matters: index i here is the screen that cell i must open, so the count check and
        // the click loop both follow the grid's order.
        Class<?>[] opens = {CaptainVoteActivity.class, ConfirmationCaptainActivity.class, MemberScoringActivity.class,
                ApplicationPropsActivity.class, StatisticsPropsActivity.class, MarketUploadFinishActivity.class,
                DataCheckActivity.class, RankListActivity.class};
        assertEquals(opens.length, tools.getAdapter().getCount());
        assertTrue(Camps.row(tools, 0).startsWith("队长投票|"));
        assertTrue(Camps.row(tools, 7).startsWith("营销排行榜|"));
        // getNextStartedActivity removes the intent it returns, so each pass reads only the intent
        // started by its own click.
        for (int i = 0; i < opens.length; i++) {
            Camps.click(tools, i);
            Intent next = shadowOf(bench).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            assertEquals("c1", next.getStringExtra("campListId"));
        }
        // The loop checks only the id, so the name is checked once more with a fresh click on cell
        // 0.
        Camps.click(tools, 0);
        assertEquals("春季营", shadowOf(bench).getNextStartedActivity().getStringExtra("campaignName"));
    }
}
