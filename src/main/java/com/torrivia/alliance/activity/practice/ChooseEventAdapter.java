/*
 * Builds each row of the event picker from an EventBean: a poster image, the activity name, a
 * place and a date range. A view handed back by the ListView is reused, and a new one is inflated
 * only when none is given. The image is loaded asynchronously by ImageLoader with the app-wide
 * display options.
 */
package com.torrivia.alliance.activity.practice;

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
import com.torrivia.alliance.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChooseEventAdapter extends IBaseAdapter<EventBean> {

    private LayoutInflater mInflater;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public ChooseEventAdapter(Context context, List<EventBean> data){
        super(context, data);
        // mContext is set by the base constructor, so super must run before the inflater is
        // created.
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so layout params on the XML root are not applied.
            convertView = mInflater.inflate(R.layout.item_choose_event, null);
        }
        ImageView iv_photo = ViewHolder.get(convertView, R.id.iv_photo);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
        TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);

        EventBean bean = getItem(position);
        imageLoader.displayImage(bean.getPosterUrl(), iv_photo, App
                .app.getOptions());

        tv_name.setText(bean.getActivityName());
        // Shows position when it is filled; when Tools.isNull reports it empty, site is shown
        // instead.
        tv_address.setText(Tools.isNull(bean.getPosition())?bean.getSite():bean.getPosition());
        // Both timestamps are parsed with the full date-time pattern and printed in dotted
        // year.month.day form, then joined with "-" into a start-to-end range.
        tv_date.setText(Tools.formatStringDate(bean.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "-"
                + Tools.formatStringDate(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));

        return convertView;
    }
}
