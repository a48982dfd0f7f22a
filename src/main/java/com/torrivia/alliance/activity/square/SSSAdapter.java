/*
 * Binds each SSSBean in the list to an item_sss row, putting its name in tv_name and loading its
 * image URL into iv_photo through the shared ImageLoader with the app's default display options.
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
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SSSAdapter extends IBaseAdapter<SSSBean> {

    /**
     * Field initializers run after the super(context, data) call, so mContext here holds whatever
     * the base constructor set.
     */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    ImageLoader imageLoader = ImageLoader.getInstance();

    public SSSAdapter(Context context, List<SSSBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is passed in for reuse, so both views are rebound on
        // every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sss, null);
        }
        ImageView iv_photo = ViewHolder.get(convertView, R.id.iv_photo);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        SSSBean bean = getItem(position);
        tv_name.setText(bean.getSssName());
        imageLoader.displayImage(bean.getImageUrl(), iv_photo, App.app.getOptions());
        return convertView;
    }


}
