/*
 * Binds each RecordBean from the list shared with RecordActivity to a row. Each row shows its
 * title, activity name, a type icon and up to three thumbnails, loaded through ImageLoader with
 * the app-wide display options.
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
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecordAdapter extends IBaseAdapter<RecordBean> {
    private LayoutInflater mInflater;
    ImageLoader imageLoader;

    public RecordAdapter(Context mContext, List<RecordBean> mList) {
        super(mContext, mList);
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is none to recycle; otherwise the fields below
        // overwrite what the recycled row still shows from an earlier record.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.act_record_item, null);
        }
        // Each child view is looked up through ViewHolder.get on the row rather than kept in
        // adapter fields.
        TextView text_record = ViewHolder.get(convertView, R.id.text_record);
        TextView text_record_two = ViewHolder.get(convertView, R.id.text_record_two);
        ImageView iv_type = ViewHolder.get(convertView, R.id.iv_type);
        ImageView image_one = ViewHolder.get(convertView, R.id.image_one);
        ImageView image_two = ViewHolder.get(convertView, R.id.image_two);
        ImageView image_three = ViewHolder.get(convertView, R.id.image_three);
        RecordBean bean = getItem(position);
        text_record_two.setText(bean.getActivityName());
        text_record.setText(bean.getTitle());
        // Types 0, 1 and 2 pick the day, week and month report icons; any other value sets
        // nothing, so the view keeps whatever image the recycled row already holds.
        if ("0".equals(bean.getType())) {
            iv_type.setImageResource(R.drawable.day_report_icon);
        } else if ("1".equals(bean.getType())) {
            iv_type.setImageResource(R.drawable.week_report_icon);
        } else if ("2".equals(bean.getType())) {
            iv_type.setImageResource(R.drawable.month_report_icon);
        }
        // Visibility follows the image count. Slots beyond the count are set INVISIBLE rather than
        // GONE, so they keep their space and the visible thumbnails stay in fixed positions. For
        // example, two images fill image_one and image_two and hide image_three.
        switch (bean.getImages().size()) {
            case 0:
                image_one.setVisibility(View.INVISIBLE);
                image_three.setVisibility(View.INVISIBLE);
                image_two.setVisibility(View.INVISIBLE);
                break;
            case 1:
                image_one.setVisibility(View.VISIBLE);
                image_three.setVisibility(View.INVISIBLE);
                image_two.setVisibility(View.INVISIBLE);
                imageLoader.displayImage(bean.getImages().get(0).getImage(), image_one, App.app.getOptions());
                break;
            case 2:
                image_one.setVisibility(View.VISIBLE);
                image_three.setVisibility(View.INVISIBLE);
                image_two.setVisibility(View.VISIBLE);
                imageLoader.displayImage(bean.getImages().get(0).getImage(), image_one, App.app.getOptions());
                imageLoader.displayImage(bean.getImages().get(1).getImage(), image_two, App.app.getOptions());
                break;
            case 3:
            // More than three images falls through to here, and only the first three are shown.
            default:
                image_one.setVisibility(View.VISIBLE);
                image_three.setVisibility(View.VISIBLE);
                image_two.setVisibility(View.VISIBLE);
                imageLoader.displayImage(bean.getImages().get(0).getImage(), image_one, App.app.getOptions());
                imageLoader.displayImage(bean.getImages().get(1).getImage(), image_two, App.app.getOptions());
                imageLoader.displayImage(bean.getImages().get(2).getImage(), image_three, App.app.getOptions());
                break;
        }


        return convertView;
    }
}
