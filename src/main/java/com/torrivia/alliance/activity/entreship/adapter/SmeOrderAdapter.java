/*
 * Shows a list of submitted orders. Each row has its creation date, a status text, totals and a
 * nested list of the order's props built with SmeOrderChildAdapter. Because the nested list sits
 * inside a scrolling parent row, getView measures every child row and fixes the nested list's
 * height so that all children are laid out at once. Status codes "0" to "3" choose the status
 * text, and only status "1" shows the audit note row.
 */
package com.torrivia.alliance.activity.entreship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.SmeOrderBean;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.MyListView;

import java.util.List;

public class SmeOrderAdapter extends IBaseAdapter<SmeOrderBean> {

    private LayoutInflater mInflater;

    public SmeOrderAdapter(Context mContext, List<SmeOrderBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_sme_order_item, null);
        }
        MyListView lv_sme_props = ViewHolder.get(convertView, R.id.lv_sme_props);
        TextView tv_market_data_check_time = ViewHolder.get(convertView, R.id.tv_market_data_check_time);
        TextView tv_market_data_check_state = ViewHolder.get(convertView, R.id.tv_market_data_check_state);
        TextView tv_market_data_check_sale_type = ViewHolder.get(convertView, R.id.tv_market_data_check_sale_type);
        TextView tv_market_data_check_sale_num = ViewHolder.get(convertView, R.id.tv_market_data_check_sale_num);
        TextView tv_market_data_check_prize_num = ViewHolder.get(convertView, R.id.tv_market_data_check_prize_num);
        TextView tv_sme_refuse_reason = ViewHolder.get(convertView, R.id.tv_sme_refuse_reason);
        SmeOrderBean bean = data.get(position);
        tv_market_data_check_time.setText(Tools.stringToYMD2(bean.getCreationDate()));

        // A status outside "0" to "3" matches no branch, so a recycled row keeps the status text
        // and the reason visibility it had from an earlier item.
        if ("0".equals(data.get(position).getStatus())) {
            tv_market_data_check_state.setText("待审核");
            tv_sme_refuse_reason.setVisibility(View.GONE);
        } else if ("1".equals(data.get(position).getStatus())) {
            tv_market_data_check_state.setText("驳回");
            tv_sme_refuse_reason.setText("驳回理由 ： " + data.get(position).getAuditNote());
            tv_sme_refuse_reason.setVisibility(View.VISIBLE);
        } else if ("2".equals(data.get(position).getStatus())) {
            tv_market_data_check_state.setText("已通过");
            tv_sme_refuse_reason.setVisibility(View.GONE);
        } else if ("3".equals(data.get(position).getStatus())) {
            tv_market_data_check_state.setText("结算完成");
            tv_sme_refuse_reason.setVisibility(View.GONE);
        }

        // The product count is the size of the child list, so a null list from
        // getStartupListResultList throws NullPointerException here.
        tv_market_data_check_sale_type.setText("共 " + data.get(position).getStartupListResultList().size() + " 种商品");
        tv_market_data_check_prize_num.setText("信用币总计 : " + bean.getCreditAmount());
        tv_market_data_check_sale_num.setText("数量总计 : " + bean.getPropsNumAmount());

        // A new child adapter is built on every bind, so the nested list shows this order's props
        // even when the row view is recycled.
        SmeOrderChildAdapter adapter = new SmeOrderChildAdapter(mContext, data.get(position).getStartupListResultList());
        lv_sme_props.setAdapter(adapter);
        //让子列表的高度容纳全部子项
        if (lv_sme_props.getAdapter() == null) {
            return convertView;
        }

        int totalHeight = 0;
        int len = lv_sme_props.getAdapter().getCount();
        /**统计所有子项的总高度*/
        for (int i = 0; i < len; i++) {
            View listItem = lv_sme_props.getAdapter().getView(i, null, lv_sme_props);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv_sme_props.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one. For example, three children
        // 100 px tall with a 2 px divider give 300 + 2 * 2 = 304 px.
        params.height = totalHeight
                + (lv_sme_props.getDividerHeight() * (lv_sme_props.getAdapter().getCount() - 1));
        lv_sme_props.setLayoutParams(params);
        return convertView;
    }
}
