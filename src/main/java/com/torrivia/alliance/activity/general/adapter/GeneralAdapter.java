/*
 * Renders a list of GeneralBean rows, each showing the college name, plus the study length with a
 * suffix when a length is set, and a check image on at most one selected row. The selection lives
 * in selectPosition. setSelectPosition stores it and refreshes the list so every visible row
 * re-evaluates its check image.
 */
package com.torrivia.alliance.activity.general.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.GeneralBean;
import com.torrivia.alliance.utils.Tools;

import java.util.List;

public class GeneralAdapter extends IBaseAdapter<GeneralBean> {

    /**
     * -1 means no row is selected, since no list position can equal it.
     */
    private int selectPosition = -1;
    private LayoutInflater mInflater = null;

    public GeneralAdapter(Context context, List<GeneralBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: the layout is inflated only when no old row is passed in, so every
        // branch below must set both views or a stale value would show.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_general, null);
        }

        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        ImageView iv_select = ViewHolder.get(convertView, R.id.iv_select);

        GeneralBean bean = getItem(position);
        if (Tools.isNull(bean.getEduLength())) {
            tv_name.setText(bean.getCollegeName());
        } else {
            tv_name.setText(bean.getCollegeName() + " " + bean.getEduLength() + "年制");
        }

        if (position == selectPosition) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.GONE);
        }

        return convertView;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
