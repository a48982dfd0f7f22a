/*
 * Binds each WishBean in the adapter's list to one row of the wish list layout, filling its type,
 * title, submit time and content text views. A row is inflated only when Android has no recycled
 * view to pass back, and is otherwise reused.
 */
package com.torrivia.alliance.activity.wish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.WishBean;

import java.util.List;

public class WishAdapter extends IBaseAdapter<WishBean> {
    private LayoutInflater mInflater;

    public WishAdapter(Context context, List<WishBean> data) {
        super(context, data);
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives already inflated, so only a null convertView needs a new layout.
        // Every text view is overwritten below, so no text from the previously shown item survives
        // reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_wish, null);
        }
        TextView tv_wish_type = ViewHolder.get(convertView, R.id.tv_wish_type);
        TextView tv_wish_name = ViewHolder.get(convertView, R.id.tv_wish_name);
        TextView tv_wish_time = ViewHolder.get(convertView, R.id.tv_wish_time);
        TextView tv_wish_introduce = ViewHolder.get(convertView, R.id.tv_wish_introduce);
        tv_wish_name.setText(data.get(position).getTitle());
        tv_wish_type.setText(data.get(position).getWishTypeName());
        tv_wish_time.setText(data.get(position).getSubmitTime());
        tv_wish_introduce.setText(data.get(position).getContent());
        return convertView;
    }
}
