/*
 * Draws each `CollegeBean` as one row showing its value, with the divider line hidden above the
 * first row. Recycled rows are reused and their child views are found through `ViewHolder.get`.
 */
package com.torrivia.alliance.activity.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

public class ChooseCollegeAdapter extends IBaseAdapter<CollegeBean> {
    private LayoutInflater mInflater;

    public ChooseCollegeAdapter(Context c, List<CollegeBean> al) {
        super(c, al);
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_college, null);
        }
        View v_line = ViewHolder.get(convertView, R.id.v_line);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        // Both branches set the visibility so that a recycled row once used at position 0 does not
        // keep its hidden divider.
        if (position == 0) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        CollegeBean bean = getItem(position);
        tv_name.setText(bean.getValue());
        return convertView;
    }


}
