/*
 * Renders a list of colleges in which each row shows a college name and a red check mark. The mark
 * is visible only on the row whose id equals the stored collegeId. Changing the selection through
 * setCollegeId affects only rows drawn after that point.
 */
package com.torrivia.alliance.activity.login.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.CollegeBean;

import java.util.List;

public class MyCollegeAdapter extends IBaseAdapter<CollegeBean> {

    /**
     * Field initializers run after the superclass constructor returns, so mContext here is
     * whatever IBaseAdapter's constructor set it to.
     */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    private String collegeId;

    public MyCollegeAdapter(Context context, List<CollegeBean> data,String collegeId) {
        super(context, data);
        this.collegeId = collegeId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_college, null);
        }

        View v_line = ViewHolder.get(convertView, R.id.v_line);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        ImageView iv_select = ViewHolder.get(convertView, R.id.iv_select);

        // The divider is hidden only on the first row, so lines appear between items but not above
        // the top one.
        v_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        final CollegeBean bean = getItem(position);

        tv_name.setText(bean.getValue());
        iv_select.setImageResource(R.mipmap.red_select_icon);
        // INVISIBLE rather than GONE keeps the icon's space reserved in the row layout whether or
        // not the row is selected.
        iv_select.setVisibility(bean.getId().equals(collegeId)?View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
