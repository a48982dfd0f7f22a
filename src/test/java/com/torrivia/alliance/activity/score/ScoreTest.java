/*
 * Checks that the score screen shows, for each of its two tabs, the balance and the statement
 * entries the server sends. setUp clears preferences, signs in and starts the local backend; both
 * tab answers are registered before the activity is built. Tab contents live in fragments held by
 * a FragmentPagerAdapter, so each tab's views are reached through getItem, and the second tab only
 * loads once it is chosen in the grid above the pager.
 */
package com.torrivia.alliance.activity.score;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static com.torrivia.alliance.ListRows.ok;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // ListRows.signIn runs before the server starts, so the user is in place when the first
        // request is built.
        ListRows.signIn("0");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountShowsTheBalanceAndStatementOfEachTab() throws Exception {
        server.answer("/v1/user/scoreStatement/list", ok("{\"balance\":\"120\",\"statement\":\"成长分说明\","
                + "\"energyStatementList\":[{\"statementName\":\"签到\",\"creationDate\":\"05-01\",\"flag\":\"0\",\"currency\":\"5\"}]}"));
        server.answer("/v1/user/creditStatement/list", ok("{\"balance\":\"30\",\"useLines\":\"70\",\"combination\":\"100\","
                + "\"statement\":\"\",\"energyStatementList\":[{\"statementName\":\"兑换\",\"flag\":\"1\",\"currency\":\"20\"}]}"));
        // cut_page 0 opens the screen on the first tab.
        ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class, new Intent().putExtra("cut_page", 0)).setup().get();
        ViewPager pager = screen.findViewById(R.id.score_vp);
        // getItem returns the fragment the pager shows for index 0, so its view holds the list
        // that gets the first answer.
        View first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListView list = first.findViewById(R.id.score_lv);
        TestSupport.idleUntil(() -> ListRows.count(list) == 1);
        assertEquals("120", ((TextView) first.findViewById(R.id.tv_balance_num)).getText().toString());
        assertEquals("分", ((TextView) first.findViewById(R.id.tv_balance_unit)).getText().toString());
        // flag "0" shows the amount with a plus sign, so currency 5 reads " + 5".
        assertEquals(" + 5", ListRows.text(list, 0, R.id.tv_score_num));
        assertEquals("签到", ListRows.text(list, 0, R.id.tv_score_name));

        ((GridView) screen.findViewById(R.id.score_hlv)).performItemClick(null, 1, 1);
        View credit = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        ListView creditList = credit.findViewById(R.id.score_lv);
        TestSupport.idleUntil(() -> ListRows.count(creditList) == 1);
        // The credit tab shows useLines as the used amount and puts combination, not balance, in
        // the balance field.
        assertEquals("70", ((TextView) credit.findViewById(R.id.tv_already_used)).getText().toString());
        assertEquals("100", ((TextView) credit.findViewById(R.id.tv_balance_num)).getText().toString());
        // flag "1" shows the amount with a minus sign, so currency 20 reads " - 20".
        assertEquals(" - 20", ListRows.text(creditList, 0, R.id.tv_score_num));
    }
}
