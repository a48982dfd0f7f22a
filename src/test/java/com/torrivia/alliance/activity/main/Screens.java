package com.torrivia.alliance.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Reading what the main screens show: the texts of a view, and of one row of a list as its
 * adapter draws it.
 */
public final class Screens {

    private Screens() {
    }

    /** The texts of the shown text views under view, each in brackets. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    /** The texts of row position of the list, as its adapter draws it. */
    public static String row(AdapterView<?> list, int position) {
        Adapter adapter = list.getAdapter();
        return texts(adapter.getView(position, null, list));
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.append('[').append(text).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
