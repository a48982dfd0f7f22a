/*
 * Shows another user's profile as a read-only screen, for the user id passed in as the "id" intent
 * extra. When the framework runs init, it hides the editing indicators and a container, makes the
 * profile rows non-clickable, sends a single request tagged with key 0 and shows a loading dialog.
 * The framework delivers the reply to httpResult, which dismisses the dialog first. If the
 * transport succeeds and the body's "code" is "0000", the "data" object becomes a UserBean that
 * fills the portrait and text views. Any other code toasts the server's message, and transport or
 * JSON failures toast a generic error.
 */
package com.torrivia.alliance.activity.user;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is inflated into the fl_contain container of the base screen.
 */
@InjectLayer(value = R.layout.act_user_info, parent = R.id.fl_contain)
public class OtherUserInfoActivity extends BaseActivity {
	/**
	 * The framework binds these fields to views by field name. init hides all ten so that no edit
	 * affordance appears on someone else's profile.
	 */
	@InjectView
	ImageView iv_user_needhide0;
	@InjectView
	ImageView iv_user_needhide1;
	@InjectView
	ImageView iv_user_needhide2;
	@InjectView
	ImageView iv_user_needhide3;
	@InjectView
	ImageView iv_user_needhide4;
	@InjectView
	ImageView iv_user_needhide5;
	@InjectView
	ImageView iv_user_needhide6;
	@InjectView
	ImageView iv_user_needhide7;
	@InjectView
	ImageView iv_user_needhide8;
	@InjectView
	ImageView iv_user_needhide9;

	Dialog dialog;

	String sign;
	Uri mUri;
	Bitmap mBitmap;

	/**
	 * These are rows of the shared profile layout. init marks each of them non-clickable because
	 * this screen only displays data.
	 */
	@InjectView
	LinearLayout ll_portrait, ll_nickname, ll_sex, ll_birthday, ll_sign,
			ll_realname, ll_phone, ll_university, ll_yuanxi, ll_major;
	@InjectView
	TextView tv_nickname, tv_sex, tv_birthday, tv_sign, tv_realname,
			tv_phone, tv_university, tv_yuanxi, tv_major, tv_banji, tv_zuzhi,
			tv_league, tv_degree, tv_english;
	@InjectView
	LinearLayout lin_user_needhide;

	@InjectView
	ImageView iv_portrait;
	GetImg getImg;

	/**
	 * Stays null until a successful key-0 response has been parsed.
	 */
	UserBean userBean;

	@InjectInit
	private void init() {
		showTopTitle("个人信息");

		getImg = new GetImg(this);

		// 查看他人信息时隐藏编辑相关的控件
		lin_user_needhide.setVisibility(View.GONE);
		iv_user_needhide0.setVisibility(View.GONE);
		iv_user_needhide1.setVisibility(View.GONE);
		iv_user_needhide2.setVisibility(View.GONE);
		iv_user_needhide3.setVisibility(View.GONE);
		iv_user_needhide4.setVisibility(View.GONE);
		iv_user_needhide5.setVisibility(View.GONE);
		iv_user_needhide6.setVisibility(View.GONE);
		iv_user_needhide7.setVisibility(View.GONE);
		iv_user_needhide8.setVisibility(View.GONE);
		iv_user_needhide9.setVisibility(View.GONE);

		ll_portrait.setClickable(false);
		ll_nickname.setClickable(false);
		ll_sex.setClickable(false);
		ll_birthday.setClickable(false);
		ll_sign.setClickable(false);
		ll_realname.setClickable(false);
		ll_phone.setClickable(false);
		ll_university.setClickable(false);
		ll_yuanxi.setClickable(false);
		ll_major.setClickable(false);


		// The request is asynchronous, and its result comes back through httpResult rather than a
		// return value.
		getUserInfo();

		// Shown after the request starts. httpResult dismisses it on every outcome, whether
		// success, server error or parse failure.
		DialogUtils.getInstance().show(this);
	}

	private void getUserInfo() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// If the intent has no "id" extra, the value put here is null.
		params.put("userId", getIntent().getStringExtra("id"));

		InternetConfig config = new InternetConfig();
		// The key travels with the request and comes back as entry.getKey(), which selects the
		// switch branch in httpResult.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/getUserInfo", params, config, OtherUserInfoActivity.this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Status 0 means the HTTP exchange itself succeeded. The JSON "code" field then decides
		// whether the data is usable.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				// optString gives "" for an absent field, so a missing code falls through to the
				// message toast.
				if ("0000".equals(status)) {
					// 正常数据，解析
					switch (entry.getKey()) {
						case 0:
							// The "data" object is turned back into a string so that Handler_Json
							// can map it onto UserBean's fields.
							userBean = (UserBean) Handler_Json.JsonToBean(UserBean.class, jsonObj.optJSONObject("data").toString());
							Log.e("22222222222222",String.valueOf(userBean));
							ImageLoader.getInstance().displayImage(userBean.getHeadPortrait(), iv_portrait, App.app.getPortraitOptions());

							// Each optional field goes through Tools.isNull and shows an empty
							// string in place of a null or blank value.
							tv_nickname.setText(Tools.isNull(userBean.getNickname()) ? "" : userBean.getNickname());
							// "0" maps to female and "1" maps to male. Any other value, including
							// null, leaves the field empty.
							tv_sex.setText("0".equals(userBean.getSex()) ? "女" : ("1".equals(userBean.getSex()) ? "男" : ""));
							tv_birthday.setText(Tools.isNull(userBean.getBirthday()) ? "" : userBean.getBirthday());
							tv_sign.setText(userBean.getIntroduce());
							tv_realname.setText(Tools.isNull(userBean.getName()) ? "" : userBean.getName());
							tv_phone.setText(Tools.isNull(userBean.getPhone()) ? "" : userBean.getPhone());
							tv_university.setText(Tools.isNull(userBean.getCollegeName()) ? "" : userBean.getCollegeName());
							tv_yuanxi.setText(Tools.isNull(userBean.getDepartment()) ? "" : userBean.getDepartment());
							tv_major.setText(Tools.isNull(userBean.getMajorName()) ? "" : userBean.getMajorName());
							tv_banji.setText(Tools.isNull(userBean.getUserClass()) ? "" : userBean.getUserClass());
							tv_zuzhi.setText(Tools.isNull(userBean.getOrganizationName()) ? "" : userBean.getOrganizationName());
							tv_league.setText(Tools.isNull(userBean.getMassOrganization()) ? "" : userBean.getMassOrganization());
							tv_degree.setText(Tools.isNull(userBean.getEducation()) ? "" : userBean.getEducation());
							tv_english.setText(Tools.isNull(userBean.getEnglishLevel()) ? "" : userBean.getEnglishLevel());
							break;
						default:
							break;
					}
				} else {
					// 自定义错误
					ToastUtil.showToast(msg);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON is reported the same way as a transport failure.
				ToastUtil.showToast(R.string.request_err);
			}
		} else {
			// 系统出错
			ToastUtil.showToast(R.string.request_err);
		}
	}


}
