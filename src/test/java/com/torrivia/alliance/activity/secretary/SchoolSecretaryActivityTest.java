/*
 * Drives the school secretary hub screen under Robolectric. It checks that the month header starts
 * at the current month and that the next-month arrow moves it forward by exactly one month. It
 * then checks that four buttons each start one specific screen.
 */
package com.torrivia.alliance.activity.secretary;

import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.knowledge.KnowledgeActivity;
import com.torrivia.alliance.activity.missions.MissionsActivity;
import com.torrivia.alliance.activity.notice.NoticeActivity;
import com.torrivia.alliance.activity.remind.RemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolSecretaryActivityTest {

    @Test
    public void hubTurnsTheCalendarMonthAndOpensNoticesTasksRemindersAndKnowledge() throws Exception {
        // Preferences are reset so that no state from an earlier test reaches the hub as it
        // starts.
        TestSupport.freshPreferences();
        SchoolSecretaryActivity hub = Robolectric.buildActivity(SchoolSecretaryActivity.class).setup().get();
        Calendar month = Calendar.getInstance(Locale.CHINA);
        // The expected header uses the same "yyyy-MM" pattern and locale the hub is checked
        // against. In December, one tap should show January of the next year, because Calendar.add
        // carries the month over into the year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        TextView current = hub.findViewById(R.id.tv_cur_month);
        assertEquals(format.format(month.getTime()), current.getText().toString());
        TestSupport.tap(hub.findViewById(R.id.iv_next_month));
        month.add(Calendar.MONTH, 1);
        assertEquals(format.format(month.getTime()), current.getText().toString());

        // buttons and screens are parallel arrays: a click on buttons[i] must start screens[i], so
        // the two must stay in the same order.
        int[] buttons = {R.id.tv_bulletin, R.id.tv_task, R.id.tv_warn, R.id.tv_repository};
        Class<?>[] screens = {NoticeActivity.class, MissionsActivity.class, RemindActivity.class, KnowledgeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the screen started by its own click.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
