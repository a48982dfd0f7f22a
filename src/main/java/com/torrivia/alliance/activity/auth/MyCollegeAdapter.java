/*
 * Draws each college as a name row with a tick that shows only where the row's id equals the
 * selected collegeId. The tick slot turns invisible rather than gone, so names stay aligned.
 * Callers change the selection with setCollegeId and must then call notifyDataSetChanged to
 * redraw.
 */
package com.torrivia.alliance.activity.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

/**
 * 实现功能：我的学校adapter
 */

public class MyCollegeAdapter extends IBaseAdapter<CollegeBean> {
    private LayoutInflater mInflater;

    /**
     * Selected id; null matches no row, since the check is bean.getId().equals(collegeId).
     */
    private String collegeId;

    public MyCollegeAdapter(Context context, List<CollegeBean> data, String collegeId) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
        this.collegeId = collegeId;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, but every shown field is set below, so a reused row carries nothing
        // over.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_college, null);
        }
        View v_line = ViewHolder.get(convertView, R.id.v_line);
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        ImageView iv_select = (ImageView) ViewHolder.get(convertView, R.id.iv_select);
        // The first row has no divider above it.
        v_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        CollegeBean bean = getItem(position);
        tv_name.setText(bean.getValue());
        iv_select.setImageResource(R.drawable.red_select_icon);
        iv_select.setVisibility(bean.getId().equals(collegeId) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
