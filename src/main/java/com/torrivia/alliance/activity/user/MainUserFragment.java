/*
 * Shows the user-center tab of the main activity: a header with either a login prompt or profile
 * fields, and a grid of feature entries that open other screens. init wires the click handlers and
 * builds the grid, then either shows the profile at once or registers on EventBus and waits for a
 * GuideBean event, depending on the host's guide flag. Showing the profile sends a basic-info
 * request, and httpResult fills the grid's unread badges, writes the fields back to the app-wide
 * user and redraws the header. Each time the tab becomes visible, login state is checked again and
 * the info is fetched at most once a minute. Grid taps are routed by each item's tag.
 */
package com.torrivia.alliance.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Inject;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.ability.QualityAbilityActivity;
import com.torrivia.alliance.activity.auth.SaveInfoActivity;
import com.torrivia.alliance.activity.bean.UserInfoBean;
import com.torrivia.alliance.activity.growth.MyGrowthActivity;
import com.torrivia.alliance.activity.knowledge.KnowledgeActivity;
import com.torrivia.alliance.activity.main.GuideBean;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.missions.MissionsActivity;
import com.torrivia.alliance.activity.myapply.MyEnergyActivity;
import com.torrivia.alliance.activity.myapply.MyMessageActivity;
import com.torrivia.alliance.activity.myapply.MyfavoriteActivity;
import com.torrivia.alliance.activity.myapply.attention.MyAttentionActivity;
import com.torrivia.alliance.activity.notice.NoticeActivity;
import com.torrivia.alliance.activity.practice.PracticeActivity;
import com.torrivia.alliance.activity.practice.SpaceActivity;
import com.torrivia.alliance.activity.recruit.RecruitActivity;
import com.torrivia.alliance.activity.remind.RemindActivity;
import com.torrivia.alliance.activity.resume.ResumeDetailActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainUserFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	/**
	 * Set in onAttach by casting the host, so a host that is not a MainActivity fails there; used
	 * for the guide flag, page switching, dialogs and transitions.
	 */
	MainActivity activity;
	UserItemAdapter adapter;

	@InjectView
	ImageView iv_portrait,iv_about,iv_setting;
	@InjectView
	TextView tv_login,tv_level,tv_nickname,tv_coin,tv_sign,tv_university;
	@InjectView
	GridView gv_item;
	@InjectView 
	LinearLayout ll_sign;
	@InjectView
	RelativeLayout rl_userinfo;

	/**
	 * Positions are fixed by initData: httpResult, onActivityResult and onItemClick reach items by
	 * index (0 remind, 1 task, 2 notice, 5 message), so reordering initData moves the badges to
	 * the wrong cells.
	 */
	List<UserItemBean> data = new ArrayList<UserItemBean>();

	/**
	 * Time in milliseconds when the last basic-info request was sent; 0 means none yet.
	 * setUserVisibleHint compares against it to throttle refreshes.
	 */
	private long requstTime = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_user, container,
				false);
		// Binds the @InjectView fields against rootView; until this runs they are null, which is
		// why setUserVisibleHint checks tv_nickname first.
		Handler_Inject.injectFragment(this,rootView);
		return rootView;
	}

	/**
	 * Runs after injection, so the views exist; sets up listeners and the grid, then decides
	 * whether the profile header can be shown yet.
	 */
	@InjectInit
	private void init(){
		iv_about.setOnClickListener(this);
		iv_setting.setOnClickListener(this);
		iv_portrait.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_level.setOnClickListener(this);
		// initData appends to data, so it must run before the adapter is built on that list, and
		// running it again would add a second set of 16 items.
		initData();
		adapter = new UserItemAdapter(activity, data);
		gv_item.setAdapter(adapter);
		gv_item.setOnItemClickListener(this);

		//是否显示用户中心
		if(null!=activity.guide&&activity.guide.isShowUser()){
			initView();
		}else{
			// While the guide is pending, the header stays in its logged-out form until a
			// GuideBean event arrives and onEventMainThread calls initView.
			EventBus.getDefault().register(this);
			//隐藏
			tv_login.setVisibility(View.VISIBLE);
			rl_userinfo.setVisibility(View.GONE);
			ll_sign.setVisibility(View.GONE);
			activity.setUserGuide();
		}

	}

	@Override
	public void onDestroyView() {
		// Paired with the register call in init so this fragment stops receiving GuideBean events
		// once its views are gone.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * EventBus calls this by naming convention on the main thread, so touching views here is
	 * allowed.
	 */
	public void onEventMainThread(GuideBean entity){
		initView();
	}

	public void initView(){
		if(null!=App.app.getUser_2()){
			//显示
			tv_login.setVisibility(View.GONE);
			rl_userinfo.setVisibility(View.VISIBLE);
			ll_sign.setVisibility(View.VISIBLE);
			getUserInfoBasic();
			// Loading dialog shown here is dismissed by httpResult on every response, success or
			// not.
			DialogUtils.getInstance().show(activity);
		}else{
			//隐藏
			tv_login.setVisibility(View.VISIBLE);
			rl_userinfo.setVisibility(View.GONE);
			ll_sign.setVisibility(View.GONE);
		}
	}

	private void initData() {
		data.add(new UserItemBean("提醒", R.drawable.user_remind_icon, 0, 0));
		data.add(new UserItemBean("任务", R.drawable.user_task_icon, 0, 1));
		data.add(new UserItemBean("通知", R.drawable.user_notice_icon, 0, 2));
		data.add(new UserItemBean("成长", R.drawable.user_growing_icon, 0, 3));
		data.add(new UserItemBean("能量营", R.drawable.user_energy_icon, 0, 4));
		data.add(new UserItemBean("消息", R.drawable.user_msg_icon, 0, 5));
		data.add(new UserItemBean("关注", R.drawable.user_attention_icon, 0, 6));
		data.add(new UserItemBean("收藏", R.drawable.user_collect_icon, 0, 7));
		data.add(new UserItemBean("简历", R.drawable.user_resume_icon, 0, 8));
		data.add(new UserItemBean("校招宝", R.drawable.user_resume_recruit, 0, 9));
		data.add(new UserItemBean("实习宝", R.drawable.user_resume_practice, 0, 10));
		data.add(new UserItemBean("素能识别", R.drawable.user_ability_icon, 0, 11));
		data.add(new UserItemBean("创客空间", R.drawable.user_space_icon, 0, 12));
		// Three blank items with tag -1 pad the grid to 16 cells; no case in onItemClick matches
		// -1, so tapping them does nothing.
		data.add(new UserItemBean("", 0, 0, -1));
		data.add(new UserItemBean("", 0, 0, -1));
		data.add(new UserItemBean("", 0, 0, -1));
	}

	//初始化个人信息
	private void initUserInfo(){
		tv_nickname.setText(Tools.checkNull(App.app.getUser_2().getNickname()));
		tv_level.setText(Tools.checkNull(App.app.getUser_2().getLevel()));
		tv_coin.setText(Tools.checkNull(App.app.getUser_2().getCoin()));
		tv_sign.setText(Tools.checkNull(App.app.getUser_2().getIntroduce()));
		tv_university.setText(Tools.checkNull(App.app.getUser_2().getCollegeName()));
		// Uses the portrait options, so a missing or failing URL shows the default portrait
		// instead of leaving the previous image.
		ImageLoader.getInstance().displayImage(App.app.getUser_2().getHeadPortrait(), iv_portrait,getMainUserPortraitOptions());
		// Sex codes "1" and "0" both put an icon to the right of the nickname; any other value,
		// including an empty string, removes it.
		if("1".equals(App.app.getUser_2().getSex())){
			tv_nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male_white_icon, 0);
		}else if("0".equals(App.app.getUser_2().getSex())){
			tv_nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male_white_icon, 0);
		}else{
			tv_nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_level://用户等级排名
			startActivity(new Intent(activity, UserRankActivity.class));
			break;
		case R.id.iv_portrait://个人信息
			// Portrait and settings need a logged-in user and fall back to the login screen;
			// level, about and login open directly.
			if(App.app.getUser_2()==null){
				startActivity(new Intent(activity, LoginActivity.class));
			}else{
				startActivity(new Intent(activity,UserInfoActivity.class));
			}
			break;
		case R.id.iv_about://关于
			startActivity(new Intent(activity,AboutActivity.class));
			break;
		case R.id.iv_setting://设置
			if(App.app.getUser_2()==null){
				ToastUtil.showToast("请先登录");
				startActivity(new Intent(activity, LoginActivity.class));
			}else{
				startActivity(new Intent(activity,SettingActivity.class));
			}
			break;
		case R.id.tv_login://登录
			startActivity(new Intent(activity, LoginActivity.class));
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 122 is the notice screen started from onItemClick; its "noticeNum" extra becomes
		// the notice badge (0 if absent). Other request codes, such as 113 from the resume screen,
		// are ignored.
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			case 122:
				data.get(2).setUnReadNum(intent.getIntExtra("noticeNum", 0));
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	//用户基本信息
		private void getUserInfoBasic(){
			// Stamped when the request is sent, not when it returns, so the one-minute throttle
			// counts from the send.
			requstTime = System.currentTimeMillis();
			LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
			// Needs a logged-in user; both callers check getUser_2 for null before calling.
			maps.put("userId", App.app.getUser_2().getUserId());
			InternetConfig config = new InternetConfig();
			// Key 0 tags this request; httpResult switches on entry.getKey() and handles key 0
			// only.
			config.setKey(0);
			config.setContent_type_web("application/json;charset=utf-8");
			// The response is delivered to this fragment's @InjectHttp method, httpResult.
			FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/getUserInfoBasic", maps,
					config, this);
		}

	@InjectHttp
	private void httpResult(ResponseEntity entry){
		// Dismissed before any check so the dialog from initView never stays open, even on errors.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Status 0 means the HTTP exchange worked; the server's own result is then the "code"
		// field, where "0000" is success and anything else shows the server's message.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg=jsonObj.optString("message");
				if("0000".equals(status)){
					switch(entry.getKey()){
					case 0://个人信息
						JSONObject obj = jsonObj.optJSONObject("data");
						String nickname = obj.optString("nickname");
						// Level and coin default to "0" when absent; the other optString fields
						// default to an empty string.
						String level = obj.optString("level","0");
						String coin = obj.optString("coin","0");
						String headPortrait = obj.optString("headPortrait");
						String sex = obj.optString("sex");
						String introduce = obj.optString("introduce"); 
						String collegeId = obj.optString("collegeId");
						String collegeName = obj.optString("collegeName");
						// Badge counts default to 0 when the server omits them, which clears that
						// badge.
						int newMessage = obj.optInt("newMessage",0);
						int newJob = obj.optInt("newJob",0);
						int announcementCount = obj.optInt("announcementCount",0);
						int newRemind = obj.optInt("newRemind",0);
						//提醒未读数
						data.get(0).setUnReadNum(newRemind);
						//任务未读数
						data.get(1).setUnReadNum(newJob);
						//通知未读数
						data.get(2).setUnReadNum(announcementCount);
						//消息未读数
						data.get(5).setUnReadNum(newMessage);
						adapter.notifyDataSetChanged();
						
						//更新本地用户信息
						UserInfoBean user = App.app.getUser_2();
						user.setCollegeId(collegeId);
						user.setCollegeName(collegeName);
						user.setCoin(coin);
						user.setHeadPortrait(headPortrait);
						user.setIntroduce(introduce);
						user.setLevel(level);
						user.setSex(sex);
						user.setNickname(nickname);
						App.app.setUser(user);
						initUserInfo();
						break;
					}
				}else{
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			ToastUtil.showToast(R.string.request_err);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can arrive before onCreateView; a null tv_nickname means the views
		// are not bound yet, so only the analytics call runs.
		if (isVisibleToUser) {
			MobclickAgent.onPageStart("MainUserFragment");
			if(null!=tv_nickname){
				// isToHome is consumed once: it is cleared and the host switches to page 0 instead
				// of refreshing this tab.
				if(App.app.isToHome()){
					App.app.setToHome(false);
					activity.setPage(0);
				}else{
					if(null==App.app.getUser_2()){
						//隐藏
						tv_login.setVisibility(View.VISIBLE);
						rl_userinfo.setVisibility(View.GONE);
						ll_sign.setVisibility(View.GONE);
						// An empty URI makes the image options show the default portrait, clearing
						// a logged-out user's old picture.
						ImageLoader.getInstance().displayImage("", iv_portrait,getMainUserPortraitOptions());
						gv_item.setOnItemClickListener(this);
						adapter.notifyDataSetChanged();
					}else{
						tv_login.setVisibility(View.GONE);
						rl_userinfo.setVisibility(View.VISIBLE);
						ll_sign.setVisibility(View.VISIBLE);
						long curTime = System.currentTimeMillis();
						// Example: with requstTime at 100000 and curTime at 150000, 150000 is not
						// above 160000, so the header is redrawn from the cached user; at 170000 a
						// new request is sent. This path shows no loading dialog.
						if(curTime>(requstTime+1*60*1000)||requstTime==0){
							getUserInfoBasic();
						}else{

							initUserInfo();
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		} else {
			MobclickAgent.onPageEnd("MainUserFragment");
		}
	}

	/** 头像显示配置，加载中、无地址或失败时显示默认头像 */
	public DisplayImageOptions getMainUserPortraitOptions() {
		// A new options object is built on each call; loading, empty and failed images all use the
		// default portrait, results are cached in memory and on disk, and EXIF orientation is
		// applied.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.mainuser_portrait)
		.showImageForEmptyUri(R.drawable.mainuser_portrait)
		.showImageOnFail(R.drawable.mainuser_portrait)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		return options;
	}

	@Override
	public void startActivity(Intent intent) {
		// Every screen opened from this fragment, including from grid taps and dialogs, gets the
		// same slide transition on the host.
		super.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_alpha_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_alpha_out);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Routing uses the item's tag, not its position; for the first 13 items the two are equal.
		int tag = data.get(position).getTag();
		//该学院的用户只能使用简历和校招宝
		if(App.app.getUser_2()==null||!App.app.getUser_2().getCollegeName().equals("芜湖职业技术学院")||(position == 8||position == 9)&&position <= 12){
			switch(tag){
			case 0://提醒
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					startActivity(new Intent(activity,RemindActivity.class));
					// The badge is cleared locally on opening; the next basic-info request
					// replaces it with the server's count.
					data.get(0).setUnReadNum(0);
					adapter.notifyDataSetChanged();
				}
				break;
			case 1://任务
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					startActivity(new Intent(activity,MissionsActivity.class));
					data.get(1).setUnReadNum(0);
					adapter.notifyDataSetChanged();
				}
				break;
			case 2://通知
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					// Opened for result 122, so onActivityResult sets the notice badge from what
					// that screen returns instead of clearing it here.
					startActivityForResult(new Intent(activity,NoticeActivity.class),122);
				}
				break;
			case 3://成长
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					startActivity(new Intent(activity,MyGrowthActivity.class));
				}
				break;
			case 4://能量营
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					startActivity(new Intent(activity,MyEnergyActivity.class));
				}
				break;
			case 5://消息
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					startActivity(new Intent(activity,MyMessageActivity.class));
					data.get(5).setUnReadNum(0);
					adapter.notifyDataSetChanged();
				}
				break;
			case 6://关注
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					startActivity(new Intent(activity,MyAttentionActivity.class));
				}
				break;
			case 7://收藏
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					startActivity(new Intent(activity,MyfavoriteActivity.class));
				}
				break;
			case 8://简历
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					// Opened with request code 113 and the isHide extra set to true;
					// onActivityResult does nothing for 113.
					startActivityForResult(new Intent(activity,ResumeDetailActivity.class).putExtra("isHide", true),113);
				}
				break;
			case 9://校招宝
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					// Without a college ID, a dialog that cannot be cancelled offers to open
					// SaveInfoActivity; the negative button has no listener.
					if(Tools.isNull(App.app.getUser_2().getCollegeId())){
						CustomDialog.Builder builder = new CustomDialog.Builder(activity);
						builder.setIcon(R.drawable.iconfont_huodong_1);
						builder.setMessage("您还没有学校呢，立刻去挑选学校吧。");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								startActivity(new Intent(activity,SaveInfoActivity.class));
							}
						});
						builder.setNegativeButton("取消", null);
						builder.setCancelabel(false);
						builder.create().show();
					}else{
						startActivity(new Intent(activity,RecruitActivity.class));
					}
				}
				break;
			case 10://实习宝
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					startActivity(new Intent(activity,PracticeActivity.class));
				}
				
				break;
			case 11://素能识别
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					Intent intent = new Intent(activity,QualityAbilityActivity.class);
					// The typecode extra "1" is passed to the ability screen.
					intent.putExtra("typecode", "1");
					startActivity(intent);
				}
				break;
			case 12://创客空间
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					startActivity(new Intent(activity,SpaceActivity.class));
				}
				break;
			case 20://知识与技能
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					if(Tools.isNull(App.app.getUser_2().getCollegeId())){
						CustomDialog.Builder builder = new CustomDialog.Builder(activity);
						builder.setIcon(R.drawable.iconfont_huodong_1);
						builder.setMessage("您还没有学校呢，立刻去挑选学校吧。");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								startActivity(new Intent(activity,SaveInfoActivity.class));
							}
						});
						builder.setNegativeButton("取消", null);
						builder.setCancelabel(false);
						builder.create().show();
					}else{
						startActivity(new Intent(activity,KnowledgeActivity.class));
					}
				}
				break;
			}
			
		}
	}

}
