/*
 * Binds each DreamServiceBean to a row that shows its service types as one comma-joined line, its
 * remarks and its formatted request time. Every element of the service list is cast to
 * UserImpressionBean.
 */
package com.torrivia.alliance.activity.dream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.DreamServiceBean;
import com.torrivia.alliance.bean.UserImpressionBean;
import com.torrivia.alliance.utils.Tools;

import java.util.List;

public class DreamServiceAdapter extends IBaseAdapter<DreamServiceBean> {

    private LayoutInflater mInflater = LayoutInflater.from(mContext);

    public DreamServiceAdapter(Context mContext, List<DreamServiceBean> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 引用Item布局
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_dream_service, null);
        }

        TextView tv_service_type = ViewHolder.get(convertView, R.id.tv_service_type);
        TextView tv_service_introduce = ViewHolder.get(convertView, R.id.tv_service_introduce);
        TextView tv_service_create_time = ViewHolder.get(convertView, R.id.tv_service_create_time);

        // Joins the impressType2 of each entry, with a comma after each one except the last. For
        // example, three entries A, B, C give "A,B,C", and an empty list gives empty text.
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < data.get(position).getServiceList().size();i++){
            if(i == data.get(position).getServiceList().size() - 1)
            sb.append(((UserImpressionBean) data.get(position).getServiceList().get(i)).getImpressType2());
            else{
                sb.append(((UserImpressionBean) data.get(position).getServiceList().get(i)).getImpressType2());
                sb.append(",");
            }
        }

        tv_service_type.setText(sb);
        tv_service_introduce.setText(data.get(position).getRemarks());
        // The request time is reformatted by Tools.stringToYMD into the year.month.day hour:minute
        // pattern.
        tv_service_create_time.setText(Tools.stringToYMD(data.get(position).getRequestTime(), "yyyy.MM.dd HH:mm"));

        return convertView;

    }


}
