/*
 * Binds one MyRecruitBean per list row. It inflates the row layout only when no recycled view is
 * given, loads the sponsor logo, and turns state, interviewFlag and rowNum into a status label.
 * The queue number is shown only while an interview is pending.
 */
package com.torrivia.alliance.activity.recruit;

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

/**
 * 
 * @ClassName: MyRecruitAdapter
 * 
 */
public class MyRecruitAdapter extends IBaseAdapter<MyRecruitBean> {
	private LayoutInflater mInflater;
	ImageLoader imageLoader;

	public MyRecruitAdapter(Context mContext, List<MyRecruitBean> data) {
		super(mContext, data);
		// The shared ImageLoader instance is used, with display options taken from App.
		imageLoader = ImageLoader.getInstance();
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused as is, so every branch below sets tv_num's visibility
		// again rather than trusting the old row's state.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_my_recruit, null);
		ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_icon);
		TextView tv_sponsor_name = ViewHolder.get(convertView,
				R.id.tv_sponsor_name);
		TextView tv_post = ViewHolder.get(convertView, R.id.tv_post);
		TextView tv_num = ViewHolder.get(convertView, R.id.tv_num);
		TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);

		// position comes from the list the activity passed in, so it follows that list's current
		// contents.
		MyRecruitBean bean = getItem(position);
		imageLoader.displayImage(bean.getSponsorLogo(), iv_icon,
				App.app.getOptions());
		tv_sponsor_name.setText(bean.getSponsorName());
		tv_post.setText("岗位：" + bean.getName());

		// state = 0 待审核
		// state = 1 已通过 --》 interviewFlag=0 待通知（rowNum 非 0 时为待面试）
		// --》 interviewFlag=1 复试待面试
		// --》 interviewFlag=2 已过号
		// --》 interviewFlag=3 未通过
		// --》 interviewFlag=4 复试通过
		// --》 interviewFlag=5 复试未通过
		// state = 2 已拒绝
		if ("0".equals(bean.getState())) {
			tv_num.setVisibility(View.INVISIBLE);
			tv_status.setText("待审核");
		} else if ("2".equals(bean.getState())) {
			tv_num.setVisibility(View.INVISIBLE);
			tv_status.setText("已拒绝");
		} else if ("1".equals(bean.getState())) {
			if ("0".equals(bean.getInterviewFlag())) {
				// A rowNum of "0" means no queue number yet; any other value, e.g. "5", shows
				// "排号：5" and the status 待面试.
				if ("0".equals(bean.getRowNum())) {
					tv_num.setVisibility(View.INVISIBLE);
					tv_status.setText("待通知");
				} else {
					tv_num.setVisibility(View.VISIBLE);
					tv_num.setText("排号：" + bean.getRowNum());
					tv_status.setText("待面试");
				}
			} else if ("1".equals(bean.getInterviewFlag())) {

				tv_num.setVisibility(View.INVISIBLE);
				tv_status.setText("复试待面试");
			} else if ("2".equals(bean.getInterviewFlag())) {

				tv_num.setVisibility(View.INVISIBLE);
				tv_status.setText("已过号");
			} else if ("3".equals(bean.getInterviewFlag())) {

				tv_num.setVisibility(View.INVISIBLE);
				tv_status.setText("未通过");
			} else if ("4".equals(bean.getInterviewFlag())) {

				tv_num.setVisibility(View.INVISIBLE);
				tv_status.setText("复试通过");
			} else if ("5".equals(bean.getInterviewFlag())) {

				tv_num.setVisibility(View.INVISIBLE);
				tv_status.setText("复试未通过");
			}
		}
		return convertView;
	}
}
