/*
 * Backs the category list: each row shows a category name and its count, hides the count when it
 * is "0", and picks an icon by position. Tapping a row opens NoticeListActivity for that category,
 * passing its id as "eventId" and its name as "title".
 */
package com.torrivia.alliance.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.ArrayList;

/**
 * 功能描述：  通知列表adapter
 */
public class NoticeAdapter extends BaseAdapter {
    Context context;
    /**
     * Three row icons; positions beyond the third all reuse the last one.
     */
    int[] ids = new int[]{R.drawable.iconfont_shoufeichu2x, R.drawable.iconfont_laoshifengcai2x, R.drawable.iconfont_crmtubiao282x};
    private ArrayList<Notice> data;

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<Notice> getData() {
        return data;
    }

    public void setData(ArrayList<Notice> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data, as before the first load, gives an empty list rather than an error.
        return data == null ? 0 : data.size();
    }

    @Override
    public Notice getItem(int positon) {
        return data.get(positon);
    }

    @Override
    public long getItemId(int positon) {
        return 0;
    }

    @Override
    public View getView(int positon, View contentView, ViewGroup parent) {
        // Recycled rows are reused, so every field below is set again on each bind.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_notice, null);
        }
        ImageView icon = ViewHolder.get(contentView, R.id.icon);
        TextView desc = ViewHolder.get(contentView, R.id.desc);
        TextView num = ViewHolder.get(contentView, R.id.num);
        final Notice n = getItem(positon);
        desc.setText(n.getName());
        num.setText(n.getCnt());
        // Only the exact string "0" hides the badge; any other value, including an empty string,
        // shows it.
        if ("0".equals(n.getCnt())) {
            num.setVisibility(View.GONE);
        } else {
            num.setVisibility(View.VISIBLE);
        }
        // Clamps the index, e.g. positions 0 and 1 get their own icons while 2, 3 and 5 all get
        // the third.
        icon.setImageResource(ids[positon > 2 ? 2 : positon]);
        // A fresh listener on every bind means a recycled row always opens the notice it currently
        // shows.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, NoticeListActivity.class);
                in.putExtra("eventId", n.getId());
                in.putExtra("title", n.getName());
                context.startActivity(in);
            }
        });
        return contentView;
    }

}
