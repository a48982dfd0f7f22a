/*
 * Shows one row per DataCheckBean: an avatar loaded by Glide, the name, and counts of kinds,
 * quantity and total price. Only the sales number decides whether the counts appear. A row whose
 * sales number is the text "0" hides them and shows a "数据未上传" (data not uploaded) label instead.
 */
package com.torrivia.alliance.activity.energy.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.DataCheckBean;

import java.util.List;

public class DataCheckAdapter extends IBaseAdapter<DataCheckBean> {

    private LayoutInflater mInflater;

    public DataCheckAdapter(Context context, List<DataCheckBean> data) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.lv_item_statistics_prop, null);
        }

        ImageView iv_stats_img = ViewHolder.get(convertView, R.id.iv_stats_img);
        TextView iv_stats_name = ViewHolder.get(convertView, R.id.iv_stats_name);
        TextView iv_stats_state_type = ViewHolder.get(convertView, R.id.iv_stats_state_type);
        TextView iv_stats_props_type = ViewHolder.get(convertView, R.id.iv_stats_props_type);
        TextView iv_stats_props_num = ViewHolder.get(convertView, R.id.iv_stats_props_num);
        TextView iv_stats_props_prize = ViewHolder.get(convertView, R.id.iv_stats_props_prize);
        LinearLayout ll_data = ViewHolder.get(convertView, R.id.ll_data);
        // The user_head drawable is shown both while loading and after a failed load, so the
        // avatar area is filled for every row.
        Glide.with(mContext).load(data.get(position).getHeadPortrait())
                .dontAnimate()
                .placeholder(R.drawable.user_head)
                .error(R.drawable.user_head)
                .into(iv_stats_img);
        iv_stats_name.setText(data.get(position).getName());
        iv_stats_props_type.setText("种类  " + data.get(position).getPropsTypeNum());
        iv_stats_props_num.setText("数量  " + data.get(position).getSalesNum());
        iv_stats_props_prize.setText("总价  " + data.get(position).getSalesAmount());


        // The comparison is on text, so only exactly "0" counts, and a value such as "00" falls to
        // the else branch and shows the counts. Both branches set the visibility of both views
        // because a recycled row may carry the other state.
        if ("0".equals(data.get(position).getSalesNum())) {
            iv_stats_state_type.setVisibility(View.VISIBLE);
            iv_stats_state_type.setText("数据未上传");
            ll_data.setVisibility(View.GONE);
        } else {
            iv_stats_state_type.setVisibility(View.GONE);
            ll_data.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
