/*
 * Renders one city per row from a list of CityBean. A letter header shows only on the first row of
 * each run of cities whose getPy() starts with the same character. The row whose position was
 * passed to setSelectPosition gets its own background color.
 */
package com.torrivia.alliance.activity.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

public class CityAdapter extends IBaseAdapter<CityBean> {

    private LayoutInflater mInflater;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public CityAdapter(Context mContext, List<CityBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_city, null);
        }
        TextView tv_index = (TextView) ViewHolder.get(convertView, R.id.tv_index);
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        CityBean bean = getItem(position);
        // Requires a non-empty getPy(), because substring(0, 1) throws on an empty string.
        tv_index.setText(bean.getPy().substring(0, 1).toUpperCase());
        tv_name.setText(bean.getName());
        // Row 0 always shows its letter. A later row hides it when its first character matches the
        // previous row's, ignoring case. For example, "beijing" then "baoding" shows one B. This
        // needs a list sorted by getPy().
        if (position > 0) {
            if (getItem(position).getPy().substring(0, 1).equalsIgnoreCase(getItem(position - 1).getPy().substring(0, 1))) {
                tv_index.setVisibility(View.GONE);
            } else {
                tv_index.setVisibility(View.VISIBLE);
            }
        } else {
            tv_index.setVisibility(View.VISIBLE);
        }

        if (position == selectPosition) {
            tv_name.setBackgroundColor(0xfff4c7a8);
        } else {
            tv_name.setBackgroundColor(0xffffffff);
        }

        return convertView;
    }

    /**
     * Only stores the position; it appears on the next getView, so the caller must refresh the
     * list.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
    }
}
