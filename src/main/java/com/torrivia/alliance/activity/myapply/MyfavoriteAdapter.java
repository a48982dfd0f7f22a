/*
 * Binds Favorite rows for MyfavoriteActivity. getView reuses the given row when one is passed, and
 * fillValues sets the category label, name, type, poster image and checkbox. A cbVisible flag, set
 * by the activity, decides whether every row shows its checkbox, and each checkbox mirrors its
 * Favorite's select flag.
 */
package com.torrivia.alliance.activity.myapply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyfavoriteAdapter extends IBaseAdapter<Favorite> {
    /**
     * Category labels indexed by sort "0", "1" and "2"; any other sort uses the first label.
     */
    private String[] sorts = {"能量营", "校园活动", "校园活动"};
    private LayoutInflater mInflater;
    private boolean cbVisible = false;

    public MyfavoriteAdapter(Context context, List<Favorite> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout parameters are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.item_my_favorite, null);
        }
        fillValues(position, convertView);
        return convertView;
    }

    public void fillValues(int position,  View convertView) {

        CheckBox cb_favorite = ViewHolder.get(convertView, R.id.cb_favorite);
        TextView sort = ViewHolder.get(convertView, R.id.sort);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView type = ViewHolder.get(convertView, R.id.type);
        ImageView image = ViewHolder.get(convertView, R.id.image);
        Favorite f = getItem(position);
        String s = f.getSort();
        if ("0".equals(s)) {
            sort.setText(sorts[0]);
        } else if ("1".equals(s)) {
            sort.setText(sorts[1]);
        } else if ("2".equals(s)) {
            sort.setText(sorts[2]);
        }else{
            sort.setText(sorts[0]);
        }
        name.setText(f.getActivityName());
        type.setText(f.getActivityType());
        cb_favorite.setVisibility(cbVisible ?View.VISIBLE:View.GONE);
        // Set on every bind, so a reused row does not keep the previous item's checked state.
        cb_favorite.setChecked(f.isSelect());
        // The poster is loaded through Universal Image Loader with the app's shared display
        // options.
        ImageLoader.getInstance().displayImage(f.getPosterUrl(), image, App.app.getOptions());
    }

    public boolean isCbVisible() {
        return cbVisible;
    }

    public void setCbVisible(boolean cbVisible) {
        // Does not notify; callers must call notifyDataSetChanged for the rows to update.
        this.cbVisible = cbVisible;
    }
}
