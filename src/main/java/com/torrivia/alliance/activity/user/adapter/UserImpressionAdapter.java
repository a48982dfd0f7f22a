/*
 * Builds grid cells for user impressions, each showing an impression label from getImpressType2
 * and its count from getImpressCount. It reuses a recycled cell view when one is given.
 */
package com.torrivia.alliance.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.UserImpressionBean;

import java.util.List;

public class UserImpressionAdapter extends IBaseAdapter<UserImpressionBean> {
    private LayoutInflater mInflater;


    /**
     * The inflater is created after super so that the inherited mContext is already set.
     */
    public UserImpressionAdapter(Context context, List<UserImpressionBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh cell inflates gr_item_user_impression. Recycled cells have both texts
        // overwritten below, so no value from an earlier position remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gr_item_user_impression, null);
        }
        TextView tv_user_impression_name = ViewHolder.get(convertView, R.id.tv_user_impression_name);
        TextView tv_user_impression_count = ViewHolder.get(convertView, R.id.tv_user_impression_count);
        tv_user_impression_name.setText(data.get(position).getImpressType2());
        tv_user_impression_count.setText(data.get(position).getImpressCount());
        return convertView;
    }
}
