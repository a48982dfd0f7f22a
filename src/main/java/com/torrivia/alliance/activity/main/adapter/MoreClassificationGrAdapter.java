/*
 * Adapter for a grid of module entries, where each cell shows an icon and the module name from the
 * MoreChildBean at that position. The type string given at construction picks which of two image
 * views in gr_item_more_classification shows the icon. In type "0", an entry named "更多" gets a
 * bundled icon, and every other entry has its icon loaded from a URL with Glide.
 */
package com.torrivia.alliance.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.MoreChildBean;

import java.util.List;

/*
 * 更多分类
 */

public class MoreClassificationGrAdapter extends IBaseAdapter<MoreChildBean> {
    /**
     * Field initialisers run after super(context, data) returns, so IBaseAdapter's constructor
     * must have set mContext by then or the inflater cannot be built.
     */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    String type;

    public MoreClassificationGrAdapter(Context context, List<MoreChildBean> data, String type) {

        super(context, data);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells skip inflation. Because type is fixed for the adapter's life, a
            // reused cell always fills the same image view it filled when it was new.
            convertView = mInflater.inflate(R.layout.gr_item_more_classification, null);
        }

        if ("0".equals(type)) {
            final ImageView gr_classification_img = ViewHolder.get(convertView, R.id.gr_classification_img);
            gr_classification_img.setVisibility(View.VISIBLE);
            // The match is on the name text, so any module named exactly "更多" gets the local icon
            // and no network load.
            if ("更多".equals(data.get(position).getModuleName())) {
                gr_classification_img.setImageResource(R.mipmap.ic_font_home_more);
            } else {
                // skipMemoryCache(false) leaves Glide's memory cache in use. default_img shows
                // both while loading and when the load fails.
                Glide.with(mContext).load(data.get(position).getModuleIconUrl()).dontAnimate().skipMemoryCache(false)
                        .placeholder(R.drawable.default_img)
                        .priority(Priority.NORMAL)
                        .error(R.drawable.default_img)
                        .into(gr_classification_img);
            }

        } else {

            final ImageView gr_classification_img = ViewHolder.get(convertView, R.id.gr_classification_img2);
            gr_classification_img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.get(position).getModuleIconUrl()).dontAnimate().skipMemoryCache(false)
                    .placeholder(R.drawable.default_img)
                    .priority(Priority.NORMAL)
                    .error(R.drawable.default_img)
                    .into(gr_classification_img);

        }

        TextView tv_classification_name = ViewHolder.get(convertView, R.id.tv_classification_name);
        tv_classification_name.setText(data.get(position).getModuleName());

        return convertView;
    }


}
