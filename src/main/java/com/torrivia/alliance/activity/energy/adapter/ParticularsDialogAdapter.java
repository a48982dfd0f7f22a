/*
 * Lists the entries of a particulars dialog as text-only rows, each with a name, a unit price
 * taken from the credit value, and the applied quantity.
 */
package com.torrivia.alliance.activity.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ParticularsDialogBean;

import java.util.List;

public class ParticularsDialogAdapter extends IBaseAdapter<ParticularsDialogBean> {

    private LayoutInflater mInflater;

    public ParticularsDialogAdapter(Context mContext, List<ParticularsDialogBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse. All three texts are overwritten
        // below, so nothing from an earlier entry stays visible.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.lv_item_particulars_dialog, null);

        TextView tv_particulars_dialog_name = ViewHolder.get(convertView, R.id.tv_particulars_dialog_name);
        TextView tv_particulars_dialog_univalent = ViewHolder.get(convertView, R.id.tv_particulars_dialog_univalent);
        TextView tv_particulars_dialog_num = ViewHolder.get(convertView, R.id.tv_particulars_dialog_num);

        tv_particulars_dialog_name.setText(data.get(position).getName());
        // Labels are joined as they are, so a credit of 5 and a quantity of 2 read "单价 : 5" and
        // "数量 : 2".
        tv_particulars_dialog_univalent.setText("单价 : " + data.get(position).getCredit());
        tv_particulars_dialog_num.setText("数量 : " + data.get(position).getApplyNum());
        return convertView;
    }
}
