/*
 * Fills one list row from an AddressBean: recipient, phone, a joined address line and the default
 * marker. It sends the row's edit, delete and set-default taps to the Handler given at
 * construction as messages 9, 10 and 11, with the row position in arg1. It takes no action itself;
 * the Handler's owner decides what each message does.
 */
package com.torrivia.alliance.activity.address.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.AddressBean;

import java.util.List;

public class AddressAdapter extends IBaseAdapter<AddressBean> {

    private Handler handler;
    /**
     * When this is "1", the choose marker in every row is hidden.
     */
    private String type;

    /**
     * Field initializers run after the IBaseAdapter constructor returns, so this uses whatever
     * mContext that constructor set.
     */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);

    public AddressAdapter(Context context, List<AddressBean> data, Handler handler, String type) {
        super(context, data);
        this.handler = handler;
        this.type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every view state below is set again on each
        // bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_address, null);
        }
        ImageView rb_address_choose = ViewHolder.get(convertView, R.id.rb_address_choose);
        TextView tv_address_user_name = ViewHolder.get(convertView, R.id.tv_address_user_name);
        TextView tv_address_user_phone = ViewHolder.get(convertView, R.id.tv_address_user_phone);
        TextView tv_address_user_address_desc = ViewHolder.get(convertView, R.id.tv_address_user_address_desc);
        TextView tv_address_set_default = ViewHolder.get(convertView, R.id.tv_address_set_default);
        TextView tv_address_edit = ViewHolder.get(convertView, R.id.tv_address_edit);
        ImageView iv_address_default = ViewHolder.get(convertView, R.id.iv_address_default);
        LinearLayout ll_address_delete = ViewHolder.get(convertView, R.id.ll_address_delete);
        LinearLayout ll_address_edit = ViewHolder.get(convertView, R.id.ll_address_edit);
        LinearLayout ll_set_default = ViewHolder.get(convertView, R.id.ll_set_default);

        tv_address_user_name.setText(data.get(position).getRecipientName());
        tv_address_user_phone.setText(data.get(position).getPhone());
        // The four parts are joined with no separator; for example, "P" + "C" + "T" + "No.5" gives
        // "PCTNo.5".
        tv_address_user_address_desc.setText(data.get(position).getProvinceName()
                + data.get(position).getCityName()
                + data.get(position).getTownName()
                + data.get(position).getRecipientAddress());
        // The default flag picks both the icon and the label ("默认" versus "设置默认").
        if (data.get(position).isDef()) {
            iv_address_default.setImageResource(R.mipmap.ic_address_choose);
            tv_address_set_default.setText("默认");
        } else {
            iv_address_default.setImageResource(R.mipmap.ic_address_unchoose);
            tv_address_set_default.setText("设置默认");
        }

        // Listeners are set again on each bind so that a recycled row sends its current position,
        // not the position it was first built for.
        ll_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 9;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        ll_address_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 10;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        ll_set_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 11;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });

        // Only the "1" case changes visibility; other types leave the marker as the layout or an
        // earlier bind left it.
        if (type.equals("1")) {
            rb_address_choose.setVisibility(View.GONE);
        }
        return convertView;
    }
}
