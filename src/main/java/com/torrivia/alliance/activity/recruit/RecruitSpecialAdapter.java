/*
 * Builds one row per meeting, showing its image, name and site; rows are reused through
 * convertView, and widgets are found with ViewHolder.get.
 */
package com.torrivia.alliance.activity.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecruitSpecialAdapter extends IBaseAdapter<RecruitSpecialBean> {
    private LayoutInflater mInflater;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public RecruitSpecialAdapter(Context mContext, List<RecruitSpecialBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflates when no reused row is offered; every field below is overwritten, so a
        // reused row keeps nothing from its earlier meeting.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recruit_special, null);
        }
        ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_icon);
        TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        RecruitSpecialBean bean = getItem(position);
        // The image loader is the shared singleton, loading with the app-wide display options.
        imageLoader.displayImage(bean.getImage(), iv_icon, App.app.getOptions());
        tv_name.setText(bean.getName());
        tv_address.setText(bean.getSite());
        return convertView;
    }
}
