/*
 * Adapter for the header tabs. Each TitleBean shows its name, and the row at selectIndex gets
 * yellow text and a yellow indicator view, while every other row gets gray text and a white
 * indicator. setSelect records the index and redraws the grid, and the activity calls it on both
 * taps and page swipes.
 */
package com.torrivia.alliance.activity.partake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.TitleBean;

import java.util.List;

public class HLAdapter extends IBaseAdapter<TitleBean> {
    private LayoutInflater mInflater;

    private Context mContext;

    public HLAdapter(Context context, List<TitleBean> data) {
        super(context, data);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = (convertView == null) ? mInflater.inflate(R.layout.v_header_partake_view,
                parent, false) : convertView;
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_partake_header_name);
        View v_fragment_header_name = ViewHolder.get(convertView, R.id.v_partake_header_name);
        tv_name.setText(data.get(position).getActivityTypeName());
        // Both branches set both colors because a recycled row may still carry the highlight from
        // a different position.
        if (position == selectIndex) {
            v_fragment_header_name.setBackgroundColor(mContext.getResources().getColor(R.color
                    .text_yellow));
            tv_name.setTextColor(mContext.getResources().getColor(R.color
                    .text_yellow));
        } else {
            v_fragment_header_name.setBackgroundColor(mContext.getResources().getColor(R.color
                    .white));
            tv_name.setTextColor(mContext.getResources().getColor(R.color
                    .text_gray));
        }
        return convertView;
    }
    /**
     * Starts at 0, so the first tab is highlighted until setSelect is called. An index that
     * matches no position leaves every row unhighlighted.
     */
    private int selectIndex = 0;
    public void setSelect(int i) {
        selectIndex = i;
        // Redrawing all visible rows is what clears the old highlight. Only the new index is
        // stored, and there is no per-row state.
        notifyDataSetChanged();
    }
}
