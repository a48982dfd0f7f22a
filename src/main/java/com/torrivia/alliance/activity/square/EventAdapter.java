/*
 * Binds each event in the adapter's list to an item_event row, showing its name, praise count,
 * collect count and poster. A row is inflated only when no view is offered for reuse. Child views
 * are looked up through ViewHolder.get on the row, so a reused row just has its content
 * overwritten. Posters load asynchronously through the shared ImageLoader with the app-wide
 * display options.
 */
package com.torrivia.alliance.activity.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.activity.main.EventBean;
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动列表
 */
public class EventAdapter extends IBaseAdapter<EventBean> {
    private LayoutInflater mInflater;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public EventAdapter(Context context, List<EventBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating with a null parent means the layout root's params are not resolved against the
        // list; a recycled row skips inflation entirely.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_event, null);

        ImageView iv_photo = ViewHolder.get(convertView, R.id.iv_photo);
        TextView tv_event_name = ViewHolder.get(convertView, R.id.tv_event_name);
        TextView tv_praise = ViewHolder.get(convertView, R.id.tv_praise);
        TextView tv_collect = ViewHolder.get(convertView, R.id.tv_collect);

        EventBean bean = getItem(position);
        tv_event_name.setText(bean.getActivityName());
        tv_praise.setText(bean.getPraiseNum());
        tv_collect.setText(bean.getCollectNum());
        imageLoader.displayImage(bean.getPosterUrl(), iv_photo, App.app.getOptions());

        return convertView;
    }
}
