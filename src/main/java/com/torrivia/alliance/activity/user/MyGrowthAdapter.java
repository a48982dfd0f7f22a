/*
 * Turns each Apply in the list given at construction into an item_my_growth row. A recycled row is
 * reused when one is passed in, and its two TextViews are found through ViewHolder.
 */
package com.torrivia.alliance.activity.user;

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
 * The month's growth applications on the growth screen: each row the activity's name and the
 * application's date.
 */
public class MyGrowthAdapter extends IBaseAdapter<GrowthApplyBean.Apply> {

    /**
     * Created from mContext, which is read only after super(context, data) has run.
     */
    private LayoutInflater mInflater;

    public MyGrowthAdapter(Context context, List<GrowthApplyBean.Apply> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list offers no recycled view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_growth, null);
        }
        // ViewHolder.get finds each TextView by id inside convertView.
        TextView tv_growth_name = ViewHolder.get(convertView, R.id.tv_growth_name);
        TextView tv_growth_date = ViewHolder.get(convertView, R.id.tv_growth_date);
        // Fetched again on every bind, so a recycled row shows the current item; a null name or
        // date just leaves that text empty.
        GrowthApplyBean.Apply bean = getItem(position);
        tv_growth_name.setText(bean.getActivityName());
        tv_growth_date.setText(bean.getCreateDate());
        return convertView;
    }
}
