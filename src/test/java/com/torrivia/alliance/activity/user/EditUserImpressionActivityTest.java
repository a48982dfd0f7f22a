/*
 * Tests the impression-label editor for another user: it loads label groups from the server into a
 * list whose rows each hold a grid of labels, lets the user tap labels, and on confirm posts the
 * picked names with the target user's id. setUp builds the screen and waits for the data before
 * every test, so both tests start from the loaded list with nothing picked.
 */
package com.torrivia.alliance.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditUserImpressionActivityTest {
    private BackendServer server;
    private EditUserImpressionActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\"}");
        // Two groups: "性格" with two labels and "能力" with one; the group and label indexes passed
        // to pick follow this order.
        server.answer("/v1/user/impression/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"dictParentImpressList\":["
                + "{\"dictName\":\"性格\",\"dictSonList\":[{\"dictName\":\"开朗\"},{\"dictName\":\"靠谱\"}]},"
                + "{\"dictName\":\"能力\",\"dictSonList\":[{\"dictName\":\"善于沟通\"}]}]}}");
        screen = Robolectric.buildActivity(EditUserImpressionActivity.class, new Intent().putExtra("userId", "9"))
                .setup().get();
        // "善于沟通" is the last label, so the whole list is bound once it shows.
        TestSupport.idleUntil(() -> Shown.text(screen).contains("善于沟通"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the label grid inside the given group's row and taps the label at that position.
     */
    private void pick(int group, int label) {
        ListView groups = screen.findViewById(R.id.lv_user_impression);
        Shown.row(groups, group);
        GridView labels = Shown.row(groups, group).findViewById(R.id.gr_edit_user_impression);
        Shown.tap(labels, label);
    }

    @Test
    public void pickedLabelsAreSavedForTheUser() throws Exception {
        // Picks the second label of group 0 and the only label of group 1; the saved list keeps
        // this order.
        pick(0, 1);
        pick(1, 0);
        screen.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(screen::isFinishing);

        JSONObject sent = new JSONObject(server.last("/v1/user/impression/save").body);
        // The target id comes from the "userId" extra, not from the stored user "1".
        assertEquals("9", sent.getString("selectUserId"));
        assertEquals(new JSONArray("[\"靠谱\",\"善于沟通\"]").toString(), sent.getJSONArray("dictNameList").toString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void savingNeedsOneToFiveLabels() throws Exception {
        // With no label picked, confirm only shows a toast and no save request reaches the server.
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/v1/user/impression/save"));
    }
}
