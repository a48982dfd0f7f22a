package com.torrivia.alliance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup for the older (@InjectLayer) screens: a signed-in user, their "0000" answers, the
 * rows of their lists and what they sent.
 */
public final class OlderScreens {

    private OlderScreens() {
    }

    /** A fresh store with a signed-in user (id 7), and the stand-in server. */
    public static BackendServer signedIn() throws Exception {
        TestSupport.freshPreferences();
        SharePreferenceUtils.getInstance().putUserString(
                "{\"userId\":\"7\",\"collegeId\":\"u1\",\"collegeName\":\"青年大学\",\"name\":\"李雷\",\"mobile\":\"13800000000\",\"userType\":\"1\",\"accessToken\":\"t\"}");
        return TestSupport.startServer();
    }

    /** A success answer of the older backend around the given data JSON. */
    public static String ok(String data) {
        return "{\"code\":\"0000\",\"message\":\"\",\"data\":" + data + "}";
    }

    public static String failure(String message) {
        return "{\"code\":\"0001\",\"message\":\"" + message + "\",\"data\":{}}";
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the list holds count rows. */
    public static ListView rows(Activity screen, int listId, int count) throws InterruptedException {
        ListView list = screen.findViewById(listId);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** The text of a view in the given row of a list. */
    public static String rowText(ListView list, int position, int viewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    public static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** The JSON the app last sent to the path, once it has arrived. */
    public static JSONObject sent(BackendServer server, String path) throws Exception {
        TestSupport.idleUntil(() -> server.last(path) != null);
        return new JSONObject(server.last(path).body);
    }

    /** Clicks a view, then hands the screen the picker's answer to the request it started. */
    public static Intent pick(Activity screen, int viewId, Intent answer) {
        screen.findViewById(viewId).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answer);
        return request;
    }

    /** Taps the grid's add cell, chooses the album and gives back a small picture file. */
    public static void pickPhoto(Activity screen, int gridId) throws Exception {
        GridView grid = screen.findViewById(gridId);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_albums).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Clicks the item and returns the screen it started. */
    public static Intent clickRow(Activity screen, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }
}
