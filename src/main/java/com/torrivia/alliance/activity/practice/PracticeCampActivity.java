/*
 * Shows one camp activity's detail page as a comment list whose header holds the banner, dates,
 * tags, tabs, host units and the enroll button. init reads eventId and eventType from the intent,
 * inflates the header, and starts the detail and first comment-page requests. Each request method
 * posts its parameters through FastHttpHander with its own integer key, and httpResultOk switches
 * on that key to update the header, the counters or the list. Fields such as detail, isPraise,
 * isCollect, resumeId and page carry state between clicks, responses and returned activity
 * results. The enroll button's label and action follow the applyFlag of the latest detail
 * response, with a TimeCount countdown while enrollment is open.
 */
package com.torrivia.alliance.activity.practice;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.ioc.view.listener.OnClick;
import com.android.pc.util.Handler_Json;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.auth.SaveInfoActivity;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.business.BusinessDetailsActivity;
import com.torrivia.alliance.activity.energy.AcitivityPostAdapter;
import com.torrivia.alliance.activity.energy.ActivityDetailBean;
import com.torrivia.alliance.activity.energy.ActivityPostBean;
import com.torrivia.alliance.activity.energy.BannerImagePagerAdapter;
import com.torrivia.alliance.activity.energy.Detail;
import com.torrivia.alliance.activity.resume.ResumeBean;
import com.torrivia.alliance.activity.resume.ResumeDetailActivity;
import com.torrivia.alliance.activity.square.LeagueDetailActivity;
import com.torrivia.alliance.activity.zxing.CaptureActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CustomDialog;
import com.torrivia.alliance.view.PercentCircle;
import com.torrivia.alliance.wxapi.ShareUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * PracticeCampActivity
 * 职场营公共界面
 *
 */
@InjectLayer(value = R.layout.act_energy_camp, parent = R.id.fl_contain)
public class PracticeCampActivity extends BaseActivity {

	/**
	 * Rows are comment posts; the header view is added in init, and pull-down refresh and pull-up
	 * loading arrive in call(int).
	 */
	@InjectView(value = R.id.activity_commentcontent, pull = true, down = true)
	ListView mActivityComment;

	private ImageButton mImagePraise;
	private ImageButton mImageCollect;
	private ImageButton mSend;
	private ViewPager vp_banner;

	private ImageView mImageCoin;

	@InjectView(R.id.btn_enroll)
	Button mBtnEnroll;

	private TextView mValidity;
	private TextView mActivityName;
	private TextView mSite;
	private TextView mActivityTag1;
	private TextView mActivityTag2;
	private TextView mActivityTag3;
	private TextView mPraiseNum;
	private TextView mCollectNum;
	private TextView mCoin;

	private RadioGroup mRadioGroup;
	private RadioButton mTab1;
	private RadioButton mTab2;
	private RadioButton mTab3;
	private TextView mActivityPurpose;
	private TextView mActivitydetails;
	private LinearLayout mActivityFlow;

	private EditText mPostContent;

	/**
	 * Ring that shows applyCount against targetCount from the detail response.
	 */
	private PercentCircle mPercentCircle; 
	/**
	 * Taken from the intent extra eventId; sent with every activity request and compared with the
	 * activityId in a scanned QR code before sign-in.
	 */
	private String activityId;
	private String userId;
	/**
	 * Set by checkResume or by the result from ResumeDetailActivity; once set, enrolling skips the
	 * resume fetch and sends it with the apply request.
	 */
	private String resumeId;

	/**
	 * At most one countdown is kept: initApplyState replaces it, and a successful enrollment and
	 * onDestroy cancel it so onTick stops rewriting the button.
	 */
	private TimeCount timer;
	private AcitivityPostAdapter mCommentAdapter;
	/**
	 * Image URLs appended in setDetailData; the banner adapter and the page dots are both built
	 * from this list.
	 */
	List<String> data_banner = new ArrayList<>();
	/**
	 * Backing list shared with mCommentAdapter; it is changed in place so notifyDataSetChanged
	 * picks up the changes.
	 */
	private List<ActivityPostBean.Post> data = new ArrayList<ActivityPostBean.Post>();
	/**
	 * 1-based page of comments; raised before a load-more request and lowered again when that
	 * request fails.
	 */
	private int page = 1;
	private String pageSize = "10";
	/**
	 * Parsed from the intent; the values 4 and 5 show the praise and collect controls, and the
	 * value also goes into the share URL and the sort field of a cancel-favorite request.
	 */
	private int eventType = 0;

	/**
	 * Filled by setDetailData, so the share button does nothing until a detail response has
	 * arrived.
	 */
	private String shareTitle;
	private String shareDesc;
	private String shareImg;

	/**
	 * Latest detail from the server; while it is null the enroll button click does nothing.
	 */
	private Detail detail;
	/**
	 * Mirrors the server's praise flag; the praise response handler flips it and moves the shown
	 * count by one.
	 */
	private boolean isPraise = false;
	/**
	 * Decides whether the collect button sends a collect request or a cancel-favorite request.
	 */
	private boolean isCollect = false;
	private LinearLayout ll_group_point;
	LinearLayout ll_coordinators;
	LinearLayout ll_host;
	LinearLayout ll_assess;

