/*
 * Drives the workshop edit screen the way a user reaches it. The detail page loads a workshop from
 * the test server, its title-bar action opens the edit screen, and the label picker's result is
 * fed back into that screen. Each test starts with fresh preferences, a signed-in student and a
 * server that answers the label list with four labels, and the server is stopped afterwards. The
 * checks read the JSON body of the last save request and the latest toast.
 */
package com.torrivia.alliance.activity.dream;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.dream.settled.SettledTypeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.activity.dream.DreamLabels.LABELS;
import static com.torrivia.alliance.activity.dream.DreamTestData.ONE;
import static com.torrivia.alliance.activity.dream.DreamTestData.ok;
import static com.torrivia.alliance.activity.dream.DreamTestData.workshop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a workshop from its page, with the industry labels picked in the label picker.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDreamActivityTest {
    private static final String SAVE = "/v1/workshop/Workshop/createWorkshop/save";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        DreamTestData.signInStudent();
        // Four labels are served so that the picker can be asked for a pick of four, one more than
        // it accepts. Their order fixes the indices that pick uses: 0 is Design and 3 is Film.
        server.answer(LABELS, ok("{\"labelList\":[{\"labelName\":\"Design\",\"labelId\":\"L1\"},"
                + "{\"labelName\":\"Games\",\"labelId\":\"L2\"},{\"labelName\":\"Music\",\"labelId\":\"L3\"},"
                + "{\"labelName\":\"Film\",\"labelId\":\"L4\"}]}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the edit screen from the intent the detail page started, so it gets the extras
     * exactly as the page sends them.
     */
    private EditDreamActivity openFromThePage() throws Exception {
        server.answer(ONE, workshop("0", "1"));
        DreamDetailsActivity detail = Robolectric.buildActivity(DreamDetailsActivity.class,
                new Intent().putExtra("dream_id", "w1").putExtra("dream_kind", "0")).setup().get();
        TextView right = detail.findViewById(R.id.title_right_text);
        // Waits for the title-bar text to show the management action, which means the detail has
        // loaded, before clicking it.
        TestSupport.idleUntil(() -> "管理".equals(right.getText().toString()));
        detail.findViewById(R.id.title_right).performClick();
        return Robolectric.buildActivity(EditDreamActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editedInfoAndPickedLabelsAreSaved() throws Exception {
        EditDreamActivity edit = openFromThePage();
        assertEquals("Pixel Studio", ((TextView) edit.findViewById(R.id.tv_edit_company_name)).getText().toString());
        assertEquals("Design", ((TextView) edit.findViewById(R.id.tv_choose_title)).getText().toString());

        edit.findViewById(R.id.tv_choose_title).performClick();
        Intent toLabels = shadowOf(edit).getNextStartedActivity();
        // Ticks rows 1 and 2, Games and Music, which replace the Design label the workshop was
        // loaded with.
        SettledTypeActivity picker = DreamLabels.pick(toLabels, 1, 2);
        // The picker's label request carries dictType "1".
        assertEquals("1", new JSONObject(server.last(LABELS).body).getString("dictType"));
        DreamLabels.deliver(edit, toLabels, picker);
        assertEquals("Games,Music", ((TextView) edit.findViewById(R.id.tv_choose_title)).getText().toString());

        ((EditText) edit.findViewById(R.id.et_edit_introduce)).setText("We draw and compose");
        edit.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        JSONObject sent = new JSONObject(server.last(SAVE).body);
        assertEquals("w1", sent.getString("id"));
        // Ticked labels are sent by id, not by name, joined with commas: Games and Music become
        // "L2,L3".
        assertEquals("L2,L3", sent.getString("type"));
        // The address and main business were never typed in this test, so the save carries them
        // over unchanged from the loaded workshop.
        assertEquals("Hall 3", sent.getString("address"));
        assertEquals("We draw and compose", sent.getString("introduction"));
        assertEquals("Game art", sent.getString("mianBusi"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void emptyAddressAndAnEmptyOrOverfullLabelPickAreRefused() throws Exception {
        EditDreamActivity edit = openFromThePage();
        ((EditText) edit.findViewById(R.id.et_input_address)).setText("");
        // Clearing the address stops the save before any request is made: the refusal toast shows
        // and the server records no save call.
        edit.findViewById(R.id.title_right).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(SAVE));

        // The picker is also opened on its own with type "2", without going through the edit
        // screen.
        Intent toServices = new Intent().putExtra("type", "2");
        // Confirming with nothing ticked shows the at-least-one toast and leaves the picker open.
        SettledTypeActivity none = DreamLabels.pick(toServices);
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
        // Ticking all four rows, 0 to 3, goes over the limit of three and is refused the same way.
        SettledTypeActivity four = DreamLabels.pick(toServices, 0, 1, 2, 3);
        assertEquals("最多选择三个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(four.isFinishing());
    }
}
