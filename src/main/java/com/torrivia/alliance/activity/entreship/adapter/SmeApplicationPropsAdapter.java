/*
 * Binds each selectable prop item into a row showing its picture, name, credit and an amount
 * stepper, and reports row actions to a Handler that the owner supplies. A tap on the row
 * container or on the picture sends a what-3 message with the item position in arg1. A change on
 * the stepper writes the new count back into the shared data list and sends an empty what-2
 * message. The owner therefore reads positions and counts from the same list it passed in, so that
 * list must stay in step with the rows.
 */
package com.torrivia.alliance.activity.entreship.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.entreship.SmallAndMicroEntrepreneurshipActivity;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.SmeApplicationPropsBean;
import com.torrivia.alliance.view.AmountView;
import com.torrivia.alliance.view.GlideRoundImage;

import java.math.BigDecimal;
import java.util.List;

public class SmeApplicationPropsAdapter extends IBaseAdapter<SmeApplicationPropsBean> {

    private LayoutInflater mInflater;
    Handler handler;
    /**
     * Set by casting the constructor's context, so this adapter can only be built with a
     * SmallAndMicroEntrepreneurshipActivity as its context; any other context throws
     * ClassCastException in the constructor.
     */
    SmallAndMicroEntrepreneurshipActivity activity;

    public SmeApplicationPropsAdapter(Context mContext, List<SmeApplicationPropsBean> data, Handler handler) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
        this.handler = handler;
        activity = (SmallAndMicroEntrepreneurshipActivity) mContext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old listeners until they are replaced below, so every listener
        // is set again on each call and captures the current position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_application_props, null);
        }
        ImageView rv_props_img = ViewHolder.get(convertView, R.id.rv_props_img);
        TextView tv_props_name = ViewHolder.get(convertView, R.id.tv_props_name);
        TextView tv_props_prize = ViewHolder.get(convertView, R.id.tv_props_prize);
        AmountView amount_view = ViewHolder.get(convertView, R.id.amount_view);
        RelativeLayout rl_view = ViewHolder.get(convertView, R.id.rl_view);

        // The stepper is set from the item's stored count, so a recycled row shows this item's
        // count instead of the one it held before.
        amount_view.setCurrentValue(data.get(position).getApplyNum());

        Glide.with(mContext).load(data.get(position).getPicturePath()).dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(rv_props_img);

        tv_props_name.setText(data.get(position).getName());
        // The credit is turned into its string form, parsed as a BigDecimal and shown through
        // doubleValue, so a credit of 5 is displayed as 5.0.
        BigDecimal credit = new BigDecimal("" + data.get(position).getCredit());
        tv_props_prize.setText("信用币 : " + credit.doubleValue());

        rl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.arg1 = position;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });

        rv_props_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 3;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });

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
