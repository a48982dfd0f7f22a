/*
 * Tests two tutor list screens against a local test server that answers every list request with
 * the same two tutors. The tab screen first loads the tutor types, makes one page per type plus an
 * all-tutors page, and each page posts its own type id; tapping a grid cell starts the detail
 * screen with that tutor's id. The module screen follows its "tutor_type" extra: type "2" asks for
 * law tutors and opens details on tap, while type "3" is a picker that returns the tapped tutor as
 * its result and refuses to confirm before a pick.
 */
package com.torrivia.alliance.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.bean.TutorBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tutor lists: by type tabs (TutorListActivity) and of one module, also as a picker (ChooseTutorInTheLawActivity). */
@RunWith(RobolectricTestRunner.class)
public class TutorListActivityTest {
    /**
     * Two tutors in list order: position 0 has id 31 and position 1 has id 32, which every tap
     * assertion below relies on; the second one has no followNum.
     */
    private static final String TUTORS = "{\"code\":\"1\",\"message\":\"\",\"data\":{\"tutorList\":["
            + "{\"sysFrontUserId\":\"31\",\"sysFrontUserName\":\"张导\",\"emTutorTypeName\":\"创业导师\",\"enterprise\":\"星火科技\",\"followNum\":\"12\"},"
            + "{\"sysFrontUserId\":\"32\",\"sysFrontUserName\":\"刘导\",\"emTutorTypeName\":\"法律导师\",\"enterprise\":\"明理律所\"}]}}";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Preferences are reset first, so no user or setting from an earlier test is left behind.
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        // A signed-in user is stored before any screen is built, and the tutor-list answer is
        // shared by all three tests.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"0\",\"accessToken\":\"t\"}");
        server.answer("/v1/user/tutor/list", TUTORS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tutorTabsListTheTutorsOfEachTypeAndOpenOne() throws Exception {
        // One type from the server gives two tabs: the all-tutors tab, whose page posts an empty
        // type id, and the "t1" tab.
        server.answer("/v1/user/tutor/type/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"emTutorTypeList\":["
                + "{\"tutorTypeId\":\"t1\",\"tutorTypeName\":\"创业导师\"}]}}");
        TutorListActivity screen = Robolectric.buildActivity(TutorListActivity.class).setup().get();
        // Waits until the second tutor's name shows, so both rows are bound before the text is
        // read.
        TestSupport.idleUntil(() -> Shown.text(screen).contains("刘导"));
        String shown = Shown.text(screen);
        assertTrue(shown, shown.contains("全部导师") && shown.contains("创业导师") && shown.contains("星火科技"));
        // Each tab's page asks for its own type; the pager makes the next page at once.
        assertTrue(server.requests().stream().anyMatch(r -> r.body.contains("\"emTutorTypeId\":\"\"")));
        assertTrue(server.requests().stream().anyMatch(r -> r.body.contains("\"emTutorTypeId\":\"t1\"")));

        // The pager keeps the next page's grid in the view tree too, so the grid is chosen by
        // being shown, not by its id alone.
        GridView grid = shownGrid(screen.getWindow().getDecorView());
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() > 1);
        // Position 1 is the second tutor, so the started detail screen must carry id "32".
        Shown.tap(grid, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TutorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("32", detail.getStringExtra("tutor_id"));
    }

    @Test
    public void moduleTutorsListAndOpenTheTappedTutor() throws Exception {
        // Tutor type "2" makes the list request carry isLaw "1", checked below.
        Intent intent = new Intent().putExtra("tutor_type", "2");
        ChooseTutorInTheLawActivity screen = Robolectric.buildActivity(ChooseTutorInTheLawActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("刘导"));
        assertTrue(Shown.text(screen).contains("法律导师"));
        assertEquals("1", new JSONObject(server.last("/v1/user/tutor/list").body).getString("isLaw"));
        Shown.tap((GridView) screen.findViewById(R.id.fragment_tutor_gv), 0);
        // Position 0 is the first tutor, id "31".
        assertEquals("31", shadowOf(screen).getNextStartedActivity().getStringExtra("tutor_id"));
    }

    @Test
    public void campTutorPickerReturnsTheTappedTutorAndNeedsAPick() throws Exception {
        // Type "3" with a moduleUrl extra makes the screen a picker whose title-right button
        // confirms the choice.
        Intent intent = new Intent().putExtra("tutor_type", "3").putExtra("moduleUrl", "");
        ChooseTutorInTheLawActivity screen = Robolectric.buildActivity(ChooseTutorInTheLawActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("刘导"));
        // Confirming before any tap must show the pick-first toast.
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("请先选择导师", ShadowToast.getTextOfLatestToast());

        // After picking position 1, confirming ends with RESULT_OK and the picked TutorBean under
        // "data".
        Shown.tap((GridView) screen.findViewById(R.id.fragment_tutor_gv), 1);
        screen.findViewById(R.id.title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("32", ((TutorBean) shadowOf(screen).getResultIntent().getSerializableExtra("data")).getSysFrontUserId());
        assertEquals("1", new JSONObject(server.last("/v1/user/tutor/list").body).getString("isCreateCamp"));
    }

    /** The tutor grid of the page on screen (the pager keeps the next page too). */
    private static GridView shownGrid(android.view.View view) {
        // Searches depth first from the given view and returns the first shown grid with the list
        // id, or null when none is shown.
        if (view.getId() == R.id.fragment_tutor_gv && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView found = shownGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
