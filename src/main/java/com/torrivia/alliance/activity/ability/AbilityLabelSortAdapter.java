/*
 * Adapter for the list of label categories. Each row shows the category name and a nested grid of
 * its labels, backed by a new AbilityLabelAdapter on every bind. The open flag on each
 * LabelSortBean is read by both adapters: it sets the more/hide text and icon here and caps the
 * inner grid's count. A tap on the more row flips the flag on the stored item and redraws the
 * whole list.
 */
package com.torrivia.alliance.activity.ability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

public class AbilityLabelSortAdapter extends IBaseAdapter<LabelSortBean> {
    private LayoutInflater mInflater;


    public AbilityLabelSortAdapter(Context context, List<LabelSortBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ability_label_sort, null);
        }

        TextView tv_sort = ViewHolder.get(convertView, R.id.tv_sort);
        final View v_line = ViewHolder.get(convertView, R.id.v_line);
        final TextView tv_more = ViewHolder.get(convertView, R.id.tv_more);
        final LinearLayout ll_more = ViewHolder.get(convertView, R.id.ll_more);
        final ImageView iv_more = ViewHolder.get(convertView, R.id.iv_more);
        GridView gv_label = ViewHolder.get(convertView, R.id.gv_label);

        LabelSortBean bean = getItem(position);
        // Sets the category open on every bind, so the checks below and the nested grid see
        // isOpen() as true.
        bean.setOpen(true);

        tv_sort.setText(bean.getKeyValue());

        // The more row and divider are used only above nine labels, the same cut-off
        // AbilityLabelAdapter uses. A null or shorter list hides both.
        if (bean.getCapabilityTypeLabelDtoList() != null && bean.getCapabilityTypeLabelDtoList().size() > 9) {
            ll_more.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            if (bean.isOpen()) {
                ll_more.setVisibility(View.GONE);
                tv_more.setText("隐藏");
                iv_more.setImageResource(R.drawable.ability_label_close_icon);
            } else {
                tv_more.setText("更多");
                iv_more.setImageResource(R.drawable.ability_label_open_icon);
            }
        } else {
            ll_more.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }

        // Captured so the listener changes the item at this row's position in data.
        final int pos=position;
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOpen = data.get(pos).isOpen();
                data.get(pos).setOpen(!isOpen);
                notifyDataSetChanged();
            }
        });

        // A fresh inner adapter is created on every bind because AbilityLabelAdapter reads the
        // open flag only in its constructor.
        AbilityLabelAdapter adapter = new AbilityLabelAdapter(mContext, bean.getCapabilityTypeLabelDtoList(),bean.isOpen());
        gv_label.setAdapter(adapter);

        return convertView;
    }
}
