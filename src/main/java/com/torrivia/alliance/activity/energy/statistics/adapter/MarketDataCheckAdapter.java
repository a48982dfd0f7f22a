/*
 * Shows one row per MarkUploadFinishBean with its sales date, its weekday and totals for quantity
 * sold and price, and nests that entry's day list inside the row. The nested list is a MyListView
 * fed by a MarketDataCheckChildAdapter, which renders each child item.
 */
package com.torrivia.alliance.activity.energy.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.MarkUploadFinishBean;
import com.torrivia.alliance.view.MyListView;

import java.util.List;

public class MarketDataCheckAdapter extends IBaseAdapter<MarkUploadFinishBean> {


    private LayoutInflater mInflater;
    public MarketDataCheckAdapter(Context mContext, List<MarkUploadFinishBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.lv_item_market_data_check,null);
        }
        final MyListView lv_child_data_check = ViewHolder.get(convertView,R.id.lv_child_data_check);
        TextView tv_market_data_check_time = ViewHolder.get(convertView, R.id.tv_market_data_check_time);
        TextView tv_market_data_check_week_day = ViewHolder.get(convertView, R.id.tv_market_data_check_week_day);
        TextView tv_market_data_check_sale_num = ViewHolder.get(convertView, R.id.tv_market_data_check_sale_num);
        TextView tv_market_data_check_prize_num = ViewHolder.get(convertView, R.id.tv_market_data_check_prize_num);
        MarkUploadFinishBean bean = data.get(position);
        tv_market_data_check_time.setText(bean.getSalesDate());
        tv_market_data_check_week_day.setText(bean.getWeek());
        // Each total is joined to its label by string concatenation, so a null value prints as
        // "null".
        tv_market_data_check_sale_num.setText("卖出总计 : "+bean.getSalesNum());
        tv_market_data_check_prize_num.setText("价格总计 : "+bean.getSalesAmount());
        // A fresh child adapter is built on every bind, so a recycled row always lists the days of
        // its current position and never those of the entry it showed before. The cost is one new
        // adapter per bind.
        MarketDataCheckChildAdapter adapter = new MarketDataCheckChildAdapter(mContext,data.get(position).getDayList());
        lv_child_data_check.setAdapter(adapter);
        return convertView;
    }

}