	/**
	 * Runs once the layout is injected: binds the header views, registers the click handlers, and
	 * starts the detail request with type "0" and the first comment page.
	 */
	@InjectInit
	@SuppressLint("InflateParams")
	private void init() {
		showTopTitle("能量营");
		showRightImg(R.drawable.iconfont_fenxiang_42x);
		// The intent must carry eventType as a numeric string, because Integer.parseInt throws on
		// anything else.
		eventType = Integer.parseInt(getIntent().getStringExtra("eventType"));
		View header = LayoutInflater.from(this).inflate(R.layout.item_energycamp_header, null);
		// The header is added before setAdapter at the end of this method, which older ListView
		// versions require for header views.
		mActivityComment.addHeaderView(header);
		mActivityComment.setHeaderDividersEnabled(false);
		vp_banner = (ViewPager) header.findViewById(R.id.vp_banner);
		ll_group_point = (LinearLayout) header.findViewById(R.id.ll_group_point);
		ll_assess = (LinearLayout) header.findViewById(R.id.ll_assess);
		ll_host = (LinearLayout) header.findViewById(R.id.ll_host);
		ll_coordinators = (LinearLayout) header.findViewById(R.id.ll_coordinators);
		mValidity = (TextView) header.findViewById(R.id.text_time);
		mActivityName = (TextView) header.findViewById(R.id.text_name);
		mSite = (TextView) header.findViewById(R.id.text_place);
		mActivityTag1 = (TextView) header.findViewById(R.id.tag1);
		mActivityTag2 = (TextView) header.findViewById(R.id.tag2);
		mActivityTag3 = (TextView) header.findViewById(R.id.tag3);
		mPraiseNum = (TextView) header.findViewById(R.id.praise_num);
		mCollectNum = (TextView) header.findViewById(R.id.collect_num);
		mCoin = (TextView) header.findViewById(R.id.coin);
		mImagePraise = (ImageButton) header.findViewById(R.id.image_praise);
		mImageCollect = (ImageButton) header.findViewById(R.id.image_collect);
		mImageCoin = (ImageView) header.findViewById(R.id.image_coin);
		mRadioGroup = (RadioGroup) header.findViewById(R.id.radio);
		mTab1 = (RadioButton) header.findViewById(R.id.radio1);
		mTab2 = (RadioButton) header.findViewById(R.id.radio2);
		mTab3 = (RadioButton) header.findViewById(R.id.radio3);

		mActivityPurpose = (TextView) header.findViewById(R.id.activity_purpose);
		mActivitydetails = (TextView) header.findViewById(R.id.activity_details);
		mActivityFlow = (LinearLayout) header.findViewById(R.id.activity_flow);
		mPercentCircle = (PercentCircle) header.findViewById(R.id.percent_circle);
		mSend = (ImageButton) header.findViewById(R.id.send);
		mPostContent = (EditText) header.findViewById(R.id.post_content);
		
		activityId = getIntent().getStringExtra("eventId");

		userId = App.app.getUser_2().getUserId();
		// Type "0" asks httpResultOk to render the whole header; type "1" is used later to refresh
		// only the enroll button.
		getActivityDetail("0");
		getPostList();
		
		// 能量营点赞
		mImagePraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same endpoint serves both praise and un-praise; the response handler picks
				// the outcome from isPraise.
				getPraiseState();
				DialogUtils.getInstance().show(PracticeCampActivity.this);
			}
		});
		// 能量营收藏
		mImageCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling takes a JSON array of id and sort objects, so the single activity is
				// wrapped as one element, giving a one-element array holding this activityId and
				// the eventType as text.
				if (isCollect) {
					JSONArray idsArr = new JSONArray();
					try {
						JSONObject obj = new JSONObject();
						obj.put("id", activityId);
						obj.put("sort", eventType+"");
						idsArr.put(obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					cancelFavorite(idsArr.toString());
				}else {
					// getCollectState shows no progress dialog itself; the show call after this
					// branch covers it.
					getCollectState();
				}
				DialogUtils.getInstance().show(PracticeCampActivity.this);
			}
		});
		// 活动评论
		mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A comment is only sent when the box passes Tools.isNull; otherwise a toast
				// reports empty content.
				if (!Tools.isNull(mPostContent)) {
					getSendState();
					DialogUtils.getInstance().show(PracticeCampActivity.this);
				}else {
					ToastUtil.showToast("评论内容不能为空！");
				}
			}
		});
		// The adapter is bound once to the shared data list; later pages change only that list.
		if (mCommentAdapter == null) {
			mCommentAdapter = new AcitivityPostAdapter(this, data);
			mActivityComment.setAdapter(mCommentAdapter);
		}
	}
	
	
	/**************************************************
	 * 
	 * @title 按钮的监听及相应操作
	 * @param v
	 * @return void
	 *
	 **************************************************/
	@InjectMethod
	(@InjectListener(ids = {R.id.iv_right_btn}, listeners = OnClick.class))
	private void rightClick(View v) {
		// The share link is built from activityId and eventType, and sharing waits until
		// shareTitle has been filled from a detail response.
		switch (v.getId()) {
		case R.id.iv_right_btn:
			if (!Tools.isNull(shareTitle)) {
				String shareUrl = "http://share.example/superUpor/share/activityShare/" + activityId +"/"+eventType+".html";
				ShareUtils.getInstance().showShare(this, shareTitle, shareDesc, shareImg, shareUrl);
				// The current intent is passed to the share utility along with showing the share
				// sheet.
				ShareUtils.getInstance().handleWeiboResponse(getIntent());
			}
			break;
		}
	}

	/* 第三方分享回调及页面返回结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ShareUtils sees every result first. After that, only RESULT_OK results are handled, by
		// request code: 113 comes from ResumeDetailActivity, 118 from CaptureActivity, 138 from
		// SaveInfoActivity.
		super.onActivityResult(requestCode, resultCode, data);
		ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 113:
					// Storing the returned resume id makes the next enroll click go straight to
					// the submit-resume dialog.
					resumeId = data.getStringExtra("resumeId");
					break;
				case 138:
					// After the profile is filled in, only the enroll button state is rebuilt
					// through the type "1" path.
					getActivityDetail("1");
					DialogUtils.getInstance().show(PracticeCampActivity.this);
					break;
				case 118:
					// The scanned text must be an absolute URL. Its query is split on & and then
					// on =, and the first activityId pair decides. For example, a query of
					// activityId=42&x=1 gives the pair activityId and 42, so sign-in runs only if
					// this page's activityId is "42". A query without activityId does nothing.
					String str = data.getExtras().getString("qrResult");
					try {
						URL url = new URL(str);
						String params = url.getQuery();
						if (!Tools.isNull(params)) {
							String[] param = params.split("&");
							for(int i = 0; i < param.length; i++){
								String[] p = param[i].split("=");
								if ("activityId".equals(p[0])) {
									// A pair written without = gets an empty value instead of
									// failing on index 1.
									String value = p.length > 1 ? p[1] : "";
									if(activityId.equals(value)){
										signIn();
										DialogUtils.getInstance().show(PracticeCampActivity.this);
									}else{
										ToastUtil.showToast("扫一扫活动不匹配");
									}
									break;
								}
							}
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
						ToastUtil.showToast("二维码错误");
					}
					break;
			}
		}
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareUtils.getInstance().handleWeiboResponse(intent);
    }

	@Override
	protected void onDestroy() {
		// The countdown is stopped before teardown so its callbacks no longer touch the button.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	
	/**************************************************
	 * 
	 * @title 网络数据交互
	 *
	 **************************************************/

	/* 获取活动详细信息 */
	private void getActivityDetail(String type){
		DialogUtils.getInstance().show(PracticeCampActivity.this);
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("activityId", activityId);
		params.put("collegeId", App.app.getUser_2().getCollegeId());
		params.put("userId", userId);
		params.put("type", type);
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/internship/getActivityDetailForIns", params, config, PracticeCampActivity.this);
	}

	/* 获取活动评论列表 */
	private void getPostList(){
		DialogUtils.getInstance().show(PracticeCampActivity.this);
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("activityId", activityId);
		params.put("userId", userId);
		params.put("curPage", String.valueOf(page));
		params.put("pageSize", pageSize);
		InternetConfig config = new InternetConfig();
		config.setKey(5);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/activity/getPostListIns", params, config, PracticeCampActivity.this);
	}
	
	/* 点赞 */
	private void getPraiseState(){
		DialogUtils.getInstance().show(PracticeCampActivity.this);
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("activityId", activityId);
		params.put("userId", userId);
		InternetConfig config = new InternetConfig();
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/activity/praiseIns", params, config, PracticeCampActivity.this);
	}
	
	/* 收藏 */
	private void getCollectState(){
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("activityId", activityId);
		params.put("userId", userId);
		InternetConfig config = new InternetConfig();
		config.setKey(2);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/activity/collectIns", params, config, PracticeCampActivity.this);
	}

	/* 取消收藏 */
	private void cancelFavorite(String ids) {
		DialogUtils.getInstance().show(PracticeCampActivity.this);
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("collects", ids);
		params.put("userId", App.app.getUser_2().getUserId());
		InternetConfig config = new InternetConfig();
		config.setKey(7);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/collect/cancelCollectClick", params, config, PracticeCampActivity.this);
	}
	
	/* 发布评论 */
	private void getSendState(){
		DialogUtils.getInstance().show(PracticeCampActivity.this);
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("activityId", activityId);
		params.put("userId", userId);
		params.put("postDetail", mPostContent.getText().toString());
		InternetConfig config = new InternetConfig();
		config.setKey(3);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/activity/postIns", params, config, PracticeCampActivity.this);
	}

	/* 活动报名 */
	private void getApplyState(){
		DialogUtils.getInstance().show(PracticeCampActivity.this);
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("activityId", activityId);
		params.put("collegeId", App.app.getUser_2().getCollegeId());
		params.put("userId", userId);
		if(!Tools.isNull(resumeId))
			params.put("resumeId", resumeId);
		InternetConfig config = new InternetConfig();
		config.setKey(4);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/activity/applyIns", params, config, PracticeCampActivity.this);
	}
	
	/* 能量营签到 */
	private void signIn(){
		DialogUtils.getInstance().show(PracticeCampActivity.this);
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("activityId", activityId);
		params.put("userId", userId);
		InternetConfig config = new InternetConfig();
		config.setKey(6);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/internship/signActivity", params, config, PracticeCampActivity.this);
	}
	
	/* 获取简历详情 */
	private void getResumeDetail(){
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("userId", App.app.getUser_2().getUserId());
		InternetConfig config = new InternetConfig();
		config.setKey(8);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/getResumeDetail", params, config, PracticeCampActivity.this);
	}
	
	/**************************************************
	 * 
	 * @title pullrefresh
	 * @param param
	 * @return void
	 *
	 **************************************************/

	@InjectPullRefresh
	private void call(int param) {
		// 1 loads the next page and 2 reloads from page 1. The adapter list is cleared only when
		// the page-1 response arrives, so old rows stay visible during a refresh.
		switch (param) {
		case 1:
			page++;
			getPostList();
			break;
		case 2:
			page = 1;
			getPostList();
			break;
		}
	}

	/**************************************************
	 * 
	 * @title http result
	 * @param entry
	 * @return void
	 *
	 **************************************************/

	@InjectHttpOk
	private void httpResultOk(ResponseEntity entry) {
		// Every success dismisses the progress dialog first, then dispatches on the key set in the
		// matching request method.
		DialogUtils.getInstance().dismiss();
		LogUtil.d(entry.getContentAsString());
		Gson gson = new Gson();
		switch (entry.getKey()) {
		case 0:
			try {
				JSONObject jsonObj = new JSONObject(entry.getContentAsString());
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					ActivityDetailBean detailBean = gson.fromJson(entry.getContentAsString(), ActivityDetailBean.class);
					// Calling setDetailData again would append the banner images and the host rows
					// a second time, because those lists and layouts are not cleared. The "1" path
					// therefore only replaces detail and rebuilds the button.
					if ("1".equals(entry.getParams().get("type"))) {
						detail = detailBean.getData();
						initApplyState(detail);
					}else {
						setDetailData(detailBean.getData());//设置界面
					}
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1://点赞
			// False on a non-success code, after a toast, or when the JSON does not parse.
			Boolean responseState = getResponseState(entry);
			if (responseState) {
				// The shown count is changed locally instead of being reloaded, for example from
				// "12" to "13" after a praise. This relies on the text being numeric, which
				// setDetailData ensures by defaulting to "0".
				if (isPraise) {
					isPraise = false;
					ToastUtil.showToast("取消点赞成功");
					mImagePraise.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_dianzan2x));
					mPraiseNum.setText(Integer.parseInt(mPraiseNum.getText().toString())-1+""); 
				}else {
					isPraise = true;
					ToastUtil.showToast("点赞成功");
					mImagePraise.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_dianzan_filled2x));
					mPraiseNum.setText(Integer.parseInt(mPraiseNum.getText().toString())+1+"");  
				}
			}
			break;
		case 2://收藏
			responseState = getResponseState(entry);
			if (responseState) {
				// This branch only ever sets the collected state; un-collecting goes through key
				// 7.
				isCollect = true;
				ToastUtil.showToast("收藏成功");
				mImageCollect.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_shoucang_fille2x));
				mCollectNum.setText(Integer.parseInt(mCollectNum.getText().toString())+1+"");
			}
			break;
		case 3://发送评论
			responseState = getResponseState(entry);
			if (responseState) {
				ToastUtil.showToast("已发布评论！");
				mPostContent.setText("");
				// Reloading page 1 brings the new comment into the list and replaces the old rows.
				page = 1;
				getPostList();
			}
			break;
		case 4://报名
			responseState = getResponseState(entry);
			if (responseState) {
				// The countdown is stopped first so its next tick cannot overwrite the
				// pending-review label.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				mBtnEnroll.setText("已报名,审核中");
				mBtnEnroll.setBackgroundResource(R.color.text_gray);
				mBtnEnroll.setEnabled(false);
				ToastUtil.showToast("报名成功");
			}
			break;
		case 5://评论列表
			// Both refresh indicators are closed whichever gesture started the load.
			PullToRefreshManager.getInstance().onHeaderRefreshComplete();
			PullToRefreshManager.getInstance().onFooterRefreshComplete();
			ActivityPostBean postBean = gson.fromJson(entry.getContentAsString(),ActivityPostBean.class);
			if ("0000".equals(postBean.getCode())) {
				// Page 1 replaces the list and later pages append. An empty page leaves the list
				// as it is but still notifies the adapter.
				if (page == 1) {
					data.clear();
				}
				if (postBean.getData() != null && postBean.getData().size() > 0) {
					data.addAll(postBean.getData());
				}
				mCommentAdapter.notifyDataSetChanged();
			} else {
				// Rolling the page back means the next pull-up asks for the same page again. For
				// example, if page 3 fails, page goes back to 2 and the next load requests 3.
				if (page > 1) {
					page--;
				}
				ToastUtil.showToast(postBean.getMessage());
			}
			break;
		case 6://签到
			responseState = getResponseState(entry);
			if (responseState) {
				mBtnEnroll.setText("签到成功");
				mBtnEnroll.setBackgroundResource(R.color.text_gray);
				mBtnEnroll.setEnabled(false);
				ToastUtil.showToast("签到成功");
			}
			break;
		case 7://取消收藏
			try {
				JSONObject Obj = new JSONObject(entry.getContentAsString());
				String status = Obj.optString("code");
				String msg = Obj.optString("message");
				if ("0000".equals(status)) {
					isCollect = false;
					ToastUtil.showToast("取消收藏成功");
					mImageCollect.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_shoucang2x));
					mCollectNum.setText(Integer.parseInt(mCollectNum.getText().toString())-1+"");
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8:
			try {
				JSONObject Obj = new JSONObject(entry.getContentAsString());
				String status = Obj.optString("code");
				String msg = Obj.optString("message");
				if ("0000".equals(status)) {
					// The resume is parsed from the data object with Handler_Json and then decides
					// which enrollment dialog checkResume shows.
					Class<ResumeBean> c = ResumeBean.class;//创建一个Class对象
					JSONObject resumeJson = Obj.optJSONObject("data");
					ResumeBean resumeBean = (ResumeBean) Handler_Json.JsonToBean(c, resumeJson.toString());
					checkResume(resumeBean);
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			LogUtil.d(entry.getContentAsString());
			break;
		}
	}

	@InjectHttpErr
	private void httpResultError(ResponseEntity entry) {
		// Any failure closes the dialog and shows the generic error toast; only the comment list,
		// key 5, needs its refresh indicators closed and its page rolled back.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		ToastUtil.showToast(R.string.request_err);
		switch (entry.getKey()) {
		case 5:
			PullToRefreshManager.getInstance().onHeaderRefreshComplete();
			PullToRefreshManager.getInstance().onFooterRefreshComplete();
			if (page > 1) {
				page--;
			}
			break;
		}
	}

	/**
	 * Returns true only when code is "0000" and data.state is true; a non-success code shows the
	 * server message.
	 */
	private Boolean getResponseState(ResponseEntity entry){
		Boolean state = false;
		try {
			JSONObject jsonObj = new JSONObject(entry.getContentAsString());
			String status = jsonObj.optString("code");
			String msg = jsonObj.optString("message");
			if ("0000".equals(status)) {
				state = jsonObj.optJSONObject("data").getBoolean("state");
			} else {
				ToastUtil.showToast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return state;
	}
	
	/**************************************************
	 * 
	 * @title 界面设置
	 *
	 **************************************************/
	
	private void setDetailData(Detail detail) {

		// Kept so that the enroll click and initAssessData can read the flags later.
		this.detail = detail;
		// ********************图片加载***********************
		if (detail.getActivityImages() != null
				&& detail.getActivityImages().size() != 0) {
			// The first image doubles as the share image, and every image URL is appended to the
			// banner list.
			shareImg = detail.getActivityImages().get(0).get("image");
			for (int i = 0; i < detail.getActivityImages().size(); i++) {
				String image = detail.getActivityImages().get(i).get("image");
				data_banner.add(image);
			}
		}
		initBannerView();
		//**********************分享所需字段赋值*************************
		shareTitle = detail.getActivityName();
		shareDesc = detail.getDescription();
		//**********************标头***********************
		//时间
		mValidity.setText(Tools.formatStringDate(detail.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
				+ "-"
				+ Tools.formatStringDate(detail.getEndTime(),
						"yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
		//名称、地点
		mActivityName.setText(detail.getActivityName());
		mSite.setText(detail.getSite());
		//圆环比例
		mPercentCircle.setPercent(detail.getApplyCount(),detail.getTargetCount());

		//************三个切换************
		tabswitch(detail.getContext(), detail.getDescription(), detail.getActivityEvoles());
		//*****************三个标签**************
		mActivityTag1.setVisibility(View.INVISIBLE);
		mActivityTag2.setVisibility(View.INVISIBLE);
		mActivityTag3.setVisibility(View.INVISIBLE);
		if (detail.getActivityTags() != null) {
			switch (detail.getActivityTags().size()) {
			case 1:
				mActivityTag1.setVisibility(View.VISIBLE);
				mActivityTag1.setText(detail.getActivityTags().get(0).get("tagName"));
				break;
			case 2:
				mActivityTag2.setVisibility(View.VISIBLE);
				mActivityTag2.setText(detail.getActivityTags().get(1).get("tagName"));
				mActivityTag1.setVisibility(View.VISIBLE);
				mActivityTag1.setText(detail.getActivityTags().get(0).get("tagName"));
				break;
			case 3:
				mActivityTag3.setVisibility(View.VISIBLE);
				mActivityTag3.setText(detail.getActivityTags().get(2).get("tagName"));
				mActivityTag2.setVisibility(View.VISIBLE);
				mActivityTag2.setText(detail.getActivityTags().get(1).get("tagName"));
				mActivityTag1.setVisibility(View.VISIBLE);
				mActivityTag1.setText(detail.getActivityTags().get(0).get("tagName"));
			}
		}

		//eventType为4或5时显示点赞和收藏
		if (4 == eventType || 5 == eventType) {
			mCoin.setVisibility(View.GONE);
			mImageCoin.setVisibility(View.GONE);
			mPraiseNum.setVisibility(View.VISIBLE);
			mImagePraise.setVisibility(View.VISIBLE);
			mCollectNum.setVisibility(View.VISIBLE);
			mImageCollect.setVisibility(View.VISIBLE);
			//**********点赞收藏*************
			mPraiseNum.setText(detail.getPraiseNum() != null ? detail
					.getPraiseNum() : "0");
			// A flag of "1" marks the item as already praised, so the next click un-praises it.
			if ("1".equals(detail.getPriaseFlag())) {
				isPraise = true;
				mImagePraise.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_dianzan_filled2x));
			}
			mCollectNum.setText(detail.getCollectNum() != null ? detail
					.getCollectNum() : "0");
			if ("1".equals(detail.getCollectFlag())) {
				isCollect = true;
				mImageCollect.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_shoucang_fille2x));
			}
		} else {
			mPraiseNum.setVisibility(View.GONE);
			mImagePraise.setVisibility(View.GONE);
			mCollectNum.setVisibility(View.GONE);
			mImageCollect.setVisibility(View.GONE);
			//***********币************
			mCoin.setVisibility(View.GONE);
			mImageCoin.setVisibility(View.GONE);
		}
		// Host rows are built before the enroll state; initApplyState may also show the assessment
		// block.
		initHostView(detail);
		initApplyState(detail);
	}

	//初始化主办单位
	private void initHostView(Detail detail) {
		boolean isHasCoordinators = false;
		// Worked out first so the first host row knows whether to offer the show-all toggle.
		if ((detail.getCoordinators() != null && detail.getCoordinators().size() > 0)||(detail.getUndertakers() != null && detail.getUndertakers().size() > 0)) {
			isHasCoordinators = true;
		}
		if (detail.getHostUnitDtos() != null && detail.getHostUnitDtos().size() > 0) {
			for (int i = 0; i < detail.getHostUnitDtos().size(); i++) {
				final Map<String, String> map = detail.getHostUnitDtos().get(i);
				final View hostView = getLayoutInflater().inflate(R.layout.item_energycamp_host, null);
				TextView tv_host_title = (TextView) hostView.findViewById(R.id.tv_host_title);
				TextView tv_host_content = (TextView) hostView.findViewById(R.id.tv_host_content);
				final TextView tv_all = (TextView) hostView.findViewById(R.id.tv_all);
				tv_host_title.setText("主办单位");
				// Only the first row shows the title; later rows keep it INVISIBLE so their
				// content stays aligned under it.
				tv_host_title.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
				tv_host_content.setText(map.get("spName"));
				final String spId = map.get("spId");
				final String spType = map.get("spType");
				tv_host_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// spType 0 or 1 opens the business page; 2 and 3 open the league page with
						// college types 4 and 3. Any other value makes the name do nothing.
						if ("0".equals(spType)||"1".equals(spType)) {
							Intent intent = new Intent(PracticeCampActivity.this, BusinessDetailsActivity.class);
							intent.putExtra("eventId", spId);
							intent.putExtra("companyType", spType);
							startActivity(intent);
						} else if ("2".equals(spType)) {
							Intent intent = new Intent(PracticeCampActivity.this, LeagueDetailActivity.class);
							intent.putExtra("searchCollegeId", spId);
							intent.putExtra("searchCollegeType", 4);
							startActivity(intent);
						}else if ("3".equals(spType)){
							Intent intent = new Intent(PracticeCampActivity.this, LeagueDetailActivity.class);
							intent.putExtra("searchCollegeId", spId);
							intent.putExtra("searchCollegeType", 3);
							startActivity(intent);
						}
					}
				});
				// The toggle flips ll_coordinators between shown and gone and swaps the arrow to
				// match.
				if (i == 0 && isHasCoordinators) {//当后面有协办或承办单位时，显示全部
					tv_all.setVisibility(View.VISIBLE);
					tv_all.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (ll_coordinators.getVisibility() == View.VISIBLE) {
								ll_coordinators.setVisibility(View.GONE);
								tv_all.setCompoundDrawablesWithIntrinsicBounds(0,
									0, R.drawable.arrow_gray_down, 0);
							} else {
								ll_coordinators.setVisibility(View.VISIBLE);
								tv_all.setCompoundDrawablesWithIntrinsicBounds(0,
									0, R.drawable.arrow_gray_up, 0);
							}
						}
					});
				}
				ll_host.addView(hostView);
			}
		}

		// Co-organizers and undertakers share ll_coordinators, each group labelled on its first
		// row only.
		if (detail.getCoordinators() != null && detail.getCoordinators().size() > 0) {
			for (int i = 0; i < detail.getCoordinators().size(); i++) {
				final Map<String, String> map = detail.getCoordinators().get(i);
				final View hostView = getLayoutInflater().inflate(R.layout.item_energycamp_host, null);
				TextView tv_host_title = (TextView) hostView.findViewById(R.id.tv_host_title);
				TextView tv_host_content = (TextView) hostView.findViewById(R.id.tv_host_content);
				tv_host_title.setText("协办单位");
				if (i == 0) {
					tv_host_title.setVisibility(View.VISIBLE);
					tv_host_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconfont_gongsimingcheng_, 0, 0, 0);
				} else {
					tv_host_title.setVisibility(View.INVISIBLE);
				}
				tv_host_content.setText(map.get("spName"));
				ll_coordinators.addView(hostView);
			}
		}
		if (detail.getUndertakers() != null && detail.getUndertakers().size() > 0) {
			for (int i = 0; i < detail.getUndertakers().size(); i++) {
				final Map<String, String> map = detail.getUndertakers().get(i);
				final View hostView = getLayoutInflater().inflate(R.layout.item_energycamp_host, null);
				TextView tv_host_title = (TextView) hostView.findViewById(R.id.tv_host_title);
				TextView tv_host_content = (TextView) hostView.findViewById(R.id.tv_host_content);
				tv_host_title.setText("承办单位");
				if (i == 0) {
					tv_host_title.setVisibility(View.VISIBLE);
					tv_host_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconfont_gongsimingcheng_, 0, 0, 0);
				} else {
					tv_host_title.setVisibility(View.INVISIBLE);
				}
				tv_host_content.setText(map.get("spName"));
				ll_coordinators.addView(hostView);
			}
		}
		// The extra units start collapsed; only the show-all toggle on the first host row expands
		// them.
		ll_coordinators.setVisibility(View.GONE);
	}
	
	/*
	 * 根据报名标志 applyFlag 设置报名按钮状态
	 */
	private void initApplyState(Detail detail) {
		switch (Integer.parseInt(detail.getApplyFlag())) {
		case 0:
			// The window is checked against the server's current time, not the device clock. The
			// end time is exclusive: at exactly validityEnd enrollment counts as over.
			long curTime = Tools.dateStringToLong(detail.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
			long validityBeginTime = Tools.dateStringToLong(detail.getValidityBegin(), "yyyy-MM-dd HH:mm:ss");
			long validityEndTime = Tools.dateStringToLong(detail.getValidityEnd(), "yyyy-MM-dd HH:mm:ss");
			if (curTime < validityBeginTime) {
				mBtnEnroll.setEnabled(false);
				mBtnEnroll.setText("报名未开始");
				mBtnEnroll.setBackgroundResource(R.color.text_gray);
			}else if (curTime >= validityEndTime) {
				mBtnEnroll.setEnabled(false);
				mBtnEnroll.setText("报名已结束");
				mBtnEnroll.setBackgroundResource(R.color.text_gray);
			}else {
				// A user without a collegeId gets an enabled button; its click leads to profile
				// completion.
				if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
					mBtnEnroll.setEnabled(true);
					mBtnEnroll.setText("完善资料");
					mBtnEnroll.setBackgroundResource(R.color.red);
				}else {
					// An isApply of "1" enables enrollment and counts down the remaining window.
					// For example, 90,061,000 ms left gives a TimeCount that ticks every second
					// and then disables the button at the end.
					if ("1".equals(detail.getIsApply())) {
						mBtnEnroll.setEnabled(true);
						mBtnEnroll.setBackgroundResource(R.color.red);
						if (timer != null) {
							timer.cancel();
						}
						timer = new TimeCount(validityEndTime - curTime, 1000);
						timer.start();
					}else{
						mBtnEnroll.setText("暂无资格");
						mBtnEnroll.setBackgroundResource(R.color.text_gray);
						mBtnEnroll.setEnabled(false);
					}
				}
			}
			break;
		case 1:
			mBtnEnroll.setText("已报名,审核中");
			mBtnEnroll.setBackgroundResource(R.color.text_gray);
			mBtnEnroll.setEnabled(false);
			break;
		// Flags 2 and 3 show the same approved label.
		case 2:
		case 3:
			mBtnEnroll.setText("已报名,已通过");
			mBtnEnroll.setBackgroundResource(R.color.text_gray);
			mBtnEnroll.setEnabled(false);
			break;
		// The click handler sees applyFlag "4" and opens the QR scanner instead of enrolling.
		case 4:
			mBtnEnroll.setText("扫一扫签到");
			mBtnEnroll.setBackgroundResource(R.color.red);
			mBtnEnroll.setEnabled(true);
			break;
		case 5:
			mBtnEnroll.setText("签到成功");
			mBtnEnroll.setBackgroundResource(R.color.text_gray);
			mBtnEnroll.setEnabled(false);
			break;
		case 6:
			mBtnEnroll.setText("已完成");
			mBtnEnroll.setBackgroundResource(R.color.text_gray);
			mBtnEnroll.setEnabled(false);
			// A finished activity also shows its assessment scores.
			initAssessData();//考核评定
			break;
		case 7:
			mBtnEnroll.setText("已结束,已关闭");
			mBtnEnroll.setBackgroundResource(R.color.text_gray);
			mBtnEnroll.setEnabled(false);
			break;
		}
	}

	/**
	 * Shows up to three scores in ll_assess children 2 to 4, so the first two children are left
	 * alone. Scores are halved for the star bar, so "7" becomes 3.5 stars.
	 */
	private void initAssessData() {
		if (detail.getApplyScoresDtos() != null && detail.getApplyScoresDtos().size() > 0) {
			ll_assess.setVisibility(View.VISIBLE);
			for (int i = 0; i < detail.getApplyScoresDtos().size() && i < 3; i++) {
				Map<String, String> map = detail.getApplyScoresDtos().get(i);
				LinearLayout ll = (LinearLayout) ll_assess.getChildAt(i+2);
				ll.setVisibility(View.VISIBLE);
				TextView tv = (TextView) ll.getChildAt(0);
				RatingBar rb = (RatingBar) ll.getChildAt(1);
				tv.setText(map.get("appraiseValue"));
				rb.setRating((float) (Integer.parseInt(map.get("appraiseScore"))/2.0));
			}
		}
	}
	
	/**
	 * The purpose text is shown straight away. The listener clears mActivityFlow on every tab
	 * change, so choosing the third tab again rebuilds its rows instead of duplicating them.
	 */
	private void tabswitch(final String context,final String description,final List<Map<String, String>> activityEvoles) {
		mActivityPurpose.setText(context);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == mTab1.getId()) {
					mActivityFlow.removeAllViews();
					mActivityPurpose.setVisibility(View.VISIBLE);
					mActivityPurpose.setText(context);
					mActivitydetails.setVisibility(View.GONE);
					mActivityFlow.setVisibility(View.GONE);
				} else if (checkedId == mTab2.getId()) {
					mActivityFlow.removeAllViews();
					mActivityPurpose.setVisibility(View.GONE);
					mActivitydetails.setVisibility(View.VISIBLE);
					mActivitydetails.setText(description);
					mActivityFlow.setVisibility(View.GONE);
				} else if (checkedId == mTab3.getId()) {
					mActivityFlow.removeAllViews();
					mActivityPurpose.setVisibility(View.GONE);
					mActivitydetails.setVisibility(View.GONE);
					mActivityFlow.setVisibility(View.VISIBLE);
					if (activityEvoles != null) {
						for (int i = 0; i < activityEvoles.size(); i++) {
							// Each step row is a horizontal pair of a dot icon and the step's
							// details text.
							LinearLayout flow = new LinearLayout(PracticeCampActivity.this);
							flow.setOrientation(LinearLayout.HORIZONTAL);
							TextView guideDot = new TextView(PracticeCampActivity.this);
							guideDot.setPadding(10, 0, 10, 0);
							guideDot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.guide_dot, 0, 0, 0);
							flow.addView(guideDot);
							TextView textFlow = new TextView(PracticeCampActivity.this);
							textFlow.setText(activityEvoles.get(i).get("details"));
							textFlow.setTextColor(getResources().getColor(R.color.text_gray));
							flow.addView(textFlow);
							mActivityFlow.addView(flow);
						}
					}
				}
			}
		});
	}
	
	/**
	 * The adapter is set even when the list is empty; dots are only built when there are images.
	 */
	private void initBannerView() {
		BannerImagePagerAdapter adapter_banner = new BannerImagePagerAdapter(this, data_banner);
		vp_banner.setAdapter(adapter_banner);
		if (data_banner != null && data_banner.size() >0) {
			ll_group_point.removeAllViews();
			// One dot per image. The first dot starts selected, and each page change selects only
			// the dot at the same index.
			int pointSize = (int) (getResources().getDimension(R.dimen.home_group_point_size));
			for (int i = 0; i < data_banner.size(); i++) {
				ImageView point = new ImageView(this);
	            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(pointSize, pointSize);
	            param.rightMargin = 10;
	            param.topMargin = 10;
	            param.bottomMargin = 10;
	            point.setLayoutParams(param);
	            point.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	            point.setImageResource(R.drawable.view_pager_select_point);
	            ll_group_point.addView(point);
	        }
			ll_group_point.getChildAt(0).setSelected(true);
			vp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int pos) {
					for (int i = 0; i < vp_banner.getAdapter().getCount(); i++) {
						ll_group_point.getChildAt(i).setSelected(i == pos);
					}
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}
	
	/* 报名时先检查用户简历是否为空 */
	private void checkResume(ResumeBean resumeBean){
		if (!Tools.checkResumeIsNull(resumeBean)) {
			resumeId = resumeBean.getResumeId();
			CustomDialog.Builder builder = new CustomDialog.Builder(
					PracticeCampActivity.this);
			builder.setIcon(R.drawable.iconfont_huodong_1);
			builder.setMessage("报名此活动需要提交简历");
			builder.setPositiveButton("投递简历", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getApplyState();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
		}else {
			CustomDialog.Builder builder = new CustomDialog.Builder(
					PracticeCampActivity.this);
			builder.setIcon(R.drawable.iconfont_huodong_1);
			builder.setMessage("您还没有填写简历");
			builder.setPositiveButton("去填写", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					startActivityForResult(new Intent(PracticeCampActivity.this, ResumeDetailActivity.class), 113);
				}
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
		}
	}
	
	@InjectMethod
	(@InjectListener(ids = { R.id.btn_enroll }, listeners = OnClick.class))
	private void click(View v) {
		if (detail != null) {
			if ("4".equals(detail.getApplyFlag())) {
				Intent intent = new Intent(PracticeCampActivity.this, CaptureActivity.class);
				startActivityForResult(intent, 118);
			}else {
				if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
					CustomDialog.Builder builder = new CustomDialog.Builder(PracticeCampActivity.this);
					builder.setIcon(R.drawable.iconfont_huodong_1);
					builder.setMessage("报名本活动需要完善资料，立即去填写资料并认证吧。");
					builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startActivityForResult(new Intent(PracticeCampActivity.this,SaveInfoActivity.class), 138);
						}
					});
					builder.setNegativeButton("取消", null);
					// This dialog cannot be dismissed by the back key or an outside tap; the user
					// must choose a button.
					builder.setCancelabel(false);
					builder.create().show();
				} else {
					if ("1".equals(detail.getResumeFlag())) {
						// Without a known resume id, the resume is fetched first, and key 8 routes
						// the result to checkResume.
						if (Tools.isNull(resumeId)) {
							getResumeDetail();
							DialogUtils.getInstance().show(PracticeCampActivity.this);
						}else {
							CustomDialog.Builder builder = new CustomDialog.Builder(
									PracticeCampActivity.this);
							builder.setIcon(R.drawable.iconfont_huodong_1);
							builder.setMessage("报名此活动需要提交简历");
							builder.setPositiveButton("投递简历", new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									getApplyState();
									dialog.dismiss();
								}
							});
							builder.setNegativeButton("取消", null);
							builder.create().show();
						}
					} else {
						CustomDialog.Builder builder = new CustomDialog.Builder(PracticeCampActivity.this);
						builder.setIcon(R.drawable.iconfont_huodong_1);
						builder.setMessage(R.string.dialog_title);
						builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getApplyState();
								dialog.dismiss();
							}
						});
						builder.setNegativeButton("取消", null);
						builder.create().show();
					}
				}
			
			}
		}
	}
	
	// 计时器
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mBtnEnroll.setEnabled(false);
			mBtnEnroll.setText("报名已结束");
			mBtnEnroll.setBackgroundResource(R.color.text_gray);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The label is HTML: the enroll text followed by the remaining time in smaller text,
			// passed in whole seconds.
			mBtnEnroll.setText(Html.fromHtml("<font>活动报名</font>"+ "<small><small><font>(距报名截止：" + formatLongDate(millisUntilFinished / 1000) + ")</font></small></small>"));
		}
	}

	/**
	 * Splits seconds into days, hours, minutes and seconds, but shows only days while at least one
	 * full day remains. For example, 90,061 gives one day, and 3,661 gives one hour, one minute
	 * and one second.
	 */
	private String formatLongDate(long second) {
		long days = second / 86400; // 转换天数
		second = second % 86400; // 剩余秒数
		long hours = second / 3600; // 转换小时
		second = second % 3600; // 剩余秒数
		long minutes = second / 60; // 转换分钟
		second = second % 60; // 剩余秒数
		if (days > 0) {
			return days + "天";
		} else {
			return hours + "时" + minutes + "分" + second + "秒";
		}
	}
	
}
