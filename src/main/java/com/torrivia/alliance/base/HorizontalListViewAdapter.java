/*
 * Adapter for a horizontal row of titles. Each cell shows a TitleBean's activity type name. The
 * cell at selectIndex gets a yellow marker view and yellow text, and every other cell gets white
 * and gray. setSelect only stores the index, so the highlight moves only when the list redraws its
 * cells.
 */
package com.torrivia.alliance.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.bean.TitleBean;

import java.util.List;

public class HorizontalListViewAdapter extends IBaseAdapter<TitleBean> {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Starts at 0, so the first title is highlighted until setSelect is called.
     */
    private int selectIndex = 0;

    public HorizontalListViewAdapter(Context activity, List<TitleBean> data) {
        super(activity, data);
        mContext = activity;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled cell keeps its old colors, which is why
        // each branch below sets both the marker and the text color.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.v_header_fragment_view, parent, false);
        }

        TextView tv_name = ViewHolder.get(convertView, R.id.tv_fragment_header_name);
        View v_fragment_header_name = ViewHolder.get(convertView, R.id.v_fragment_header_name);

        tv_name.setText(data.get(position).getActivityTypeName());
        if (position == selectIndex) {
            v_fragment_header_name.setBackgroundColor(mContext.getResources().getColor(R.color.text_yellow));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
        } else {
            v_fragment_header_name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
        return convertView;
    }

    public void setSelect(int index) {
        selectIndex = index;
    }
}
