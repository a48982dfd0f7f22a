/*
 * Replacement for daimajia's BaseSwipeAdapter (com.daimajia.swipe.adapters), which no registry
 * serves: only the members the app calls, written from those calls. A list adapter whose rows hold
 * a SwipeLayout: subclasses make a row and fill it, this class reuses rows.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    /**
     * Id of the SwipeLayout inside the row made for this position.
     */
    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * Makes a new row; it is filled by fillValues.
     */
    public abstract View generateView(int position, ViewGroup parent);

    /**
     * Fills a new or reused row with the item at this position.
     */
    public abstract void fillValues(int position, View convertView);

    /**
     * Reuses convertView when given, else makes a row. A reused row that stood open for another
     * position is closed before it is filled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int swipeId = getSwipeLayoutResourceId(position);
        // A view tag key must be an app resource id, as a layout id is.
        boolean tagKey = (swipeId >>> 24) >= 2;
        View row = convertView;
        if (row == null) {
            row = generateView(position, parent);
        } else if (tagKey) {
            View swipe = row.findViewById(swipeId);
            if (swipe instanceof SwipeLayout
                    && !Integer.valueOf(position).equals(row.getTag(swipeId))) {
                ((SwipeLayout) swipe).close();
            }
        }
        if (tagKey) {
            row.setTag(swipeId, position);
        }
        fillValues(position, row);
        return row;
    }
}
