/*
 * Renders wish types as chips and highlights every item whose name equals the stored wishTypeName.
 * Callers change the selection through setWishTypeName, which makes the list redraw its rows so
 * the new match takes the selected style.
 */
package com.torrivia.alliance.activity.wish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.WishTypeBean;

import java.util.List;

public class WishTypeAdapter extends IBaseAdapter<WishTypeBean> {
    private LayoutInflater mInflater;
    /**
     * Name of the selected type. getView compares it with equals against each item's name, so it
     * must not be null.
     */
    String wishTypeName = "";

    public WishTypeAdapter(Context context, List<WishTypeBean> data, String wishTypeName) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
        this.wishTypeName = wishTypeName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gr_item_wish_type, null);
        }
        LinearLayout ll_wish_type = ViewHolder.get(convertView, R.id.ll_wish_type);
        TextView tv_wish_type = ViewHolder.get(convertView, R.id.tv_wish_type);
        WishTypeBean item = getItem(position);
        // Both branches set a background and a text color because recycled views keep the styling
        // of the item they last showed. Unmatched items get the solid shape with yellow text, and
        // the match gets the stroke shape with white text.
        if (!wishTypeName.equals(data.get(position).getWishTypeName())) {
            ll_wish_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yellow_radius_solid_white_shape));
            tv_wish_type.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
        } else {
            ll_wish_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yellow_width_stroke_shape));
            tv_wish_type.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        tv_wish_type.setText(data.get(position).getWishTypeName());
        return convertView;
    }

    public String getWishTypeName() {
        return wishTypeName;
    }

    /**
     * notifyDataSetChanged makes the list call getView again, so the new highlight appears without
     * replacing the data.
     */
    public void setWishTypeName(String wishTypeName) {
        this.wishTypeName = wishTypeName;
        notifyDataSetChanged();
    }
}
