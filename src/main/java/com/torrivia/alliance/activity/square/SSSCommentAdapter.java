/*
 * Binds SSSCommentBean posts to item_sss_comment rows: nickname, post text and portrait, plus up
 * to three post images in the ll_img strip. Portraits use the app's portrait display options and
 * post images use the default ones.
 */
package com.torrivia.alliance.activity.square;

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
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SSSCommentAdapter extends IBaseAdapter<SSSCommentBean> {

    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    ImageLoader imageLoader = ImageLoader.getInstance();

    public SSSCommentAdapter(Context context, List<SSSCommentBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sss_comment, null);
        }
        ImageView iv_portrait = ViewHolder.get(convertView, R.id.iv_portrait);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_comment = ViewHolder.get(convertView, R.id.tv_comment);
        LinearLayout ll_img = ViewHolder.get(convertView, R.id.ll_img);
        SSSCommentBean bean = getItem(position);
        tv_name.setText(bean.getNickname());
        tv_comment.setText(bean.getPostDetails());

        imageLoader.displayImage(bean.getHeadPortrait(), iv_portrait, App.app.getPortraitOptions());

        // An empty image list hides the whole strip with GONE. Otherwise the strip is shown, and
        // its first three children, which must exist and be ImageViews, carry the images.
        if (bean.getSssPostImageList().size() > 0) {
            ll_img.setVisibility(View.VISIBLE);
            // All three slots are first made INVISIBLE so a recycled row does not keep images from
            // an earlier post. INVISIBLE still reserves each slot's space in the layout.
            ll_img.getChildAt(0).setVisibility(View.INVISIBLE);
            ll_img.getChildAt(1).setVisibility(View.INVISIBLE);
            ll_img.getChildAt(2).setVisibility(View.INVISIBLE);
            // Only the first three images are shown. With 2 images, slots 0 and 1 are filled and
            // slot 2 stays invisible; with 5 images, images 3 and 4 are skipped.
            for (int i = 0; i < bean.getSssPostImageList().size() && i < 3; i++) {
                ImageView imageView = (ImageView) ll_img.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                imageLoader.displayImage(bean.getSssPostImageList().get(i).getImageUrl(), imageView, App.app.getOptions());
            }

        } else {
            ll_img.setVisibility(View.GONE);
        }
        return convertView;
    }

}
