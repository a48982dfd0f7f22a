/*
 * Lists ApplicationPropsBean items with a name, a credit price and a quantity stepper, and tells
 * the owning Handler about each quantity change. A change is first stored into the bean at that
 * position. Then a message with code 2 and the position in arg1 is sent, so the handler can read
 * the new count from the same list.
 */
package com.torrivia.alliance.activity.energy.statistics.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ApplicationPropsBean;
import com.torrivia.alliance.view.AmountView;

import java.util.List;

public class PopParticularAdapter extends IBaseAdapter<ApplicationPropsBean> {

    private LayoutInflater mInflater;
    Context context;
    Handler handler;

    public PopParticularAdapter(Context context, List<ApplicationPropsBean> data, Handler handler) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.lv_item_pop_partcular, null);
        }
        TextView tv_pop_particular_name = ViewHolder.get(convertView, R.id.tv_pop_particular_name);
        TextView tv_pop_particular_prize = ViewHolder.get(convertView, R.id.tv_pop_particular_prize);
        AmountView amount_view = ViewHolder.get(convertView, R.id.amount_view);
        tv_pop_particular_name.setText(data.get(position).getName());
        // The credit is appended to the label as it is, with no numeric conversion, so its text
        // appears unchanged.
        tv_pop_particular_prize.setText("信用币 :" + data.get(position).getCredit());
        amount_view.setCurrentValue(data.get(position).getNum());
        // The listener is replaced on every bind, so a recycled stepper reports its current
        // position and updates that bean.
        amount_view.setOnChangeCountListener(new AmountView.OnChangeCountListener() {
            @Override
            public void change(int count) {
                data.get(position).setNum(count);

                Message message = Message.obtain();
                message.arg1 = position;
                message.what = 2;
                handler.sendMessage(message);
            }
        });

        return convertView;
    }
}
