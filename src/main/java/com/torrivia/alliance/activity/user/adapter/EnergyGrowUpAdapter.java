/*
 * Renders one row per EnergyGrowUpBean in a list. Each row shows an image loaded through Glide,
 * the entry's name, begin and end times, a fixed type label, a fixed amount caption with the sales
 * amount, and a rank line. Recycled rows are reused, and each child view is fetched through
 * ViewHolder.get before being refilled from the bean at that position.
 */
package com.torrivia.alliance.activity.user.adapter;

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
import com.torrivia.alliance.bean.EnergyGrowUpBean;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class EnergyGrowUpAdapter extends IBaseAdapter<EnergyGrowUpBean> {

    private LayoutInflater mInflater;

    public EnergyGrowUpAdapter(Context context, List<EnergyGrowUpBean> data) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse. Every text and the image below
        // are set again, so no stale content from another position remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_grow_up_energy, null);
        }
        ImageView riv_energy_img = ViewHolder.get(convertView, R.id.riv_energy_img);
        ImageView iv_energy_type_img = ViewHolder.get(convertView, R.id.iv_energy_type_img);
        TextView tv_energy_name = ViewHolder.get(convertView, R.id.tv_energy_name);
        TextView tv_energy_begin_time = ViewHolder.get(convertView, R.id.tv_energy_begin_time);
        TextView tv_energy_end_time = ViewHolder.get(convertView, R.id.tv_energy_end_time);
        TextView tv_energy_type = ViewHolder.get(convertView, R.id.tv_energy_type);
        TextView tv_energy_for = ViewHolder.get(convertView, R.id.tv_energy_for);
        TextView tv_energy_for_num = ViewHolder.get(convertView, R.id.tv_energy_for_num);
        TextView tv_energy_sort = ViewHolder.get(convertView, R.id.tv_energy_sort);
        // Transforms run in the order listed, center-crop first and then rounding. The default
        // image shows while loading and on failure.
        Glide.with(mContext).load(data.get(position).getPicturePath()).dontAnimate().transform(new CenterCrop(mContext), new GlideRoundImage(mContext)).error(R.drawable.default_img).placeholder(R.drawable.default_img).into(riv_energy_img);

        // Both the type label and the amount caption are the same fixed text on every row; only
        // the values after them come from the bean.
        tv_energy_type.setText("营销");
        // The name is prefixed with a fixed run of spaces, so its visible text starts indented
        // inside the text view.
        tv_energy_name.setText("                     " + data.get(position).getCampName());
        tv_energy_begin_time.setText(data.get(position).getCampBeginTime());
        tv_energy_end_time.setText(data.get(position).getCampEndTime());
        tv_energy_for.setText("营销总额 : ");
        tv_energy_for_num.setText(data.get(position).getSalesAmount());
        // When Tools.isNull reports the rank missing, "0" is shown in its place. For example, rank
        // "3" with member count "12" reads "3 / 12", and a missing rank with the same count reads
        // "0 / 12".
        tv_energy_sort.setText((Tools.isNull(data.get(position).getSalesRank()) ? "0" : data.get(position).getSalesRank()) + " / " + data.get(position).getMemberCount());
        return convertView;
    }
}
