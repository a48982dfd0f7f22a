/*
 * Adapter for a grid of capability labels. While collapsed it shows at most nine labels; when open
 * it shows all of them. Tapping a label opens AbilityLabelDetailActivity with the label's keyId as
 * the labelId extra.
 */
package com.torrivia.alliance.activity.ability;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

public class AbilityLabelAdapter extends IBaseAdapter<LabelBean> {
    private LayoutInflater mInflater;
    /**
     * Fixed at construction; AbilityLabelSortAdapter creates a new adapter with the current flag
     * on each bind.
     */
    private boolean isOpen;

    public AbilityLabelAdapter(Context context, List<LabelBean> data, boolean isOpen) {
        super(context, data);
        this.isOpen=isOpen;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Null data gives 0 rows. For example, 12 labels give 9 while closed and 12 while open,
        // and 5 labels give 5 either way.
        int count = 0;
        if (data != null) {
            if(!isOpen && data.size()>9)
            {
                count = 9;
            }else {
                count = data.size();
            }
        }
        return count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ability_label, null);
        }

        final TextView tv_label = ViewHolder.get(convertView, R.id.tv_label);
        final LabelBean bean = getItem(position);
        tv_label.setText(bean.getKeyValue());

        final String labelId=bean.getKeyId();
        // The listener is set on every bind, so a recycled cell opens the label it now shows.
        tv_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,AbilityLabelDetailActivity.class);
                intent.putExtra("labelId",labelId);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

}
