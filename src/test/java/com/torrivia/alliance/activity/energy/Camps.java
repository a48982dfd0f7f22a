package com.torrivia.alliance.activity.energy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torrivia.alliance.utils.SharePreferenceUtils;

/**
 * Test helper for the camp screens: a signed-in user, the current screens' success envelope, and
 * the text a list row shows.
 */
public final class Camps {

    private Camps() {
    }

    /** Signs in user 1 of the given type ("0" student). */
    public static void signIn(String userType) {
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"1\",\"userType\":\"" + userType
                + "\",\"accessToken\":\"tok\",\"nickName\":\"小明\",\"univOrCompanyId\":\"u9\",\"status\":2}");
    }

    /** The whole success body around the given data object. */
    public static String ok(String data) {
        return "{\"code\":\"1\",\"message\":\"\",\"data\":" + data + "}";
    }

    /** The server's failure body with the given message. */
    public static String fail(String message) {
        return "{\"code\":\"-1\",\"message\":\"" + message + "\",\"data\":{}}";
    }

    /** The texts of row i of a list or grid, as its adapter draws it, joined by "|". */
    public static String row(AdapterView<?> list, int i) {
        View view = list.getAdapter().getView(i, null, list);
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the "+" of an amount picker (view.AmountView). */
    public static void plus(View amount) {
        ViewGroup group = (ViewGroup) amount;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && "+".contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no + in " + amount);
    }

    /** Clicks row i of a list or grid as a user would. */
    public static void click(AdapterView<?> list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }
}
