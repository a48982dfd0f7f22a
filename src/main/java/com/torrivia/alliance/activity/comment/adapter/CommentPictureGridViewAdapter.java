/*
 * Shows a comment's image URLs as rounded, centre-cropped thumbnails. Tapping any of them launches
 * BigBitmapModeActivity with the whole URL list and the tapped image's 1-based index.
 */
package com.torrivia.alliance.activity.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.general.BigBitmapModeActivity;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.ArrayList;
import java.util.List;

public class CommentPictureGridViewAdapter extends IBaseAdapter<String> {

    private LayoutInflater mInflater;
    private Activity activity;
    String commentId;
    String activityId;
    boolean isHavePic;
    private List<String> data;

    public CommentPictureGridViewAdapter(Activity context, List<String> data, String commentId, String activityId) {
        super(context, data);
        this.activity = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
        this.commentId = commentId;
        this.activityId = activityId;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null root drops the layout params declared on the item's root, so
            // the GridView applies its own defaults.
            view = mInflater.inflate(R.layout.gr_comment_img_item, null);
        }
        ImageView iv_comment_gr_img = ViewHolder.get(view, R.id.iv_comment_gr_img);
        // Disk caching is turned off, so images are neither read from nor written to Glide's disk
        // cache and are fetched again when not held in memory.
        Glide.with(mContext).load(data.get(position)).
                dontAnimate().transform(new CenterCrop(mContext),new GlideRoundImage(mContext)).
                placeholder(R.drawable.default_img).
                error(R.drawable.default_img).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                into(iv_comment_gr_img);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BigBitmapModeActivity.class);
                // The cast requires the list to be an ArrayList, the only type
                // putStringArrayListExtra accepts.
                intent.putStringArrayListExtra("bigBitmapUrl",(ArrayList<String>)data);
                // imgId is one-based: tapping the third thumbnail (position 2) sends 3.
                intent.putExtra("imgId",position+1);
                activity.startActivity(intent);
            }
        });
        return view;
    }


}
