/*
 * Binds each NotificationNewsBean to a row showing its title and content. The send time string
 * goes through Tools.stringToMillis and a Calendar and is shown as year年month月day日 hour:minute.
 */
package com.torrivia.alliance.activity.news.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.NotificationNewsBean;
import com.torrivia.alliance.utils.Tools;

import java.util.Calendar;
import java.util.List;

public class NotificationNewsAdapter extends IBaseAdapter<NotificationNewsBean> {
    /**
     * A field initializer runs after the IBaseAdapter constructor returns, so it reads whatever
     * mContext that constructor left.
     */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);

    public NotificationNewsAdapter(Context context, List<NotificationNewsBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No parent is passed, so the row is inflated without being attached anywhere.
            convertView = mInflater.inflate(R.layout.lv_item_notification, null);
        }
        TextView tv_notification_time = ViewHolder.get(convertView, R.id.tv_notification_time);
        TextView tv_notification_type = ViewHolder.get(convertView, R.id.tv_notification_type);
        TextView tv_notification_desc = ViewHolder.get(convertView, R.id.tv_notification_desc);

        tv_notification_type.setText(data.get(position).getTitle());
        tv_notification_desc.setText(data.get(position).getContent());

        Calendar mCalendar = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so the same send time can show
        // different fields on different devices.
        mCalendar.setTimeInMillis(Tools.stringToMillis(data.get(position).getSendTime()));
        int mYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 turns January's 0 into 1.
        int mMonth = mCalendar.get(Calendar.MONTH) + 1;
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int mMinuts = mCalendar.get(Calendar.MINUTE);
        String min;
        String timeStr;
        // Minutes are padded to two digits (5 becomes "05"), but the hour is not, so 9 hours and 5
        // minutes renders "9:05".
        if (mMinuts == 0) {
            min = "00";
        } else if (mMinuts > 0 && mMinuts < 10) {
            min = "0" + mMinuts;
        } else {
            min = mMinuts + "";
        }

        timeStr = mYear + "年" + mMonth + "月" + mDay + "日 " + mHour + ":" + min;
        tv_notification_time.setText(timeStr);

        return convertView;
    }
}
