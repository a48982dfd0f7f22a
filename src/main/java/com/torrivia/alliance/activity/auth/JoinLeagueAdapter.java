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

/**
 * The clubs or organizations the user has joined, one name per grid cell. The owner changes the
 * list in place and calls notifyDataSetChanged.
 */
public class JoinLeagueAdapter extends IBaseAdapter<CollegeBean> {

    private LayoutInflater mInflater;

    public JoinLeagueAdapter(Context context, List<CollegeBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_join_league, null);
        }
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        tv_name.setText(getItem(position).getValue());
        return convertView;
    }
}
