/*
 * Feeds a photo-picker grid of local image paths shown as rounded thumbnails, followed by an
 * insert cell, with at most four cells in all. Each thumbnail's delete icon posts its position to
 * the host Handler in arg1, leaving removal of the path and the refresh to the host.
 */
package com.torrivia.alliance.activity.comment.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

/**
 * 插入图片
 */
public class CommentInsertPhotoAdapter extends BaseAdapter {
private Context context;
    private List<String> data;
    private LayoutInflater mInflater;
    Handler handler;

    public CommentInsertPhotoAdapter(Context mContext, List<String> datalist,Handler handler) {
        data = datalist;
        context = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.handler=handler;
    }

    /**
     * One trailing cell is reserved for the insert button while fewer than four photos exist. Null
     * gives 1, two paths give 3 and three give 4. Four or more give 4 with no insert cell.
     */
    @Override
    public int getCount() {
        if(data==null){
            return 1;
        }else if(data.size()<=3){
            return data.size()+1;
        }else {
            return 4;
        }
    }

    /**
     * Valid only for positions below data.size(). getView calls it only after that check, since
     * the insert cell has no path behind it.
     */
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_insert_photo, null);
        }
        //图片
        ImageView iv_photo = ViewHolder.get(view, R.id.iv_photo);
        //删除
        ImageView iv_delete= ViewHolder.get(view, R.id.iv_delete);
        // Binding happens only when the row is about to become the parent's next child; on other
        // calls the view keeps whatever image it already had.
        if (parent.getChildCount() == position) {
            if (data != null && position < data.size()) {
                Glide.with(context).load("file://"+(String) getItem(position)).
                        dontAnimate().
                        transform(new GlideRoundImage(context),new CenterCrop(context)).
                        placeholder(R.drawable.default_img).
                        error(R.drawable.default_img).
                        into(iv_photo);
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_photo.setImageDrawable(context.getResources().getDrawable(R.mipmap.photo_insert));
                iv_delete.setVisibility(View.INVISIBLE);
            }
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only arg1 is set, leaving what at 0, and position is the index captured when
                // this listener was created.
                Message message = Message.obtain();
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });

        return view;

    }
}
