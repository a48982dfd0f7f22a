/*
 * Base for list adapters over a caller-owned list. The adapter keeps the list rather than a copy,
 * so later edits to it show after notifyDataSetChanged().
 */
package com.torrivia.alliance.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of beans; subclasses write getView.
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> data;

    public IBaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this has no null check, so a direct call with null data throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
