/*
 * Turns each ReportListBean into a complaint row that shows its submit time and content. The rows
 * are drawn from the data list held by IBaseAdapter, which is the same list the activity fills.
 */
package com.torrivia.alliance.activity.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ReportListBean;

import java.util.List;

/**
 * To：投诉记录adpter
 */

public class ReportListAdapter extends IBaseAdapter<ReportListBean> {
    private LayoutInflater mInflater;

    public ReportListAdapter(Context context, List<ReportListBean> data) {
        super(context, data);
        // mContext is inherited from IBaseAdapter and is not declared in this class.
        mInflater = LayoutInflater.from(mContext);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.lv_item_report, null);
        }
        TextView tv_report_time = ViewHolder.get(view, R.id.tv_report_time);
        TextView tv_week=ViewHolder.get(view, R.id.tv_report_week_of_day);
        TextView tv_report_content = ViewHolder.get(view, R.id.tv_report_content);

        // The whole text of each field is shown every time, so a reused row never keeps the text
        // of a previous record.
        tv_report_time.setText(data.get(i).getSubmitTime());
        tv_report_content.setText(data.get(i).getContent());
        return view;

    }
}
