/*
 * Covers the screens reached from the MyApplyActivity hub: activities, messages, favorites and
 * followed tutors. They run under Robolectric with a local backend answering by path. fromHub
 * clicks one hub entry and returns the intent it started, and each test builds its screen from
 * that intent. Tests then wait for the list to fill from the canned reply and drive taps, swipes,
 * dialogs and pull-to-refresh. They check toasts, started intents and the request bodies the
 * server recorded.
 */
package com.torrivia.alliance.activity.myapply;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.myapply.attention.MyAttentionActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyApplyScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String ok(String data) {
        // Wraps data in the "0000" success envelope. For example, ok("[]") gives
        // {"code":"0000","message":"","data":[]}.
        return "{\"code\":\"0000\",\"message\":\"\",\"data\":" + data + "}";
    }

    private Intent fromHub(int id) {
        MyApplyActivity hub = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        hub.findViewById(id).performClick();
        // Returns null if the clicked entry started nothing.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void myActivitiesListOpensTheCamp() throws Exception {
        server.answer("/superURest/activity/myActivity", ok("[{\"activityId\":\"a1\",\"activityName\":\"创业营\",\"sort\":\"3\","
                + "\"beginTime\":\"2030-04-01 09:00:00\",\"endTime\":\"2030-04-02 17:00:00\",\"site\":\"礼堂\"}]"));
        // Building the screen from fromHub's intent checks the hub wiring and passes along
        // whatever extras the hub sets.
        MyEnergyActivity screen = Robolectric.buildActivity(MyEnergyActivity.class, fromHub(R.id.myEnergy)).setup().get();
        ListView list = screen.findViewById(R.id.xListView);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("创业营", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());
        // performItemClick with a null view still calls the item listener for position 0. The camp
        // id is expected to come from activityId.
        list.performItemClick(null, 0, 0);
        Intent camp = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnergyCampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("a1", camp.getStringExtra("campListId"));
    }

    @Test
    public void myMessagesAreListedAndOneIsDeleted() throws Exception {
        server.answer("/superURest/message/page", ok("[{\"messageId\":\"g1\",\"type\":\"1\",\"title\":\"报名成功\",\"detail\":\"欢迎参加\","
                + "\"createDate\":\"2030-04-01\",\"activityId\":\"a1\",\"sort\":\"0\"},"
                + "{\"messageId\":\"g2\",\"type\":\"2\",\"title\":\"\",\"detail\":\"系统维护\",\"createDate\":\"2030-04-02\"}]"));
        server.answer("/superURest/message/del", "{\"code\":\"0000\",\"message\":\"删除成功\",\"data\":{}}");
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class, fromHub(R.id.myMessage)).setup().get();
        ListView list = screen.findViewById(R.id.xListView);
        int header = list.getHeaderViewsCount();
        // The adapter count includes header and footer views, so both are subtracted. With the two
        // messages replied, the count minus headers and footers must reach 2.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() - header - list.getFooterViewsCount() == 2);
        // The lookup is limited to fl_contain, and this screen is expected to have no iv_right_btn
        // there.
        assertNull(screen.findViewById(R.id.fl_contain).findViewById(R.id.iv_right_btn));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A tap at the right edge of a closed row, over its covered 删除, is the row's own.
        View first = list.getChildAt(header - list.getFirstVisiblePosition());
        int[] at = new int[2];
        first.getLocationInWindow(at);
        // Subtracting getFirstVisiblePosition turns adapter position into child index; with one
        // header and nothing scrolled, first is child 1. The tap lands 10 pixels inside the row's
        // right edge, halfway down.
        TestSupport.tapAt(first.getRootView(), at[0] + first.getWidth() - 10, at[1] + first.getHeight() / 2f);
        assertEquals(EnergyCampActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The tap opened the camp and sent no delete request.
        assertNull(server.last("/superURest/message/del"));

        // Tapping the screen's right button and idling prepares the list before the second row is
        // swiped.
        TestSupport.tap(screen.findViewById(R.id.iv_right_btn));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View second = list.getChildAt(header + 1 - list.getFirstVisiblePosition());
        assertEquals("系统维护", ((TextView) second.findViewById(R.id.tv_desc)).getText().toString());
        // Swiping the second row left exposes its menu, and tapping the menu deletes message g2.
        TestSupport.swipeLeft(second.findViewById(R.id.swipe));
        TestSupport.tap(second.findViewById(R.id.ll_menu));
        TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("g2", new JSONObject(server.last("/superURest/message/del").body).getString("id"));
        // The deleted row is removed locally, leaving one data row.
        assertEquals(1, list.getAdapter().getCount() - header - list.getFooterViewsCount());

        // A failing reply with code 9999 checks that the refresh still ends.
        server.answer("/superURest/message/page", "{\"code\":\"9999\",\"message\":\"系统繁忙\",\"data\":[]}");
        com.android.pc.ioc.view.PullToRefreshView pull = com.android.pc.ioc.view.PullToRefreshView.of(list);
        pull.startHeaderRefresh();
        // The wait is for the second recorded page request, since the first was sent when the
        // screen opened. After that, the header refresh indicator must stop.
        TestSupport.idleUntil(() -> server.requests().stream().filter(got -> got.path.endsWith("/message/page")).count() == 2);
        TestSupport.idleUntil(() -> !pull.isHeaderRefreshing());
    }

    @Test
    public void favoritesAreChosenAndUncollectedTogether() throws Exception {
        server.answer("/superURest/collect/myCollect", ok("[{\"activityId\":\"a1\",\"activityName\":\"创业营\",\"sort\":\"0\",\"activityType\":\"营\"},"
                + "{\"activityId\":\"t1\",\"activityName\":\"李老师\",\"sort\":\"2\",\"activityType\":\"导师\"}]"));
        MyfavoriteActivity screen = Robolectric.buildActivity(MyfavoriteActivity.class, fromHub(R.id.myFavorite)).setup().get();
        ListView list = screen.findViewById(R.id.lv_favorite);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The row with sort "2" opens the tutor detail screen with its activityId as tutor_id.
        TestSupport.tap(list.getChildAt(1));
        Intent tutor = shadowOf(screen).getNextStartedActivity();
        assertEquals(TutorDetailActivity.class.getName(), tutor.getComponent().getClassName());
        assertEquals("t1", tutor.getStringExtra("tutor_id"));

        // First tap enters selection, the row tap selects a1, and the second tap cancels the
        // selected favorites.
        TestSupport.tap(screen.findViewById(R.id.iv_right_btn));
        TestSupport.tap(list.getChildAt(0));
        TestSupport.tap(screen.findViewById(R.id.iv_right_btn));
        TestSupport.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // collects is sent as a string holding a JSON array, so the string is parsed a second
        // time.
        JSONArray sent = new JSONArray(new JSONObject(server.last("/superURest/collect/cancelCollectClick").body).getString("collects"));
        assertEquals("a1", sent.getJSONObject(0).getString("id"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李老师", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void followedTutorsAreShownAndOneIsUnfollowed() throws Exception {
        // Empty replies let the other attention tabs' requests succeed.
        server.answer("/superURest/sponsor/my", ok("[]"));
        server.answer("/superURest/assn/myAttentionOrg", ok("[]"));
        server.answer("/superURest/assn/myAttentionMass", ok("[]"));
        server.answer("/superURest/tutor/my", ok("[{\"tutorId\":\"t1\",\"name\":\"李老师\",\"fansCnt\":\"12\",\"courseCnt\":\"3\"},"
                + "{\"tutorId\":\"t2\",\"name\":\"王老师\",\"fansCnt\":\"8\",\"courseCnt\":\"1\"}]"));
        Intent intent = fromHub(R.id.myAttention);
        assertEquals(MyAttentionActivity.class.getName(), intent.getComponent().getClassName());
        MyAttentionActivity screen = Robolectric.buildActivity(MyAttentionActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_attention_tutor).performClick();
        // The test expects fragment index 1 to be the tutor page after the tutor tab is clicked.
        View page = screen.getSupportFragmentManager().getFragments().get(1).getView();
        ListView list = page.findViewById(R.id.listView);
        // Two tutors make one row, since each row holds two tutors and contentView2 holds the
        // second.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        TextView right = row.findViewById(R.id.contentView2).findViewById(R.id.name);
        assertEquals("王老师", right.getText().toString());
        // Unfollowing asks first, and only the confirm button sends the follow request with id t2.
        row.findViewById(R.id.contentView2).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        TestSupport.idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("t2", new JSONObject(server.last("/superURest/tutor/follow").body).getString("id"));
    }
}
