/*
 * Builds each post row of the company detail list. A row shows the post name, a multi-line block
 * of its details, and an apply button whose text, colour and enabled state follow the post's
 * applyState. Tapping the button sends message 147, carrying the row's position, to the handler
 * passed in by the activity, which runs the apply flow there.
 */
package com.torrivia.alliance.activity.recruit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.utils.Tools;

import java.util.List;

/**
 * 招聘列表适配器
 */
public class RecruitCompanyDetailAdapter extends IBaseAdapter<RecruitCompanyDetailBean> {
	private LayoutInflater mInflater;
	/**
	 * The activity's handler, and the only way button clicks leave the adapter.
	 */
	Handler mHandler;

	public RecruitCompanyDetailAdapter(Context mContext, List<RecruitCompanyDetailBean> data, Handler mHandler) {
		super(mContext, data);
		this.mInflater = LayoutInflater.from(mContext);
		this.mHandler = mHandler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given and inflates a new one only otherwise.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_recruit_special_detail, null);
		}
		Button btn_apply = (Button) ViewHolder.get(convertView, R.id.btn_apply);
		TextView tv_post = (TextView) ViewHolder.get(convertView, R.id.tv_post);
		TextView tv_desc = (TextView) ViewHolder.get(convertView, R.id.tv_desc);
		final RecruitCompanyDetailBean bean = getItem(position);
		tv_post.setText("职位：" + Tools.checkNull(bean.getName()));
		tv_desc.setText("岗位人数：" + Tools.checkNull(bean.getAmount()) + "\n地区：" + Tools.checkNull(bean.getProvinceName()) + Tools.checkNull(bean.getCityName())
				+ "\n要求学历：" + Tools.checkNull(bean.getEducation()) + "\n专业要求：" + Tools.checkNull(bean.getMajor()) + "\n英语："
				+ Tools.checkNull(bean.getEnglishLevelName()) + "\n岗位职责：" + Tools.checkNull(bean.getDescription()) + "\n岗位描述："
				+ Tools.checkNull(bean.getRequirement()));
		// The listener is set again on every bind, so a recycled row reports its current position.
		// That position is the index into the data list and does not count the list header.
		btn_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 147;
				msg.arg1 = position;
				mHandler.sendMessage(msg);
			}
		});
		// An empty state gives a red, enabled "投递" button. The states "0", "1" and "2" give
		// pending, passed or rejected text on grey with the button disabled, so a post can be
		// applied to only while its state is empty.
		String applyState = bean.getApplyState();
		if (Tools.isNull(applyState)) {
			btn_apply.setText("投递");
			btn_apply.setBackgroundResource(R.color.red);
			btn_apply.setEnabled(true);
		} else if ("0".equals(applyState)) {
			btn_apply.setText("待审核");
			btn_apply.setBackgroundResource(android.R.color.darker_gray);
			btn_apply.setEnabled(false);
		} else if ("1".equals(applyState)) {
			btn_apply.setText("已通过");
			btn_apply.setBackgroundResource(android.R.color.darker_gray);
			btn_apply.setEnabled(false);
		} else if ("2".equals(applyState)) {
			btn_apply.setText("已拒绝");
			btn_apply.setBackgroundResource(android.R.color.darker_gray);
			btn_apply.setEnabled(false);
		}
		return convertView;
	}
}
