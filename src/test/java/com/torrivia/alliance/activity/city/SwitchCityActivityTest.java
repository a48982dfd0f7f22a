/*
 * Drives city selection against a backend that lists two cities. It checks that the search entry
 * hands the loaded list to the search screen, that the search screen clears its word and closes,
 * and that a quick pick stores the city and returns. setUp blocks until both cities are in the
 * list, so every test starts with the list loaded.
 */
package com.torrivia.alliance.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.BackendServer;

import static com.torrivia.alliance.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a city: the search entry of the list, and the quick picks. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCityActivityTest {
    private BackendServer server;
    private SwitchCityActivity screen;

    @Before
    public void setUp() throws Exception {
        server = signedIn();
        server.answer("/superURest/area/list", ok("[{\"id\":\"179\",\"name\":\"杭州市\",\"py\":\"hangzhou\"},"
                + "{\"id\":\"218\",\"name\":\"武汉市\",\"py\":\"wuhan\"}]"));
        screen = start(SwitchCityActivity.class, new Intent());
        ListView cities = screen.findViewById(R.id.lv_city);
        // The list also has header views, so the loaded state is the header count plus the two
        // returned cities.
        TestSupport.idleUntil(() -> cities.getAdapter().getCount() == cities.getHeaderViewsCount() + 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchEntryOpensTheCitySearchWithTheList() {
        TestSupport.tap(Shown.find(screen.getWindow().getDecorView(), "搜索城市"));
        // The search screen is started for a result, and its intent carries the cities as a
        // serializable "cityList".
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SearchCityActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, ((List<?>) search.getSerializableExtra("cityList")).size());
    }

    @Test
    public void citySearchClearsItsWordAndCancels() {
        TestSupport.tap(Shown.find(screen.getWindow().getDecorView(), "搜索城市"));
        // Starting the search screen from the captured intent gives it the same city list a real
        // launch would.
        SearchCityActivity search = start(SearchCityActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        EditText word = search.findViewById(R.id.et_search);
        word.setText("杭");
        // The delete icon empties the search field.
        TestSupport.tap(search.findViewById(R.id.iv_delete));
        assertEquals("", word.getText().toString());
        TestSupport.tap(search.findViewById(R.id.tv_cancel));
        assertTrue(search.isFinishing());
    }

    @Test
    public void quickPickChoosesTheCityItShows() {
        // The pick is found by its shown short label. The stored id and full name are those of the
        // second entry in the server's list, and the screen closes with RESULT_OK.
        TestSupport.tap(Shown.find(screen.getWindow().getDecorView(), "武汉"));
        assertEquals("218", App.app.getCityInfo().getId());
        assertEquals("武汉市", App.app.getCityInfo().getName());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
