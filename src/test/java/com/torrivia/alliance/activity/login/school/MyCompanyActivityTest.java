/*
 * Checks the company and school pickers under Robolectric against a local BackendServer. Each list
 * is served a canned reply; the tests then check which search screen the search bar opens and with
 * what searchCollegeType, and for companies which entry comes back. setUp stores a user of type
 * "1" after starting the server, and tearDown stops it.
 */
package com.torrivia.alliance.activity.login.school;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.bean.CollegeBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCompanyActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"1\",\"accessToken\":\"t\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void companyPickerListsCompaniesOffersSearchAndReturnsTheOneTapped() throws Exception {
        server.answer("/v1/user/company/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"companyList\":["
                + "{\"companyId\":\"c1\",\"companyName\":\"星火科技\"},{\"companyId\":\"c2\",\"companyName\":\"远航咨询\"}]}}");
        MyCompanyActivity screen = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("远航咨询"));
        assertTrue(Shown.text(screen).contains("星火科技"));

        screen.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchCollegeActivity.class.getName(), search.getComponent().getClassName());
        // Companies open the shared search screen with type 5. The default of 0 would fail this
        // check, so the extra must actually be present.
        assertEquals(5, search.getIntExtra("searchCollegeType", 0));

        ListView list = screen.findViewById(R.id.lv_college);
        // Header rows count as positions, so the header count plus one is the second company, c2.
        Shown.tap(list, list.getHeaderViewsCount() + 1);
        // Tapping only selects a row. The title button returns the company under companyInfo as a
        // CollegeBean, with its name carried as value.
        screen.findViewById(R.id.title_right).performClick();
        CollegeBean picked = (CollegeBean) shadowOf(screen).getResultIntent().getSerializableExtra("companyInfo");
        assertEquals("c2", picked.getId());
        assertEquals("远航咨询", picked.getValue());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void schoolPickerOpensTheSearchFromItsSearchBar() throws Exception {
        server.answer("/v1/user/univ/list", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"univList\":"
                + "[{\"id\":\"u1\",\"value\":\"青年大学\"}]}}");
        MyCollegeActivity screen = Robolectric.buildActivity(MyCollegeActivity.class, new Intent().putExtra("collegeId", "")).setup().get();
        TestSupport.idleUntil(() -> Shown.text(screen).contains("青年大学"));
        TestSupport.tap(screen.findViewById(R.id.ll_search));
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchCollegeActivity.class.getName(), search.getComponent().getClassName());
        // The default of -1 keeps a missing extra from passing as the school type 0.
        assertEquals(0, search.getIntExtra("searchCollegeType", -1));
    }
}
