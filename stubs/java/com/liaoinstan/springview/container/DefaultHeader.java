/*
 * Replacement for SpringView's DefaultHeader (com.liaoinstan.springview), written from the app's
 * calls: a line of text shown while pulling.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultHeader implements SpringView.DragHander {

    public DefaultHeader(Context context) {
    }

    @Override
    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText("下拉刷新");
        return view;
    }
}
