/*
 * Fills each grid cell from one RaiseBean, putting the appraisal's name and score into the cell's
 * two texts.
 */
package com.torrivia.alliance.activity.growth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

/**
 * The growth screen's appraisal grid: each cell an appraisal's name and its score.
 */
public class RaiseAdapter extends IBaseAdapter<RaiseBean> {

    private LayoutInflater mInflater;

    public RaiseAdapter(Context context, List<RaiseBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are inflated without a parent and reused when the grid hands one back. Both
            // texts are set each time, so no stale values stay.
            convertView = mInflater.inflate(R.layout.item_raise, null);
        }
        TextView tv_raise_name = ViewHolder.get(convertView, R.id.tv_raise_name);
        TextView tv_raise_score = ViewHolder.get(convertView, R.id.tv_raise_score);
        RaiseBean bean = getItem(position);
        tv_raise_name.setText(bean.getAppraiseName());
        // The score is passed to setText as the bean returns it, with no formatting here.
        tv_raise_score.setText(bean.getAppraiseScore());
        return convertView;
    }
}
