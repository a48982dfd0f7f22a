/*
 * Backs a popup list of properties, each row showing a name and its credit cost as plain text.
 */
package com.torrivia.alliance.activity.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.PorpertiesBean;

import java.util.List;

public class PopPorpertiesAdapter extends IBaseAdapter<PorpertiesBean> {
    private LayoutInflater mInflater;

    Context context;

    public PopPorpertiesAdapter(Context mContext, List<PorpertiesBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
        this.context = mContext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused row is used as given; both texts are reset below, so it shows only the current
        // property.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.lv_item_pop_porperties, null);

        TextView tv_pop_porperties_name = ViewHolder.get(convertView, R.id.tv_pop_porperties_name);
        TextView tv_pop_porperties_credit = ViewHolder.get(convertView, R.id.tv_pop_porperties_credit);

        tv_pop_porperties_name.setText(data.get(position).getName());
        // The credit is concatenated without formatting, so a credit of 30 shows as "信用币 : 30".
        tv_pop_porperties_credit.setText("信用币 : " + data.get(position).getCredit());

        return convertView;
    }
}
