/*
 * Renders each FoundBean as a list row. The row shows the thumb count, the send time passed
 * through Tools.stringToYMD with the pattern "yyyy.MM.dd", the content text and the comment count.
 * A nested GridView shows the item's images through a fresh CommentPictureGridViewAdapter. The
 * Handler passed to the constructor is stored, but getView never uses it.
 */
package com.torrivia.alliance.activity.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.comment.adapter.CommentPictureGridViewAdapter;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.FoundBean;
import com.torrivia.alliance.utils.Tools;

import java.util.List;

public class TutorDetailFoundAdapter extends IBaseAdapter<FoundBean> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The same object as mContext, kept with the Activity type because
     * CommentPictureGridViewAdapter is constructed with it.
     */
    Activity activity;

    Handler handler;

    public TutorDetailFoundAdapter(Activity context, List<FoundBean> data, Handler han) {
        super(context, data);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.handler=han;
        this.activity = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.lv_item_tutor_detail_found, null);
        TextView tv_tutor_date = ViewHolder.get(convertView, R.id.tv_tutor_date);//日期
        TextView tv_tutor_praise_num = ViewHolder.get(convertView, R.id.tv_tutor_praise_num);//点赞数量
        ImageView view = ViewHolder.get(convertView, R.id.iv_found_more);
        TextView tv_tutor_found_desc = ViewHolder.get(convertView, R.id.tv_tutor_found_desc);//内容
        GridView mGr_found = ViewHolder.get(convertView, R.id.gr_type_found);//图片列表
        LinearLayout ll_tutor_detail_praise = ViewHolder.get(convertView, R.id.ll_tutor_detail_praise);
        LinearLayout ll_tutor_detail_comment = ViewHolder.get(convertView, R.id.ll_tutor_detail_comment);
        TextView tv_tutor_comment_num = ViewHolder.get(convertView, R.id.tv_tutor_comment_num);

        tv_tutor_praise_num.setText(data.get(position).getThumbNum());
        tv_tutor_date.setText(Tools.stringToYMD(data.get(position).getSendTime(),"yyyy.MM.dd"));
        tv_tutor_found_desc.setText(data.get(position).getSendContent());
        tv_tutor_comment_num.setText(data.get(position).getCommentNum());

        // An empty image list hides the grid with GONE, so it takes no space in the row;
        // getImgList must return a list, since size() is called on it.
        if(data.get(position).getImgList().size() == 0){
            mGr_found.setVisibility(View.GONE);
        }else{
            mGr_found.setVisibility(View.VISIBLE);
        }
        // A new picture adapter is set on every bind, recycled rows included, so the nested grid
        // always shows the current item's images and never a previous row's.
        CommentPictureGridViewAdapter adapter;
        adapter = new CommentPictureGridViewAdapter(
                activity, data.get(position).getImgList(),"","");
        mGr_found.setAdapter(adapter);
        return convertView;
    }
}
