/*
 * List adapter that renders UserItemBean rows (icon resource, name, unread dot) into the
 * item_main_user layout. It reuses recycled row views and looks children up through
 * ViewHolder.get. The row background depends on the bean's tag. For users whose college name
 * equals one specific value, a further position-based background colour is applied.
 */
package com.torrivia.alliance.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserItemAdapter extends IBaseAdapter<UserItemBean> {
    private LayoutInflater mInflater;
    /**
     * 图片加载工具类
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    public UserItemAdapter(Context context, List<UserItemBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled view to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_main_user, null);
        }
        RelativeLayout rl_page = ViewHolder.get(convertView, R.id.rl_page);
        ImageView iv_photo = ViewHolder.get(convertView, R.id.iv_photo);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        View v_unread = ViewHolder.get(convertView, R.id.v_unread);

        UserItemBean bean = getItem(position);

        iv_photo.setImageResource(bean.getResId());
        tv_name.setText(bean.getName());
        // The dot shows for any positive unread count; GONE frees its space otherwise.
        v_unread.setVisibility(bean.getUnReadNum() > 0? View.VISIBLE: View.GONE);

        // Tag -1 gets a plain white background; any other tag gets the selector drawable.
        if(-1 == bean.getTag()){
            rl_page.setBackgroundResource(R.color.white);
        }else{
            rl_page.setBackgroundResource(R.drawable.item_white_selector);
        }

        //芜湖的
        if(null != App.app.getUser_2() && App.app.getUser_2().getCollegeName().equals("芜湖职业技术学院")){
            // True for every position except 8 and 9. The colour is set on the whole row view, not
            // on rl_page.
            if(!(position == 8 || position == 9) || position > 12){
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.listBackgroundColorPress));
            }
        }
        return convertView;
    }

}
