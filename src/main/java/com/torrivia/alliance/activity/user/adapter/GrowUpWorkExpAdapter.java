/*
 * Renders one list row per ReportWorkExpBean with four texts: the begin and end times, the name
 * and the type name. Recycled rows are reused, and each text view is found through ViewHolder.get.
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
import com.torrivia.alliance.bean.ReportWorkExpBean;

import java.util.List;

public class GrowUpWorkExpAdapter extends IBaseAdapter<ReportWorkExpBean> {
    private LayoutInflater mInflater;

    public GrowUpWorkExpAdapter(Context context, List<ReportWorkExpBean> data) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no row is offered for reuse. All four texts below are
        // overwritten, so a recycled row never keeps another position's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_grow_up_exp, null);
        }
        TextView tv_exp_begin_time = ViewHolder.get(convertView, R.id.tv_exp_begin_time);
        TextView tv_exp_end_time = ViewHolder.get(convertView, R.id.tv_exp_end_time);
        TextView tv_exp_name = ViewHolder.get(convertView, R.id.tv_exp_name);
        TextView tv_exp_job = ViewHolder.get(convertView, R.id.tv_exp_job);
        // The times are shown exactly as the bean holds them; no parsing or formatting happens
        // here.
        tv_exp_begin_time.setText(data.get(position).getActivityBeginTime());
        tv_exp_end_time.setText(data.get(position).getActivityEndTime());
        tv_exp_name.setText(data.get(position).getActivityName());
        tv_exp_job.setText(data.get(position).getActivityTypeName());
        return convertView;
    }
}
