/*
 * Binds the rows built by MyLeague2Activity to two layouts: a title layout for section headers and
 * an item layout for entries. It reports section headers as the pinned view type for
 * PinnedSectionListView. Id-less item rows show only their text as an empty-state message. Rows
 * with an id show the name and load the logo through Universal Image Loader.
 */
package com.torrivia.alliance.activity.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.activity.square.LeagueBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.PinnedSectionListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyLeague2Adapter extends IBaseAdapter<LeagueBean> implements PinnedSectionListView.PinnedSectionListAdapter {

    private LayoutInflater mInflater;
    ImageLoader imageLoader;

    public MyLeague2Adapter(Context mContext, List<LeagueBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeagueBean bean = getItem(position);
        // A recycled convertView already matches this row's kind, because getItemViewType
        // separates headers from items.
        if (convertView == null) {
            if (bean.getSectionType() == LeagueBean.SECTION) {
                convertView = mInflater.inflate(R.layout.item_my_league_title, null);
            } else {
                convertView = mInflater.inflate(R.layout.item_my_league2, null);
            }
        }

        if (bean.getSectionType() == LeagueBean.SECTION) {
            TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
            tv_title.setText(bean.getValue());
        } else {
            View v_line = ViewHolder.get(convertView, R.id.v_line);
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            TextView tv_empty = ViewHolder.get(convertView, R.id.tv_empty);
            ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_icon);
            LinearLayout ll_content = ViewHolder.get(convertView, R.id.ll_content);

            String id = bean.getId();
            // Placeholder rows carry no id. Divider and content are hidden so only the message
            // shows.
            if (Tools.isNull(id)) {
                v_line.setVisibility(View.GONE);
                ll_content.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_empty.setText(bean.getValue());
            } else {
                // Visibility is reset on both branches because a recycled view may last have shown
                // the other state.
                v_line.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                tv_name.setText(bean.getValue());

                // Images load through the shared ImageLoader with the app-wide display options.
                imageLoader.displayImage(bean.getLogo(), iv_icon, App.app.getOptions());
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView expects these values to lie in 0..getViewTypeCount()-1, so SECTION and ITEM
        // must be 0 and 1 in some order.
        return getItem(position).getSectionType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows stick to the top while the list scrolls.
        return viewType == LeagueBean.SECTION;
    }


}
