/*
 * Shows each resume's name in a list row with a selected or unselected marker, and
 * setSelectPosition moves the mark to another row and redraws the list.
 */
package com.torrivia.alliance.activity.tutor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.activity.resume.ResumeBean;

import java.util.List;

public class ResumeChooseAdapter extends IBaseAdapter<ResumeBean> {

    private LayoutInflater mInflater;
    /**
     * Only one index is tracked, so at most one row shows the selected image; it starts at 0,
     * which marks the first row before setSelectPosition is ever called.
     */
    private int selectPosition = 0;

    public ResumeChooseAdapter(Context context, List<ResumeBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_resume_choose, null);
        }
        ImageView iv_choose = ViewHolder.get(convertView, R.id.iv_choose);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);

        ResumeBean bean = getItem(position);
        tv_name.setText(bean.getResumeName());
        // Both branches set the image because recycled row views would otherwise keep the marker
        // from the row they showed before.
        if (selectPosition == position) {
            iv_choose.setImageResource(R.drawable.resume_choose_select);
        }else {
            iv_choose.setImageResource(R.drawable.resume_choose_unselect);
        }
        return convertView;
    }

    public void setSelectPosition(int pos){
        selectPosition = pos;
        // Redrawing every visible row is what clears the old mark and draws the new one.
        notifyDataSetChanged();
    }

}
