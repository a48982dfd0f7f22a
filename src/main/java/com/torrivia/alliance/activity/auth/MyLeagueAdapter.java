/*
 * Draws one row per CollegeBean in the club list. Each row shows the name, a check mark when the
 * entry is selected, and the pinyin initial as a group title on the first row of each group.
 * Grouping compares each row with the one before, so it relies on the list being sorted by
 * initial.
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

public class MyLeagueAdapter extends IBaseAdapter<CollegeBean> {

    private LayoutInflater mInflater;

    public MyLeagueAdapter(Context context, List<CollegeBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_league, null);
        }
        View v_line = ViewHolder.get(convertView, R.id.v_line);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
        ImageView iv_select = ViewHolder.get(convertView, R.id.iv_select);
        // The first data row has no divider above it.
        v_line.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
        CollegeBean bean = getItem(position);
        tv_name.setText(bean.getValue());
        // INVISIBLE rather than GONE keeps the row layout the same width whether or not it is
        // checked.
        iv_select.setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);

        // A title shows when the initial differs from the previous row's, ignoring case. Example:
        // A, a, B gives titles on rows 0 and 2 only.
        if (position > 0 && getItem(position).getPinyin().equalsIgnoreCase(getItem(position - 1).getPinyin())) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(bean.getPinyin());
        }
        return convertView;
    }
}
