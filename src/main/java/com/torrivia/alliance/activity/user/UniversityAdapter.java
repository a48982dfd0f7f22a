package com.torrivia.alliance.activity.user;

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
 * Single-choice list of profile values (sex, degree, school, department...), showing each
 * UniversityBean's collegeName; the chosen row shows a mark.
 */
public class UniversityAdapter extends IBaseAdapter<UniversityBean> {

    /**
     * -1 means no row is chosen.
     */
    private int selectPosition = -1;
    private LayoutInflater mInflater;

    public UniversityAdapter(Context context, List<UniversityBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_single_choice, null);
        }
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        ImageView iv_select = ViewHolder.get(convertView, R.id.iv_select);
        tv_name.setText(getItem(position).getCollegeName());
        iv_select.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Chooses a row and redraws the list.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
