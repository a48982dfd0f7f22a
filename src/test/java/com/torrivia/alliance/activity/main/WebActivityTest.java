/*
 * Checks that WebActivity, started with a title and a page address in the "webTitle" and "webUrl"
 * extras, shows the title in its title bar and loads that address into its WebView, after
 * preferences are reset so no stored user affects the screen.
 */
package com.torrivia.alliance.activity.main;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTheTitleAndLoadsThePageItWasGiven() throws Exception {
        TestSupport.freshPreferences();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("webTitle", "用户协议")
                .putExtra("webUrl", "file:///android_asset/web/user_agrenment.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_txt)).getText().toString());
        WebView page = web.findViewById(R.id.wv_web);
        // The shadow records the last URL given to the WebView to load, so this passes only if the
        // extra's address reached it unchanged.
        assertEquals("file:///android_asset/web/user_agrenment.html", shadowOf(page).getLastLoadedUrl());
    }
}
