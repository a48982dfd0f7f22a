/*
 * Binds each DreamListBean to a card showing an image, name, a type label with its own background,
 * school and address. The type comes from the kind field: "0", "1" and "2" each map to their own
 * label and shape, and any other value gets the fourth label.
 */
package com.torrivia.alliance.activity.dream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.DreamListBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class DreamListAdapter extends IBaseAdapter<DreamListBean> {

    private LayoutInflater mInflater = LayoutInflater.from(mContext);

    public DreamListAdapter(Context mContext, List<DreamListBean> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 引用Item布局
        if (convertView == null) {
            // A row is inflated only when no recycled view is given. Child views are looked up
            // through ViewHolder.get on each bind.
            convertView = mInflater.inflate(R.layout.lv_item_dream_view, null);
        }

        ImageView iv_dream_img = ViewHolder.get(convertView, R.id.iv_dream_img);
        TextView tv_dream_name = ViewHolder.get(convertView, R.id.tv_dream_name);
        TextView tv_dream_type = ViewHolder.get(convertView, R.id.tv_dream_type);
        TextView tv_dream_univ = ViewHolder.get(convertView, R.id.tv_dream_univ);
        TextView tv_dream_address = ViewHolder.get(convertView, R.id.tv_dream_address);

        // CenterCrop runs first and GlideRoundImage second, so the image is cropped to the view
        // before its corners are rounded. default_img covers both loading and failure.
        Glide.with(mContext).load(data.get(position).getImages()).dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(iv_dream_img);


        tv_dream_name.setText(data.get(position).getName());

        // The kind is compared as a string. For example, "1" gives the second label with
        // dream_shape_2. A null or unknown kind, such as "5", goes to the last branch.
        if("0".equals(data.get(position).getKind())){//校园工作室
            tv_dream_type.setText("校园工作室");
            tv_dream_type.setBackgroundResource(R.drawable.dream_shape_1);
        }
        else if("1".equals(data.get(position).getKind())){//绘梦工坊
            tv_dream_type.setText("绘梦工坊");
            tv_dream_type.setBackgroundResource(R.drawable.dream_shape_2);

        }
        else if("2".equals(data.get(position).getKind())){//校园公司
            tv_dream_type.setText("校园公司");
            tv_dream_type.setBackgroundResource(R.drawable.dream_shape_3);

        }
        else{//绘梦工场
            tv_dream_type.setText("绘梦工场");
            tv_dream_type.setBackgroundResource(R.drawable.dream_shape_4);

        }
        tv_dream_univ.setText(data.get(position).getSysUnivName());
        tv_dream_address.setText(data.get(position).getAddress());

        return convertView;

    }


}
