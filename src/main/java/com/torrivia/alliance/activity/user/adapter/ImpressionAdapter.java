/*
 * Shows a user's impressions in a grid, each cell with the impression's type name and its count,
 * and never more than six cells however many entries the list holds.
 */
package com.torrivia.alliance.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.UserImpressionBean;

import java.util.List;

public class ImpressionAdapter extends IBaseAdapter<UserImpressionBean> {

    private LayoutInflater mInflater;

    public ImpressionAdapter(Context context, List<UserImpressionBean> data) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The count is capped at six and otherwise defers to the base count. For example, 4 entries
     * give 4 cells and 10 entries give 6, so positions past 5 are never requested and only the
     * first six entries appear.
     */
    @Override
    public int getCount() {
        return data.size() <= 6 ? super.getCount() : 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gr_item_user_impression, null);
        }
        TextView tv_user_impression_name = ViewHolder.get(convertView, R.id.tv_user_impression_name);
        TextView tv_user_impression_count = ViewHolder.get(convertView, R.id.tv_user_impression_count);
        // The impress count string is shown as it stands, with no conversion to a number.
        tv_user_impression_name.setText(data.get(position).getImpressType2());
        tv_user_impression_count.setText(data.get(position).getImpressCount());
        return convertView;
    }
}
