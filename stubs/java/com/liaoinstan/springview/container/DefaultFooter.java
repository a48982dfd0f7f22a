/*
 * Replacement for SpringView's DefaultFooter (com.liaoinstan.springview), written from the app's
 * calls: a line of text shown while pulling.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultFooter implements SpringView.DragHander {

    public DefaultFooter(Context context) {
    }

    @Override
    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText("加载更多");
        return view;
    }
}
