/*
 * Shows each ApplyOrgBean as one row of a membership application list and passes the allow and
 * reject taps to a Handler given by the owner. Each tap becomes a Message whose what is 0 for
 * allow or 1 for reject and whose arg1 is the row position. The owner acts on these messages,
 * since the adapter never changes its data itself. A status of "0" shows the two buttons, while
 * "1" and "2" hide them and show a passed or rejected label instead.
 */
package com.torrivia.alliance.activity.assn.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ApplyOrgBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

/**
 * Description:申请社团适配器
 */

public class ApplyAssnAdapter extends IBaseAdapter<ApplyOrgBean> {
    private LayoutInflater mInflater;
    /**
     * Receives every allow and reject tap; the click listeners use it without a null check.
     */
    Handler handler;

    public ApplyAssnAdapter(Context context, List<ApplyOrgBean> datas, Handler handler) {
        super(context, datas);
        mInflater = LayoutInflater.from(mContext);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and a new row is inflated only when none is offered.
        // Passing null as the parent means no parent layout params are applied while inflating.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_apply_org, null);
        }

        ImageView iv_apply_header = ViewHolder.get(convertView, R.id.iv_apply_header);
        ImageView iv_apply_sex = ViewHolder.get(convertView, R.id.iv_apply_sex);
        TextView tv_apply_name = ViewHolder.get(convertView, R.id.tv_apply_name);
        TextView tv_apply_time = ViewHolder.get(convertView, R.id.tv_apply_time);
        TextView tv_apply_org_college = ViewHolder.get(convertView, R.id.tv_apply_org_college);
        TextView tv_apply_org_type = ViewHolder.get(convertView, R.id.tv_apply_org_type);

        // The avatar is center-cropped and then rounded; user_head is shown while it loads and if
        // loading fails.
        Glide.with(mContext).load(data.get(position).getHeadPortrait())
                .dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.user_head)
                .error(R.drawable.user_head).into(iv_apply_header);

        // Only "0" picks the male icon; any other value, including null, shows the female icon.
        if ("0".equals(data.get(position).getSex())) {
            iv_apply_sex.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_sex_male));
        } else {
            iv_apply_sex.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_sex_female));
        }

        tv_apply_name.setText(data.get(position).getNickName());
        tv_apply_time.setText(data.get(position).getApplyTime());
        tv_apply_org_college.setText(data.get(position).getUnivName()+" - "+data.get(position).getDepartmentName());

        LinearLayout ll_status = ViewHolder.get(convertView, R.id.ll_status);
        LinearLayout ll_reject = ViewHolder.get(convertView, R.id.ll_reject);
        LinearLayout ll_allow = ViewHolder.get(convertView, R.id.ll_allow);

        // Only the values "0", "1" and "2" change these visibilities. For example, "1" hides the
        // buttons and shows a green-backed "已通过" label.
        if ("0".equals(data.get(position).getStatus())) {
            ll_status.setVisibility(View.VISIBLE);
            tv_apply_org_type.setVisibility(View.GONE);
        } else if ("1".equals(data.get(position).getStatus())) {
            ll_status.setVisibility(View.GONE);
            tv_apply_org_type.setVisibility(View.VISIBLE);
            tv_apply_org_type.setText("已通过");
            tv_apply_org_type.setBackgroundResource(R.drawable.agree_radius_solid_shape);

        } else if ("2".equals(data.get(position).getStatus())) {

            ll_status.setVisibility(View.GONE);
            tv_apply_org_type.setVisibility(View.VISIBLE);
            tv_apply_org_type.setText("已驳回");
            tv_apply_org_type.setBackgroundResource(R.drawable.tgg_radius_solid_shape);
        }

        // The listeners are set on every call, so a recycled row captures the position it shows
        // now, not the one it showed before.
        ll_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message.obtain reuses a message from the shared pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.arg1 = position;
                msg.what = 0;
                // The message is queued on the handler's thread, so the owner handles the tap
                // later rather than inside this click.
                handler.sendMessage(msg);
            }
        });
        ll_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.arg1 = position;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }
}
