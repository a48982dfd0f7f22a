package com.torrivia.alliance.activity.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Test helper for list screens: the text a row shows, and a tap on a row or on a view in it.
 */
public final class Rows {

    private Rows() {
    }

    /** The row the list's adapter draws at position. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Every visible text of the row, joined with "|". */
    public static String text(ListView list, int position) {
        StringBuilder out = new StringBuilder();
        collect(row(list, position), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A tap on the row at position, as the list reports it to its item listener. */
    public static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }
}
