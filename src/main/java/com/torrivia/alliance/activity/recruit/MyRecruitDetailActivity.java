/*
 * Shows one application in detail, starting from the bean passed in the "recruitInfo" extra. init
 * fills the header from the bean, decides whether re-applying is allowed, and requests the post
 * detail under key 0. A click sends the re-apply request under key 1. httpResult dispatches on the
 * key: key 0 fills the detail fields and key 1 confirms the request and hides the button. The
 * three ids are kept in fields so both requests use the same values.
 */
package com.torrivia.alliance.activity.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 岗位详情
 * 
 * @ClassName: MyRecruitDetailActivity
 * 
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_recruit_my_detail)
public class MyRecruitDetailActivity extends BaseActivity {
	/**
	 * postId 岗位标识 recruitId 招聘标识 meetingId 会议ID
	 */
	private String postId, recruitId, meetingId;
	@InjectView
	TextView tv_sponsor_name, tv_sponsor_address, tv_post, tv_count,
			tv_address, tv_degree, tv_major, tv_level, tv_desc;
	@InjectView
	Button btn_apply;

	@InjectInit
	private void init() {
		showTopTitle("我的招聘");
		// Put into the intent by MyRecruitActivity when a list row is tapped.
		MyRecruitBean bean = (MyRecruitBean) getIntent().getSerializableExtra(
				"recruitInfo");
		// Kept in fields because onClick has no access to the bean and must send the same ids.
		postId = bean.getPostId();
		recruitId = bean.getRecruitId();
		meetingId = bean.getMeetingId();
		tv_sponsor_name.setText(bean.getSponsorName());
		tv_sponsor_address.setText("地址：" + bean.getSponsorAddress());
		tv_post.setText(bean.getName());
		// 已通过（state=1）且已过号（interviewFlag=2）时才可重新申请
		if ("1".equals(bean.getState()) && "2".equals(bean.getInterviewFlag())) {
			btn_apply.setVisibility(View.VISIBLE);
		} else {
			btn_apply.setVisibility(View.GONE);
		}
		// The header fields set above show at once, while the remaining fields wait for this
		// response.
		getMyRecruitDetail(postId, recruitId, meetingId);
		DialogUtils.getInstance().show(this);
	}

	/**
	 * Every click routed here sends the re-apply request and shows the loading dialog until
	 * httpResult dismisses it.
	 */
	public void onClick(View v) {
		apply(postId, recruitId, meetingId);
		DialogUtils.getInstance().show(this);
	}

	/**
	 * 
	 * @Title: getMyRecruitDetail
	 * @Description: 获取我的招聘详情
	 */
	private void getMyRecruitDetail(String postId, String recruitId,
			String meetingId) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// The detail request sends the post id under "post", while apply sends it under "id".
		params.put("post", postId);
		params.put("recruitId", recruitId);
		params.put("meetingId", meetingId);

		InternetConfig config = new InternetConfig();
		// Key 0 makes httpResult fill the detail fields.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/recruit/postDetail", params, config, this);
	}

	/**
	 * 
	 * @Title: apply
	 * @Description:申请面试
	 */
	private void apply(String postId, String recruitId, String meetingId) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("recruitId", recruitId);
		params.put("meetingId", meetingId);
		params.put("id", postId);
		// Only this request carries the logged-in user's id.
		params.put("userId", App.app.getUser_2().getUserId());
		InternetConfig config = new InternetConfig();
		// Key 1 makes httpResult show the success toast and hide the button.
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander
				.ajax("http://203.0.113.10:8090/superURest/rest/recruit/missPost", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						JSONObject obj = jsonObj.optJSONObject("data");
						String post = obj.optString("name");
						String count = obj.optString("amount");
						// Province and city are joined with no separator; optString gives "" for a
						// missing key, so a missing city leaves only the province.
						String address = obj.optString("provinceName")
								+ obj.optString("cityName");
						String degree = obj.optString("education");
						String major = obj.optString("major");
						String level = obj.optString("englishLevelName");
						String desc = obj.optString("requirement");
						tv_post.setText(post);
						// For example, an amount of "3" shows as "人数：3人".
						tv_count.setText("人数：" + count + "人");
						tv_address.setText("地区：" + address);
						tv_degree.setText("学历：" + degree);
						tv_major.setText("专业：" + major);
						tv_level.setText("英语：" + level);
						tv_desc.setText(desc);
						break;
					case 1:
						ToastUtil.showToast("申请成功");
						// Hidden after success so the same re-apply can't be sent again from this
						// screen.
						btn_apply.setVisibility(View.GONE);
						break;
					}
				} else {
					// For any code other than "0000", the server's message is shown, whichever
					// request it answers.
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A transport failure shows the generic request error string instead.
			ToastUtil.showToast(R.string.request_err);
		}
	}
}
