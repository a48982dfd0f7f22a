/*
 * Exercises the reminder screens and their alarm receiver under Robolectric against a local
 * BackendServer. It covers listing reminders for the stored user, opening one for editing, and
 * adding reminders that the server assigns ids to and that then get alarms. It also covers
 * deleting in delete mode, refusing an incomplete form, and posting or clearing the due-reminder
 * notification. Lists refresh through activity results the test delivers by hand, and alarms and
 * notifications are read through Robolectric's shadows of the system services.
 */
package com.torrivia.alliance.activity.remind;

import android.app.AlarmManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // This userId is later checked in the list request body.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void remindersListShowsTheRemindersAndOpensOne() throws Exception {
        // Two reminders, so the second row, with id r2, can be told apart from the first.
        server.answer("/superURest/remind/getReminds", "{\"code\":\"0000\",\"message\":\"\",\"data\":["
                + "{\"id\":\"r1\",\"remindTime\":\"2030.01.02 08:00\",\"title\":\"交作业\"},"
                + "{\"id\":\"r2\",\"remindTime\":\"2030.01.03 09:00\",\"title\":\"社团例会\"}]}");
        RemindActivity screen = Robolectric.buildActivity(RemindActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("7", new JSONObject(server.last("/superURest/remind/getReminds").body).getString("userId"));
        // Idling the main looper lays out the rows, so getChildAt returns real row views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View row = list.getChildAt(1);
        assertEquals("社团例会", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Tapping the row's layout opens the editor for a result, carrying the row's id as
        // remindId.
        TestSupport.tap(row.findViewById(R.id.layout));
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("r2", open.getStringExtra("remindId"));

        // The editor fetches the reminder by that remindId when it opens and fills its content
        // field from details.
        server.answer("/superURest/remind/getRemind", "{\"code\":\"0000\",\"message\":\"\",\"data\":"
                + "{\"title\":\"社团例会\",\"remindTime\":\"2030.01.03 09:00\",\"details\":\"带签到表\",\"remindLevel\":2}}");
        EditReminderActivity detail = Robolectric.buildActivity(EditReminderActivity.class, open).setup().get();
        EditText content = detail.findViewById(R.id.act_create_reminder_content);
        TestSupport.idleUntil(() -> "带签到表".equals(content.getText().toString()));
        assertEquals("r2", new JSONObject(server.last("/superURest/remind/getRemind").body).getString("id"));
    }

    @Test
    public void newReminderIsSentAndItsAlarmSet() throws Exception {
        server.answer("/superURest/remind/getReminds", "{\"code\":\"0000\",\"message\":\"\",\"data\":[]}");
        RemindActivity list = Robolectric.buildActivity(RemindActivity.class).setup().get();
        // The right text button opens the editor for a result as a new reminder.
        TestSupport.tap(list.findViewById(R.id.tv_right_btn));
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(EditReminderActivity.class.getName(), add.getComponent().getClassName());
        // The id in this reply, not anything typed, is what the alarm later carries.
        server.answer("/superURest/remind/addRemind", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"id\":\"r9\"}}");
        EditReminderActivity screen = Robolectric.buildActivity(EditReminderActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.act_create_reminder_title)).setText("考试");
        ((EditText) screen.findViewById(R.id.act_create_reminder_content)).setText("带准考证");
        ((TextView) screen.findViewById(R.id.act_create_reminder_date)).setText("2099.06.01 08:30");
        // This level radio makes the request carry remindLevel 2.
        screen.findViewById(R.id.act_create_reminder_radio_h).performClick();
        screen.findViewById(R.id.act_create_reminder_btn).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        JSONObject sent = new JSONObject(server.last("/superURest/remind/addRemind").body);
        assertEquals("考试", sent.getString("title"));
        assertEquals("带准考证", sent.getString("details"));
        assertEquals("2099.06.01 08:30", sent.getString("remindTime"));
        assertEquals("2", sent.getString("remindLevel"));
        // The editor finishes with RESULT_OK, which the list takes as its cue to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Back on the list, the saved reminder is listed.
        server.answer("/superURest/remind/getReminds", "{\"code\":\"0000\",\"message\":\"\",\"data\":["
                + "{\"id\":\"r9\",\"remindTime\":\"2099.06.01 08:30\",\"title\":\"考试\"}]}");
        // Feeding RESULT_OK back with no data makes the list fetch again. The reply was swapped
        // first, so the reload sees the new reminder.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        ListView rows = list.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("考试", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.title)).getText().toString());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The next alarm's PendingIntent wraps an Intent whose remindId is r9, the server-assigned
        // id.
        assertEquals("r9", shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("remindId"));

        // A second reminder sets its own alarm, carrying its own id, beside the first one's.
        server.answer("/superURest/remind/addRemind", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"id\":\"r10\"}}");
        // Reuses the same add Intent; no level radio is clicked this time.
        EditReminderActivity second = Robolectric.buildActivity(EditReminderActivity.class, add).setup().get();
        ((EditText) second.findViewById(R.id.act_create_reminder_title)).setText("面试");
        ((EditText) second.findViewById(R.id.act_create_reminder_content)).setText("带简历");
        ((TextView) second.findViewById(R.id.act_create_reminder_date)).setText("2099.06.02 09:00");
        TestSupport.tap(second.findViewById(R.id.act_create_reminder_btn));
        TestSupport.idleUntil(second::isFinishing);
        // Each scheduled alarm's saved Intent yields one id; two entries mean the second alarm did
        // not replace the first.
        List<String> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            ids.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("remindId"));
        }
        // Sorting is by string, so r10 comes before r9 because the character 1 sorts below 9.
        Collections.sort(ids);
        assertEquals(Arrays.asList("r10", "r9"), ids);
    }

    @Test
    public void deleteModeLetsAReminderBeSwipedAndDeleted() throws Exception {
        server.answer("/superURest/remind/getReminds", "{\"code\":\"0000\",\"message\":\"\",\"data\":["
                + "{\"id\":\"r1\",\"remindTime\":\"2030.01.02 08:00\",\"title\":\"交作业\"},"
                + "{\"id\":\"r2\",\"remindTime\":\"2030.01.03 09:00\",\"title\":\"社团例会\"}]}");
        // The message in this reply is what the toast shows after the delete.
        server.answer("/superURest/remind/deleteRemind", "{\"code\":\"0000\",\"message\":\"删除成功\",\"data\":{\"state\":true}}");
        RemindActivity screen = Robolectric.buildActivity(RemindActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Outside delete mode, a left swipe leaves the row closed.
        TestSupport.swipeLeft(list.getChildAt(0).findViewById(R.id.swipe));
        assertEquals(SwipeLayout.Status.Close, ((SwipeLayout) list.getChildAt(0).findViewById(R.id.swipe)).getOpenStatus());

        // The right icon turns on delete mode. The swipe then opens the row's menu, and tapping
        // the menu brings up the confirm dialog.
        TestSupport.tap(screen.findViewById(R.id.iv_right_btn));
        TestSupport.swipeLeft(list.getChildAt(0).findViewById(R.id.swipe));
        TestSupport.tap(list.getChildAt(0).findViewById(R.id.ll_menu));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        // The first row's id is sent under the key reminds, and the list drops to one row.
        assertEquals("r1", new JSONObject(server.last("/superURest/remind/deleteRemind").body).getString("reminds"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newReminderNeedsTitleAndContent() {
        // Built with no Intent and no replies registered.
        EditReminderActivity screen = Robolectric.buildActivity(EditReminderActivity.class).setup().get();
        screen.findViewById(R.id.act_create_reminder_btn).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // Validation happens before any request, so the server has recorded none.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aDueReminderPostsItsNotification() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With remindInsert true, the receiver posts a notification tagged with the remindId and
        // id 0, carrying the reminder ticker text.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("remindId", "r9").putExtra("remindInsert", true));
        android.app.Notification posted = shadowOf(notifications).getNotification("r9", 0);
        assertEquals("您有一条提醒未处理，请立刻去处理哦", posted.tickerText.toString());
        // With remindInsert false for the same remindId, the receiver cancels it, so the lookup by
        // tag and id returns null.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("remindId", "r9").putExtra("remindInsert", false));
        assertEquals(null, shadowOf(notifications).getNotification("r9", 0));
    }
}
