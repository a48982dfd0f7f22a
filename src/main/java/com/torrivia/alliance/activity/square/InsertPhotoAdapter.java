/*
 * Feeds a grid of picked photo file paths plus one trailing empty slot, with at most three cells
 * in total. getCount decides the cell count from the list size. getView fills a cell with the
 * local file at that index, or clears the image when the index is past the list, which leaves the
 * extra cell blank.
 */
package com.torrivia.alliance.activity.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InsertPhotoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> data;

    public InsertPhotoAdapter(Context mContext, List<String> data) {
        this.data = data;
        this.mInflater = LayoutInflater.from(mContext);
    }
    ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    public int getCount() {
        // Examples: a null list gives 1 cell, two paths give 3 cells (two photos and a blank), and
        // three or more paths give 3 cells with no blank.
        int size = 1;
        if (data == null) {
            size = 1;
        } else if (data.size() < 3) {
            size = data.size() + 1;
        } else {
            size = 3;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_insert_photo, null);
        }

        ImageView iv_photo = ViewHolder.get(convertView, R.id.iv_photo);
        // The image is set only when the parent holds exactly position children, that is, when
        // this cell is the next one being appended; on other calls the view is returned showing
        // whatever it already had.
        if(parent.getChildCount() == position){
            if(data != null && position < data.size()){
                imageLoader.displayImage("file://" + getItem(position), iv_photo, App.app.getOptions());
            } else {
                iv_photo.setImageBitmap(null);
            }
        }

        return convertView;
    }
}
