/*
 * Binds each score statement row to a list item. The item layout is inflated only when no recycled
 * view is passed in; then the name, creation date and signed amount of the row at the given
 * position are written into it, and the flag decides the sign and color.
 */
package com.torrivia.alliance.activity.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ScoreBean;

import java.util.List;

public class ScoreAdapter extends IBaseAdapter<ScoreBean> {
    private LayoutInflater mInflater;

    public ScoreAdapter(Context context, List<ScoreBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    Context context ;
    {
        context = mContext ;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_score, null);
        }
        final TextView tv_score_name = ViewHolder.get(convertView, R.id.tv_score_name);
        final TextView tv_score_date = ViewHolder.get(convertView, R.id.tv_score_date);
        final TextView tv_score_num = ViewHolder.get(convertView, R.id.tv_score_num);

        tv_score_name.setText(data.get(position).getStatementName());
        tv_score_date.setText(data.get(position).getCreationDate());

        // Only the string "0" gives a plus sign in red. Any other flag, null included, gives a
        // minus in gray; for example, flag "1" with currency 50 shows " - 50".
        if("0".equals(data.get(position).getFlag())){
            tv_score_num.setText(" + " + data.get(position).getCurrency());
            tv_score_num.setTextColor(mContext.getResources().getColor(R.color.red));
        }else{
            tv_score_num.setText(" - " + data.get(position).getCurrency());
            tv_score_num.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }

        return convertView;
    }
}
