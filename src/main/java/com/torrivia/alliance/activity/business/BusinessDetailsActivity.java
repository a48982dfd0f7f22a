/*
 * Shows the detail page of a campus, company or club, chosen by the companyType extra: a header of
 * profile data above a paged list of related activities. init builds the header, wires the clicks
 * and sends the detail request. Each request carries a key (0 detail, 1 follow, 2 activity page)
 * that httpResultOk and httpResultError switch on. A successful detail response fills the header,
 * stores the share fields and the organizer id, and only then requests the first page of
 * activities. Pull refresh changes page and reloads, and the page number is rolled back when a
 * load fails.
 */
package com.torrivia.alliance.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.wxapi.ShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * 企业详情页
  */
public @InjectLayer(parent = R.id.fl_contain, value = R.layout.act_business_details) class BusinessDetailsActivity extends BaseActivity{

	private BusinessActivitiesAdapter mActivitiesAdapter;
	/**
	 * The adapter holds this same list, so it is cleared and appended in place rather than
	 * replaced.
	 */
	private List<BusinessActivitiesBean.Activities> data = new ArrayList<BusinessActivitiesBean.Activities>();

	@InjectView(value = R.id.events, down = true)
	ListView mEvents;
		//企业展示图片
	private ImageView mBusinessPhoto;
	//企业名字
	private TextView mCompany;
	//粉丝数
	private TextView mFansNum;
	//关注按钮
	private Button mFollowBtn;
	//企业简介
	private TextView mCompanyProfile;
	private TextView mCompanyProfileTitle;
	//企业名称 - 下方
	private TextView mCompanyName;
	private TextView mCompanyNameTile;
	//联系地址
	private TextView mLocation;
	/**
	 * The auth source text is split across these two lines at 18 characters.
	 */
	private TextView tv_auth_source1;
	private TextView tv_auth_source2;
	/**
	 * Shows a badge picked from the auth type code in the detail response.
	 */
	private ImageView iv_zhaopin_code;
	//参数
	private String id;
	/**
	 * Filled from the detail response; no activity page is requested until it is set.
	 */
	private String organizerId;
	private String userId;
	private String companyType;
	/**
	 * 1-based page of activities: raised when loading more, reset to 1 on refresh, and lowered
	 * again when a load fails.
	 */
	private int page = 1;
	//分享标题
	private String shareTitle;
	//分享内容
	private String shareDesc;
	//分享图片地址
	private String shareImg;

    @InjectInit
    @SuppressLint("InflateParams") 
    private void init() {

        // "0" campus, "1" company, "2" club; any other value gets the generic title.
        companyType = getIntent().getStringExtra("companyType");
        
        //设置标题栏
        showTopTitle("0".equals(companyType) ? "校园详情" : "1".equals(companyType) ? "企业详情" : "2".equals(companyType) ? "社团详情" :"详情");
		// The right-hand icon is handled by rightClick and opens sharing.
		showRightImg(R.drawable.iconfont_fenxiang_42x);

        /**
         * 通过inflater获得头文件的view   
         * 这个文件就是我们定义的那个头文件
         */
        View header = LayoutInflater.from(this).inflate(R.layout.item_businessdetail_header, null);
        //将头文件加入到listview中
        mEvents.addHeaderView(header);
        mEvents.setHeaderDividersEnabled(false);
        
        // These ids belong to the header layout inflated above.
        mBusinessPhoto = (ImageView)super.findViewById(R.id.business_photo);
        mCompany = (TextView)super.findViewById(R.id.company);
        mFansNum = (TextView)super.findViewById(R.id.fans_num);
        mFollowBtn = (Button)super.findViewById(R.id.follow_btn);
        mCompanyProfile = (TextView)super.findViewById(R.id.company_profile);
        mCompanyProfileTitle = (TextView)super.findViewById(R.id.company_profile_title);
        mCompanyName = (TextView)super.findViewById(R.id.company_name);
        mCompanyNameTile =  (TextView)super.findViewById(R.id.company_name_title);
        mLocation = (TextView)super.findViewById(R.id.location);
        tv_auth_source1 = (TextView)super.findViewById(R.id.aaaaa1);
        tv_auth_source2 = (TextView)super.findViewById(R.id.aaaaa2);
        iv_zhaopin_code = (ImageView)super.findViewById(R.id.iv_zhaopi_code);
        //设置关注点击事件
        mFollowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSponsorFollow();
			}
		});
        
        //获取主办方ID和用户ID
        id = getIntent().getStringExtra("eventId");
        // userId is sent with both the detail and follow requests.
        userId = App.app.getUser_2().getUserId();
        //获取赞助商详情
        getSponsorDetail();
        

        
        //判断标签
        if ("1".equals(companyType)){
        	//企业
        	mFollowBtn.setVisibility(View.VISIBLE);
        	// Only the company type turns on the follow button and the fan count here; the other
        	// types leave them as the layout defines.
        	mFansNum.setVisibility(View.VISIBLE);
        } else if ("0".equals(companyType)){
        	//校园
        	mCompanyNameTile.setText("校园名称");
        	// The else branch below covers "2" and every unknown type, so both get the club
        	// labels.
        	mCompanyProfileTitle.setText("校园简介");
        } else {
        	//社团
        	mCompanyNameTile.setText("社团名称");
            mCompanyProfileTitle.setText("社团简介");
        }
        
		//加载适配器
		if (mActivitiesAdapter == null) {
			// Created once and bound to the shared data list; the null check keeps a second init
			// from rebinding it.
			mActivitiesAdapter = new BusinessActivitiesAdapter(BusinessDetailsActivity.this, data);
			mEvents.setAdapter(mActivitiesAdapter);
			//item点击事件
			mEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// List positions count header rows. With one header, a click at 1 maps to data
					// index 0, and the header itself maps to -1, which is ignored.
					position = position - mEvents.getHeaderViewsCount();  
					if(position >= 0){
						//传递活动id
						Intent intent = new Intent();
						// Sorts "0" and "3" open EnergyCampActivity with campListId, sorts "4" and
						// "5" open PracticeCampActivity with eventId, and any other sort does
						// nothing.
						if ("0".equals(data.get(position).getSort()) || "3".equals(data.get(position).getSort())){
							//跳转到赛事详情页
							intent.setClass(BusinessDetailsActivity.this, EnergyCampActivity.class);
							intent.putExtra("campListId", data.get(position).getActivityId());
							intent.putExtra("eventType", data.get(position).getSort());
							startActivity(intent);
						} else if ("4".equals(data.get(position).getSort()) || "5".equals(data.get(position).getSort())){
							//跳转到实践详情页
							intent.setClass(BusinessDetailsActivity.this, PracticeCampActivity.class);
							intent.putExtra("eventId", data.get(position).getActivityId());
							intent.putExtra("eventType", data.get(position).getSort());
							startActivity(intent);
						}
					}
				}
			});
			
		}
    }
    
    /**
     * The injection framework binds this to clicks on the title bar's right icon.
     */
    @InjectMethod({@InjectListener(listeners = { OnClick.class }, ids = { R.id.iv_right_btn})})
	private void rightClick(View view){
		switch (view.getId()) {
		case R.id.iv_right_btn:
			// shareTitle is set only by setDetailData, so a tap before the detail response arrives
			// does nothing.
			if (!Tools.isNull(shareTitle)){

				// Only the campus and company types share, each with a URL built from id; the club
				// type falls through with no action.
				if("0".equals(companyType)){
					String shareUrl = "http://share.example/superUpor/share/collegeShare/"+id+".html";
					ShareUtils.getInstance().showShare(BusinessDetailsActivity.this,
									shareTitle, "0".equals(companyType) ? "它是我的老师，更是我的朋友，校园动态早知道！" : "心怀梦想，志在远方，校园精英召集令，快到碗里来！", shareImg, shareUrl);
							// After the share sheet is shown, the activity's launching intent is
							// also passed to the Weibo handler.
							ShareUtils.getInstance().handleWeiboResponse(getIntent());
					Log.i("6666666666666666",shareUrl);
				}else if("1".equals(companyType)){
					String shareUrl = "http://share.example/superUpor/share/sponsorShare/"+id+".html";
					ShareUtils.getInstance().showShare(BusinessDetailsActivity.this,
							shareTitle, "1".equals(companyType) ? "它是我的老师，更是我的朋友，校园动态早知道！" : "心怀梦想，志在远方，校园精英召集令，快到碗里来！", shareImg, shareUrl);
					ShareUtils.getInstance().handleWeiboResponse(getIntent());
					Log.i("333333333333333333",shareUrl);
				}
			}
			break;
		default:
			break;
		}
	}
    
  //分享回调
 	@Override
 	protected void onActivityResult(int requestCode, int resultCode,
 			Intent data) {
 		super.onActivityResult(requestCode, resultCode, data);
 		// Forwards the result so ShareUtils can finish share SDK callbacks that return here.
 		ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
 	}
 	
 	//处理微博分享回调
 	@Override
 	protected void onNewIntent(Intent intent) {
 		super.onNewIntent(intent);
 		// A Weibo share returns through a new intent to this activity.
 		ShareUtils.getInstance().handleWeiboResponse(intent); 
 	}
    
	/**获取赞助商详情**/
	private void getSponsorDetail(){
		// The loading dialog is dismissed in both httpResultOk and httpResultError.
		DialogUtils.getInstance().show(this);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", id);
		params.put("type", companyType);
		params.put("userId", userId);
		InternetConfig config = new InternetConfig();
		// Key 0 routes the response to the detail case of httpResultOk.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		// Passing this activity as the target lets FastHttpHander deliver the response to the
		// InjectHttpOk and InjectHttpErr methods.
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/sponsor/detail", params, config, this);
	}
	
	/**赞助商关注**/
	private void getSponsorFollow(){
		DialogUtils.getInstance().show(this);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", id);
		params.put("userId", userId);
		InternetConfig config = new InternetConfig();
		// Key 1 routes the reply to the follow case, where data "1" shows the cancel-follow style.
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/sponsor/follow", params, config, this);
	}
	
	/**赞助商下相关赛事**/
	private void getActivitiesByCompany(){
		DialogUtils.getInstance().show(this);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("organizerId", organizerId);
		params.put("curPage", String.valueOf(page));
		InternetConfig config = new InternetConfig();
		// Key 2 routes the reply to the list case, which finishes the refresh indicators.
		config.setKey(2);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/home/getActivitiesByCompany", params, config, this);
	}
	
	//下拉 or 上拉刷新
	@InjectPullRefresh
	private void call(int key){
		// Key 1 loads the next page and key 2 reloads from page 1. The page changes before the
		// request and is undone on failure.
		switch (key) {
		case 1:
			page++;
			//刷新列表
			getActivitiesByCompany();
			break;
		case 2:
			page = 1;
			//刷新列表
			getActivitiesByCompany();
			break;
		default:
			break;
		}

	}

	@InjectHttpOk
	private void httpResultOk(ResponseEntity entry){
		// Dismissed first, because a detail success can start the activity request, which shows
		// the dialog again.
		DialogUtils.getInstance().dismiss();
		LogUtil.d(entry.getContentAsString());
		Gson gson = new Gson();
		String authTexts = "";
		switch (entry.getKey()) {
		case 0:
			//赞助商详情
			BusinessDetailsBean detailBean = gson.fromJson(entry.getContentAsString(), BusinessDetailsBean.class);
			Log.e("entry.getContentAsString()", "entry.getContentAsString()" + entry.getContentAsString());
			// "0000" is the success code for every request here.
			if("0000".equals(detailBean.getCode())){

				setDetailData(detailBean.getData());
				// A null value, the literal text "null" and an empty value all count as no auth
				// source and fall back to the uncertified label. The value is read from data, not
				// from the bean's top-level field.
				if(detailBean.getData().getAuthSources()!=null&&!detailBean.getData().getAuthSources().equals("null")&&!detailBean.getData().getAuthSources().equals("")){
					authTexts = detailBean.getData().getAuthSources();
				}else{
					authTexts = "未认证";
				}
				if(detailBean.getData().getAuthType()!=null&&!detailBean.getData().getAuthType().equals("null")&&!detailBean.getData().getAuthType().equals("")){

					// Each known code maps to its own badge. An unknown non-empty code leaves the
					// image unchanged, and a missing code uses the same badge as code 03500010.
					if(detailBean.getData().getAuthType().equals("03500001")){
						iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.xiao));
					}else if(detailBean.getData().getAuthType().equals("03500002")){
						iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.zheng));
					}else if(detailBean.getData().getAuthType().equals("03500003")){
						iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.ping));
					}else if(detailBean.getData().getAuthType().equals("03500010")){
						iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.wei));
					}
				}else{
					iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.wei));
				}
				// 18 characters or fewer use only the first line. For example, a 25-character text
				// puts characters 0–17 on the first line after five spaces and characters 18–24 on
				// the second.
				if(authTexts.length()<=18){
					tv_auth_source1.setVisibility(View.VISIBLE);
					tv_auth_source1.setText("     "+authTexts);
				}else{
					tv_auth_source1.setText("     "+authTexts.substring(0,18));
					tv_auth_source2.setVisibility(View.VISIBLE);
					tv_auth_source2.setText(authTexts.substring(18));
				}

			} else {
				ToastUtil.showToast(detailBean.getMessage());
			}
			break;
		case 1:
			//关注
			String followResult = getResponseState(entry);
			// null means a non-success code, already shown as a toast, or an unparsable body.
			if (followResult == null){
				break;
			}
			if ("1".equals(followResult)){
				mFollowBtn.setText(R.string.guanzhu_cancel);
				mFollowBtn.setTextColor(getResources().getColor(R.color.text_red));
				mFollowBtn.setBackgroundResource(R.drawable.qu_xiao_guan_zhu);
			} else {
				mFollowBtn.setText(R.string.guanzhu);
				mFollowBtn.setTextColor(getResources().getColor(R.color.text_white));
				mFollowBtn.setBackgroundResource(R.drawable.guanzhu_btn);
			}
			break;
		case 2:
			// Both indicators are completed whichever pull started the load.
			PullToRefreshManager.getInstance().onHeaderRefreshComplete();
			PullToRefreshManager.getInstance().onFooterRefreshComplete();
			BusinessActivitiesBean activitiesBean = gson.fromJson(entry.getContentAsString(), BusinessActivitiesBean.class);
			if("0000".equals(activitiesBean.getCode())){
				// Page 1 replaces the list and later pages append to it; an empty or null page
				// just redraws.
				if(page == 1){
					data.clear();
				}
				if(activitiesBean.getData() != null && activitiesBean.getData().size() > 0){
					data.addAll(activitiesBean.getData());
				}
				mActivitiesAdapter.notifyDataSetChanged();
			} else {
				// Rolls back the increment so the next pull asks for the same page again.
				if (page > 1) page--;
				ToastUtil.showToast(activitiesBean.getMessage());
			}
			break;
		default:
			LogUtil.d(entry.getContentAsString());
			break;
		}
	}
	
	@InjectHttpErr
	private void httpResultError(ResponseEntity entry){
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Every failed request shows a toast; only the list request has extra state to unwind.
        ToastUtil.showToast(R.string.request_err);
        switch (entry.getKey()) {
		case 2:
			PullToRefreshManager.getInstance().onHeaderRefreshComplete();
			PullToRefreshManager.getInstance().onFooterRefreshComplete();
			if (page > 1) page--;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns the data field as a string when the code is "0000" and null otherwise. optString
	 * yields "" when data is absent, which the caller treats as not following.
	 */
	private String getResponseState(ResponseEntity entry){
		String flag = null;
		try {
			JSONObject jsonObj = new JSONObject(entry.getContentAsString());
			String code = jsonObj.optString("code");
			if("0000".equals(code)){
				//成功
				flag = jsonObj.optString("data");
			} else {
				ToastUtil.showToast(jsonObj.optString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Fills the header from the detail, stores the share fields, then starts the activity list.
	 */
	private void setDetailData(BusinessDetail businessDetail){
		//赞助商名称
		mCompany.setText(Tools.isNull(businessDetail.getShortName()) ? businessDetail.getSponsorName() : businessDetail.getShortName());
		//粉丝数
		mFansNum.setText(getString(R.string.fans) + "  " + businessDetail.getFansCnt());
		
		if ("1".equals(businessDetail.getIsFans())){
			mFollowBtn.setText(getString(R.string.guanzhu_cancel));
			mFollowBtn.setTextColor(getResources().getColor(R.color.text_red));
			mFollowBtn.setBackgroundResource(R.drawable.qu_xiao_guan_zhu);
		} else {
			mFollowBtn.setText(getString(R.string.guanzhu));
			mFollowBtn.setTextColor(getResources().getColor(R.color.text_white));
			mFollowBtn.setBackgroundResource(R.drawable.guanzhu_btn);
		}

        //分享的信息
        shareTitle = businessDetail.getSponsorName();
        shareDesc = businessDetail.getDescription();
        shareImg = businessDetail.getSponsorLogo();

		// The profile, name and address texts below all start with this fixed run of spaces.
		String space = "                        ";
		String companyProfile = space + businessDetail.getDescription();
		mCompanyProfile.setText(companyProfile);
		
		//企业名称
		mCompanyName.setText(space + businessDetail.getSponsorName());

		//地址
		mLocation.setText(space + businessDetail.getProvinceName() + businessDetail.getCityName() + businessDetail.getAreaName() + businessDetail.getSponsorAddress());
		
		//展示图片
		ImageLoader.getInstance().displayImage(businessDetail.getSponsorLogo(), mBusinessPhoto, App.app.getPortraitOptions());

		//获取相关赛事id并获取相关赛事
		organizerId = businessDetail.getSponsorId();
		// The request uses the current page, which is 1 on the first detail load.
		if (organizerId != null){
			getActivitiesByCompany();
		}
		
	}

}
