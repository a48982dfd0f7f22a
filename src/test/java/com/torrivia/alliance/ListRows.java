package com.torrivia.alliance;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.utils.SharePreferenceUtils;

/**
 * Small helpers for the list screens' tests: the server's envelope, a signed-in user, the text a
 * list row shows and a tap on a row.
 */
public final class ListRows {

    private ListRows() {
    }

    /** The current screens' success envelope around the given data. */
    public static String ok(String data) {
        return "{\"code\":\"1\",\"message\":\"\",\"data\":" + data + "}";
    }

    /** The current screens' failure envelope with the given message. */
    public static String fail(String message) {
        return "{\"code\":\"-1\",\"message\":\"" + message + "\",\"data\":\"\"}";
    }

    /** Signs in user 1 of the given type ("0" student, "1" tutor, "2" not yet verified). */
    public static void signIn(String userType) {
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"" + userType
                + "\",\"accessToken\":\"tok\",\"univOrCompanyId\":\"u9\",\"nickName\":\"我\"}");
    }

    /** The number of data rows the list's adapter holds (header and footer views left out). */
    public static int count(AdapterView<?> list) {
        int extra = list instanceof ListView
                ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
        return list.getAdapter().getCount() - extra;
    }

    /** The text of the view with the given id in data row {@code position}, as the adapter draws it. */
    public static String text(AdapterView<?> list, int position, int id) {
        int header = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View row = adapter.getView(position + header, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags a finger up over a pull-to-refresh container, as a user asks for the next page. */
    public static void pullUp(View spring) {
        drag(spring, 300, 20);
    }

    /** Drags a finger down over a pull-to-refresh container, as a user asks for a refresh. */
    public static void pullDown(View spring) {
        drag(spring, 20, 300);
    }

    private static void drag(View spring, int fromY, int toY) {
        long t = android.os.SystemClock.uptimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** Taps data row {@code position} as a user would. */
    public static void tap(AdapterView<?> list, int position) {
        int header = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        list.performItemClick(null, position + header, position + header);
    }
}
