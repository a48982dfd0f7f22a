/*
 * Subclasses supply the item count and each item's text. getItem turns an index into a view by
 * inflating itemResourceId, or reusing the view it is given, and setting that text, so the
 * layout's root must be a TextView.
 */
package com.torrivia.alliance.view.picker.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The items of a picker: their count and text, each shown in the given item layout (a TextView).
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected int itemResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached; the caller adds it.
            convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        ((TextView) convertView).setText(getItemText(index));
        return convertView;
    }
}
