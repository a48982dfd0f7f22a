/*
 * Covers the task list, task form, task detail and the hand-off to the reminder editor under
 * Robolectric, with a local backend answering by path. setUp signs in user 7 and registers a
 * two-task page reply. openList builds the list screen and waits until both rows are loaded and
 * laid out. Each test follows a started intent by building the target activity from it, then
 * checks the request bodies the server recorded and the result the screen set.
 */
package com.torrivia.alliance.activity.missions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.remind.EditReminderActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MissionScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // Only a userId is stored, since nothing here asserts on other user fields.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\"}");
        server = TestSupport.startServer();
        // Each task has an id (m1, m2) and a jobId (j1, j2). The tests expect jobId to reach the
        // form and detail requests, and id to reach the submitted form.
        server.answer("/superURest/job/page", "{\"code\":\"0000\",\"message\":\"\",\"data\":["
                + "{\"id\":\"m1\",\"jobId\":\"j1\",\"title\":\"新生信息登记\",\"createTime\":\"2030.09.01 10:00\",\"done\":\"0\",\"name\":\"辅导员\"},"
                + "{\"id\":\"m2\",\"jobId\":\"j2\",\"title\":\"宿舍调查\",\"createTime\":\"2030.09.02 10:00\",\"done\":\"1\",\"name\":\"宿管\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MissionsActivity openList() throws InterruptedException {
        MissionsActivity screen = Robolectric.buildActivity(MissionsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.act_missions_list);
        // Waits until the adapter holds both tasks. The following idle lets the ListView create
        // its children, which getChildAt in the tests depends on.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void taskFormIsFilledAndSubmittedFromTheTaskList() throws Exception {
        MissionsActivity missions = openList();
        ListView list = missions.findViewById(R.id.act_missions_list);
        // getView builds the second row straight from the adapter, so its title is read without
        // depending on layout.
        assertEquals("宿舍调查", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.item_missions_desc_tv)).getText().toString());
        TestSupport.tap(list.getChildAt(0));
        // The form must be started for a result. getBooleanExtra defaults to true, so false here
        // means isSubmit is present and false.
        Intent open = shadowOf(missions).getNextStartedActivityForResult().intent;
        assertEquals(MissionFormActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("j1", open.getStringExtra("jobId"));
        assertFalse(open.getBooleanExtra("isSubmit", true));

        // Registered only now, so only the form screen's request gets this two-question reply with
        // ids q1 and q2.
        server.answer("/superURest/job/detail", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"detail\":\"请如实填写\","
                + "\"result\":[{\"q1\":\"姓名\"},{\"q2\":\"宿舍号\"}]}}");
        MissionFormActivity form = Robolectric.buildActivity(MissionFormActivity.class, open).setup().get();
        ListView questions = form.findViewById(R.id.lv_form);
        TestSupport.idleUntil(() -> questions.getAdapter() != null);
        // The list is measured and laid out by hand at 480 by 1600, so its rows exist as children
        // before getChildAt is used on them.
        questions.measure(0, 0);
        questions.layout(0, 0, 480, 1600);
        TestSupport.tap(form.findViewById(R.id.btn_submit));
        // Submitting with nothing filled names the first question's label, followed by 未填写.
        assertEquals("姓名未填写", ShadowToast.getTextOfLatestToast());
        // Answers go into children 1 and 2, which hold the two question rows.
        answer(questions.getChildAt(1), "张三");
        answer(questions.getChildAt(2), "3-201");
        TestSupport.tap(form.findViewById(R.id.btn_submit));
        // A valid submit first asks for confirmation, and only the dialog's positive button sends
        // the form.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog_positive).performClick();
        // Finishing the form marks the end of the submit round trip, so the recorded body can be
        // read afterwards.
        TestSupport.idleUntil(form::isFinishing);
        JSONObject sent = new JSONObject(server.last("/superURest/job/form/submit").body);
        assertEquals("m1", sent.getString("id"));
        JSONArray answers = sent.getJSONArray("list");
        // Answers keep question order, so index 1 holds q2 with the typed room number.
        assertEquals("q2", answers.getJSONObject(1).getString("id"));
        assertEquals("3-201", answers.getJSONObject(1).getString("value"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** Types an answer into a question row and moves the focus away, as the form saves on blur. */
    private static void answer(android.view.View row, String text) {
        // Each row must have set a focus listener, or getOnFocusChangeListener returns null and
        // the direct call below fails.
        EditText field = row.findViewById(R.id.item_mission_form_et);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    @Test
    public void aTaskIsAddedToTheReminders() throws Exception {
        MissionsActivity missions = openList();
        ListView list = missions.findViewById(R.id.act_missions_list);
        TextView button = missions.findViewById(R.id.title_right_text);
        // The right button toggles selection mode, and its text switches to 取消.
        TestSupport.tap(missions.findViewById(R.id.tv_right_btn));
        assertEquals("取消", button.getText().toString());
        TestSupport.tap(list.getChildAt(1));
        // Once a row is checked, the button text becomes 确定, and tapping it again sends the
        // selection to the reminder editor.
        assertEquals("确定", button.getText().toString());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.item_missions_cb)).isChecked());
        TestSupport.tap(missions.findViewById(R.id.tv_right_btn));
        Intent remind = shadowOf(missions).getNextStartedActivity();
        assertEquals(EditReminderActivity.class.getName(), remind.getComponent().getClassName());
        EditReminderActivity editor = Robolectric.buildActivity(EditReminderActivity.class, remind).setup().get();
        // The editor is prefilled from the chosen task: its title and its createTime.
        assertEquals("宿舍调查", ((EditText) editor.findViewById(R.id.act_create_reminder_title)).getText().toString());
        assertEquals("2030.09.02 10:00", ((TextView) editor.findViewById(R.id.act_create_reminder_date)).getText().toString());
    }

    @Test
    public void taskDetailShowsTheSheetAndOpensItsForm() throws Exception {
        // Here the detail reply carries HTML and a formId instead of questions.
        server.answer("/superURest/job/detail", "{\"code\":\"0000\",\"message\":\"\",\"data\":{\"detail\":\"<p>请如实填写</p>\",\"formId\":\"f1\"}}");
        Intent intent = new Intent().putExtra("id", "m1").putExtra("jobId", "j1").putExtra("title", "新生信息登记").putExtra("isSubmit", false);
        MissionDetailActivity detail = Robolectric.buildActivity(MissionDetailActivity.class, intent).setup().get();
        android.webkit.WebView page = detail.findViewById(R.id.act_mission_detail_web);
        TestSupport.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The HTML must reach the WebView through loadDataWithBaseURL, and idleUntil waits for
        // that load to be recorded.
        assertEquals(true, shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith("<p>请如实填写</p>"));
        // The detail request sends the jobId (j1) as its id, not the task id m1.
        assertEquals("j1", new JSONObject(server.last("/superURest/job/detail").body).getString("id"));
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.act_mission_detail_btn).performClick();
        Intent form = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MissionFormActivity.class.getName(), form.getComponent().getClassName());
        // The form is opened with formId f1 from the reply and with the task id m1 from the
        // launching intent.
        assertEquals("f1", form.getStringExtra("formId"));
        assertEquals("m1", form.getStringExtra("id"));
    }
}
