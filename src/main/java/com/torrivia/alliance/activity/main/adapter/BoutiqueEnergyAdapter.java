/*
 * Fills list rows for camps with a rounded, center-cropped cover image, the camp name, a begin–end
 * date range, the university name, an enrolment count and a status label. Each call reads the bean
 * at the given position from the inherited data list and reuses convertView when one is passed in.
 * Missing counts are shown as "0", and when both counts are zero the count views are hidden.
 */
package com.torrivia.alliance.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.BoutiqueEnergyBean;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class BoutiqueEnergyAdapter extends IBaseAdapter<BoutiqueEnergyBean> {
    private LayoutInflater mInflater = LayoutInflater.from(mContext);

    public BoutiqueEnergyAdapter(Context context, List<BoutiqueEnergyBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_boutique_energy, null);
        }
        ImageView iv_boutique_img = (ImageView) ViewHolder.get(convertView, R.id.iv_boutique_img);
        TextView tv_boutique_name = (TextView) ViewHolder.get(convertView, R.id.tv_boutique_name);
        TextView tv_boutique_user_num = (TextView) ViewHolder.get(convertView, R.id.tv_boutique_user_num);
        TextView tv_boutique_time = (TextView) ViewHolder.get(convertView, R.id.tv_boutique_time);
        TextView tv_boutique_address = (TextView) ViewHolder.get(convertView, R.id.tv_boutique_address);
        TextView tv_energy_camp_status = (TextView) ViewHolder.get(convertView, R.id.tv_energy_camp_status);
        ImageView iv_enrol_num = (ImageView) ViewHolder.get(convertView, R.id.iv_enrol_num);

        // The default image shows both while loading and when loading fails, and dontAnimate shows
        // the result without a transition. Transforms are applied in the order given: CenterCrop
        // first, then GlideRoundImage.
        Glide.with(mContext)
                .load(data.get(position).getPicturePath())
                .dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(iv_boutique_img);

        tv_boutique_name.setText(data.get(position).getCampName());
        // Each end of the range is formatted separately by Tools.stringToYMD and joined with " -
        // ".
        tv_boutique_time.setText(Tools.stringToYMD(data.get(position).getCampBeginTime())
                + " - " + Tools.stringToYMD(data.get(position).getCampEndTime()));
        tv_boutique_address.setText(data.get(position).getUnivName());

        // A count that Tools.isNull reports as empty is replaced by "0", so the label never shows
        // a blank number.
        String enrolNum = "";
        if (Tools.isNull(data.get(position).getEnrolNum())) {
            enrolNum = "0";
        } else {
            enrolNum = data.get(position).getEnrolNum();
        }

        String maxEnrolNum = "";
        if (Tools.isNull(data.get(position).getMaxEnrolNum())) {
            maxEnrolNum = "0";
        } else {
            maxEnrolNum = data.get(position).getMaxEnrolNum();
        }

        // Example: enrolNum null and maxEnrolNum "30" gives a visible "0/30人". If both are null
        // they become "0" and "0", which hides the icon and the count, although the text is still
        // set.
        if (("0").equals(enrolNum)&&("0").equals(maxEnrolNum)){
            iv_enrol_num.setVisibility(View.GONE);
            tv_boutique_user_num.setVisibility(View.GONE);
        } else {
            iv_enrol_num.setVisibility(View.VISIBLE);
            tv_boutique_user_num.setVisibility(View.VISIBLE);
        }

        tv_boutique_user_num.setText(enrolNum + "/" + maxEnrolNum + "人");


        // Maps status codes to labels: "0" cancelled, "1" rejected, "2" pending review, "3"
        // enrolling, "4" in progress and "5" ended. Any other non-empty code clears the label.
        // When status is empty, the label is not touched at all.
        if (!Tools.isNull(data.get(position).getStatus())) {
            if (("0").equals(data.get(position).getStatus())) {
                tv_energy_camp_status.setText("活动取消");
            } else if (("1").equals(data.get(position).getStatus())) {
                tv_energy_camp_status.setText("驳回");
            } else if (("2").equals(data.get(position).getStatus())) {
                tv_energy_camp_status.setText("待审核");
            } else if (("3").equals(data.get(position).getStatus())) {
                tv_energy_camp_status.setText("报名中");
            } else if (("4").equals(data.get(position).getStatus())) {
                tv_energy_camp_status.setText("进行中");
            } else if (("5").equals(data.get(position).getStatus())) {
                tv_energy_camp_status.setText("已结束");
            } else {
                tv_energy_camp_status.setText("");
            }
        }


        return convertView;
    }

}
