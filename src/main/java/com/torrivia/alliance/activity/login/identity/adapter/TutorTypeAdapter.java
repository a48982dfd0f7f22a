/*
 * Fills each row from item_choose_college with one TutorTypeBean's name and a select mark. The
 * mark is visible only when that bean's tutor type id equals typeId. typeId comes from the
 * constructor, and setTypeId replaces it and redraws every row, so the mark follows the new id.
 */
package com.torrivia.alliance.activity.login.identity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.TutorTypeBean;

import java.util.List;

/**
 * Tutor types to pick one from; the row whose id equals typeId shows the select mark.
 */
public class TutorTypeAdapter extends IBaseAdapter<TutorTypeBean> {
    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    private String typeId;

    public TutorTypeAdapter(Context context, List<TutorTypeBean> data, String typeId) {
        super(context, data);
        this.typeId = typeId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and a recycled view keeps its old text and mark, so every field is set
        // again below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_college, null);
        }
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        ImageView iv_select = ViewHolder.get(convertView, R.id.iv_select);
        TutorTypeBean bean = getItem(position);
        tv_name.setText(bean.getTutorTypeName());
        iv_select.setImageResource(R.mipmap.red_select_icon);
        // INVISIBLE keeps the mark's space in the row. A null bean id or a null typeId matches no
        // row.
        iv_select.setVisibility(bean.getTutorTypeId() != null && bean.getTutorTypeId().equals(typeId) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
        notifyDataSetChanged();
    }
}
