/*
 * Lists the items chosen for an application, each row with its name, its raw credit and an amount
 * stepper. A change on a stepper stores the count back into the shared data list and sends an
 * empty what-2 message to the owner's Handler, the same as the stepper in
 * SmeApplicationPropsAdapter.
 */
package com.torrivia.alliance.activity.entreship.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.SmeApplicationPropsBean;
import com.torrivia.alliance.view.AmountView;

import java.util.List;

public class SmePopParticularAdapter extends IBaseAdapter<SmeApplicationPropsBean> {

    /**
     * Field initializers run after the super constructor returns, so this line relies on
     * IBaseAdapter having stored the context in mContext during super(context, data).
     */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    Context context;
    Handler handler;

    public SmePopParticularAdapter(Context context, List<SmeApplicationPropsBean> data, Handler handler) {
        super(context, data);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_pop_partcular, null);
        }

        TextView tv_pop_particular_name = ViewHolder.get(convertView, R.id.tv_pop_particular_name);
        TextView tv_pop_particular_prize = ViewHolder.get(convertView, R.id.tv_pop_particular_prize);
        AmountView amount_view = ViewHolder.get(convertView, R.id.amount_view);

        tv_pop_particular_name.setText(data.get(position).getName());
        // Unlike the other adapters, the credit is printed as getCredit returns it, with no
        // BigDecimal conversion.
        tv_pop_particular_prize.setText("信用币 : " + data.get(position).getCredit());
        amount_view.setCurrentValue(data.get(position).getApplyNum());

        amount_view.setOnChangeCountListener(new AmountView.OnChangeCountListener() {
            @Override
            public void change(int count) {
                data.get(position).setApplyNum(count);
                handler.sendEmptyMessage(2);
            }
        });
        return convertView;
    }
}
