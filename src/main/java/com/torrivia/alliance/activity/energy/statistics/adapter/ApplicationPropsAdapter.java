/*
 * Renders each ApplicationPropsBean row with a rounded image, a name, a credit price and a
 * quantity stepper, and reports user actions to a Handler supplied by the owner. A quantity change
 * is first written into the bean at that position, and then an empty message with code 0 is sent,
 * so the handler can read the updated list. Tapping the image or the row sends code 3 with the
 * position in arg1.
 */
package com.torrivia.alliance.activity.energy.statistics.adapter;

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
import com.torrivia.alliance.activity.energy.statistics.ApplicationPropsActivity;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ApplicationPropsBean;
import com.torrivia.alliance.view.AmountView;
import com.torrivia.alliance.view.GlideRoundImage;

import java.math.BigDecimal;
import java.util.List;

public class ApplicationPropsAdapter extends IBaseAdapter<ApplicationPropsBean> {

    private LayoutInflater mInflater;
    Context context;
    Handler handler;
    ApplicationPropsActivity activity;

    public ApplicationPropsAdapter(Context context, List<ApplicationPropsBean> data, Handler handler) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
        this.context = context;
        this.handler = handler;
        // The context must be an ApplicationPropsActivity, or this cast throws ClassCastException.
        activity = (ApplicationPropsActivity) context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Every child is then refilled
        // below, so nothing from a previous position survives.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.lv_item_application_props, null);
        }

        ImageView rv_props_img = ViewHolder.get(convertView, R.id.rv_props_img);
        TextView tv_props_name = ViewHolder.get(convertView, R.id.tv_props_name);
        TextView tv_props_prize = ViewHolder.get(convertView, R.id.tv_props_prize);
        AmountView amount_view = ViewHolder.get(convertView, R.id.amount_view);
        RelativeLayout rl_view=ViewHolder.get(convertView,R.id.rl_view);

        Glide.with(mContext).load(data.get(position).getPicturePath()).dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(rv_props_img);
        tv_props_name.setText(data.get(position).getName());
        // The credit is turned into a string and parsed by BigDecimal, so a value whose text is 10
        // shows as "信用币 :10.0". Text that is not a number throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(data.get(position).getCredit() + "");
        tv_props_prize.setText("信用币 :" + b1.doubleValue());

        amount_view.setCurrentValue(data.get(position).getNum());
        // A new listener is set on each bind, so a recycled stepper updates the bean at its
        // current position rather than the one it showed before.
        amount_view.setOnChangeCountListener(new AmountView.OnChangeCountListener() {
            @Override
            public void change(int count) {
                data.get(position).setNum(count);
                handler.sendEmptyMessage(0);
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

        rl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 3;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }
}
