package com.torrivia.alliance.activity.practice;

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
 * Single-choice list of ChooseObjective items (demand categories and purposes), showing each
 * one's keyValue; the chosen row shows a mark. ServiceChooseProjetAdapter is the same list for
 * projects.
 */
public class ObjectiveAdapter extends IBaseAdapter<ChooseObjective> {

    /**
     * -1 means no row is chosen.
     */
    private int selectPosition = -1;
    private LayoutInflater mInflater;

    public ObjectiveAdapter(Context context, List<ChooseObjective> data) {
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
        tv_name.setText(getText(getItem(position)));
        iv_select.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * The text a row shows for its item.
     */
    protected String getText(ChooseObjective bean) {
        return bean.getKeyValue();
    }

    /**
     * Chooses a row and redraws the list.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
