/*
 * Renders each option of one impression category in a grid as a text cell whose style shows
 * whether it is selected. EditImpressionAdapter creates this adapter over a category's child list
 * and flips the impress count on tap, and this getView redraws from that flag.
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

public class ImpressGrAdapter extends IBaseAdapter<UserImpressionBean> {
    private LayoutInflater mInflater;

    public ImpressGrAdapter(Context context, List<UserImpressionBean> data) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are inflated only when none is offered for reuse. Text, background and color are
        // all set again below, so a recycled cell cannot keep the previous option's style.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gr_item_edit_user_impression, null);
        }
        TextView tv_user_impression_name = ViewHolder.get(convertView, R.id.tv_user_impression_name);
        tv_user_impression_name.setText(data.get(position).getImpressType2());

        // Only the exact value "0" gets the first background with yellow text. "1", null or any
        // other value gets the second background with white text, matching how a tap switches the
        // flag.
        if ("0".equals(data.get(position).getImpressCount())) {
            tv_user_impression_name.setBackgroundResource(R.drawable.yellow_radius_width_stroke_shape);
            tv_user_impression_name.setTextColor(mContext.getResources().getColor(R.color.text_yellow));

        } else {
            tv_user_impression_name.setBackgroundResource(R.drawable.yellow_width_stroke_shape);
            tv_user_impression_name.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }
}
