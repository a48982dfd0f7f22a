/*
 * Runs the home tab: at start it either opens the city picker or starts location tracking, then
 * requests banners with categories and search labels, and later paged activity lists, all answered
 * through the single httpResult callback, which tells them apart by request key. The banner/sort
 * response fills data_banner and dataSort, builds the list headers through initView and only then
 * makes the first list request, so adapter and ll_empty exist before any list response uses them.
 * The shared fields page and selectPosition feed every list request; pull refresh, category taps,
 * city changes and the location prompt each reset or advance page and call getDataBySort. While
 * the tab is visible, a daemon timer posts to the handler every three seconds to advance the
 * banner.
 */
package com.torrivia.alliance.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Inject;
import com.android.pc.util.Handler_Json;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.city.CityBean;
import com.torrivia.alliance.activity.city.SwitchCityActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.practice.CreatActivtity;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainHomeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Coordinate type handed to the location client options in initBaiduSdk.
	 */
	public static final String COOR_TYPE = "bd09ll";
	@InjectView TextView tv_city, tv_top_title;
	@InjectView LinearLayout ll_sort;
	@InjectView HorizontalScrollView hl_sort;
	/**
	 * Pull-enabled list whose header views are added in initView in the order banner, in-list
	 * category strip, empty view, so a first visible row of 1 means the banner has scrolled off.
	 */
	@InjectView(pull = true, down = true) ListView lv_home;
	@InjectView ImageView iv_search;
	@InjectView RelativeLayout rl_top;
	@InjectView ImageView iv_main_hideview;
	/**
	 * ll_sort_parent holds the pinned copy of the category strip that appears once the in-list
	 * copy scrolls away; iv_main_hideview and lin_main_hidelin are swapped by college name in init
	 * and onResume.
	 */
	@InjectView LinearLayout ll_sort_parent, lin_main_hidelin;
    
	
	/**
	 * In-list copy of the category strip; the scroll listener copies its scroll offset to and from
	 * hl_sort.
	 */
	HorizontalScrollView hl_head_sort;
	LinearLayout ll_head_sort, ll_empty;
	
	ViewPager vp_banner;
	LinearLayout ll_group_point;

	/**
	 * Filled by the banner/sort response before initView runs; a size above 1 is what turns on the
	 * dots and auto-rotation.
	 */
	List<ImageBean> data_banner = new ArrayList<ImageBean>();
	List<HomeSortBean> dataSort = new ArrayList<HomeSortBean>();
	/**
	 * Index into dataSort of the chosen category; getDataBySort takes activityType from it and
	 * updateSortView highlights it.
	 */
	private int selectPosition = 0;
	List<EventBean> data = new ArrayList<EventBean>();
	HomeAdapter adapter;
	
	Timer timer;
	TimerTask task;

	/**
	 * One-based page sent as curPage; a failed request for a page above 1 rolls it back by one.
	 */
	private int page = 1;
	private int status = 1;
	int[] imgs = { R.drawable.home_icon_0, R.drawable.home_icon_1, R.drawable.home_icon_2, R.drawable.home_icon_3,
			R.drawable.home_icon_4, R.drawable.home_icon_5 };

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		this.activity = (MainActivity) activity;
	}

	MainActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		// Binds the annotated view fields from rootView; init and the other methods rely on them
		// being set.
		Handler_Inject.injectFragment(this, rootView);
		return rootView;
	}

	@InjectInit
	private void init() {
		
		// Location starts only when a city is already stored, because the listener drops every fix
		// while no city is stored.
		if (App.app.getCityInfo() == null) {//若从未选过城市，则需要获取当前城市
			startActivityForResult(new Intent(activity,SwitchCityActivity.class),REQUEST_CODE);
		} else {
			initBaiduSdk();
		}
		tv_city.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		
		// All three branches show the progress dialog and send the same two requests; a logged-in
		// user of one specific college also gets iv_main_hideview shown and lin_main_hidelin
		// hidden. getCollegeName must not return null here.
		if (App.app.getUser_2()!=null) {
		if (!App.app.getUser_2().getCollegeName().equals("芜湖职业技术学院")) {
			DialogUtils.getInstance().show(activity);
			getHomeBannerSort();//获取数据(网络数据)
			getSearchLabel();
		}else{
			iv_main_hideview.setVisibility(View.VISIBLE);
			lin_main_hidelin.setVisibility(View.INVISIBLE);
			DialogUtils.getInstance().show(activity);
			getHomeBannerSort();//获取数据(网络数据)
			getSearchLabel();
		}
		}else{
			DialogUtils.getInstance().show(activity);
			getHomeBannerSort();//获取数据(网络数据)
			getSearchLabel();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:
			startActivityForResult(new Intent(activity,SwitchCityActivity.class),REQUEST_CODE);
			break;
		case R.id.iv_search:
			// The dialog is anchored to the top bar; its labels come separately from the
			// KEY_SEARCH_LABEL response.
			SearchDialog.getInstance().showSearchView(activity,rl_top);
			break;
		default:
			break;
		}
	}
	
	/**
	 * One request code is shared by every launch of the city picker: from tv_city, from init and
	 * from the empty view.
	 */
	private  static final int REQUEST_CODE = 117;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A confirmed choice reloads from page 1; getDataBySort reads the city from App, not from
		// the returned Intent.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			page = 1;
			DialogUtils.getInstance().show(activity);
			getDataBySort();
		}
	}

	@InjectPullRefresh()
	private void call(int key) {
		// Key 1 appends the next page and key 2 reloads from page 1; the old items stay on screen
		// until httpResult clears them for page 1.
		switch (key) {
		case 1:
			page++;
			getDataBySort();
			break;
		case 2:
			page = 1;
			getDataBySort();
			break;
		default:
			break;
		}
	}

	/**
	 * Must run exactly once, after dataSort and data_banner are filled, because it builds items
	 * from them and adds list headers; each further call would add another set of headers.
	 */
	private void initView() {
		initBannerView();
		initSortView();
		initEmptyView();
		adapter = new HomeAdapter(activity, data);
		lv_home.setAdapter(adapter);
		lv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list counts header rows, so subtracting getHeaderViewsCount gives an index
				// into data, and taps on a header give a negative value and are ignored. Example:
				// with 3 headers, position 5 opens data.get(2).
				if (position - lv_home.getHeaderViewsCount() >= 0) {
					if(App.app.getUser_2()==null){
						ToastUtil.showToast("请先登录");
						startActivity(new Intent(activity,LoginActivity.class));
					}else{
					Intent intent = new Intent();
					EventBean bean = data.get(position - lv_home.getHeaderViewsCount());
					// The sort code picks the screen: 0, 1 and 3 share one, 2 has its own, 4 and 5
					// share one, and 7 has its own; any other code does nothing.
					if ("0".equals(bean.getSort())||"1".equals(bean.getSort())||"3".equals(bean.getSort())) {
						intent.setClass(activity, EnergyCampActivity.class);
						intent.putExtra("campListId", bean.getActivityId());
						intent.putExtra("eventType", bean.getSort());
						startActivity(intent);
					} else if ("2".equals(bean.getSort())) {
						intent.setClass(activity, TutorDetailActivity.class);
						intent.putExtra("tutor_id", bean.getActivityId());
						startActivity(intent);
					} else if ("4".equals(bean.getSort())||"5".equals(bean.getSort())) {
						intent.setClass(activity, PracticeCampActivity.class);
						intent.putExtra("eventId", bean.getActivityId());
						intent.putExtra("eventType", bean.getSort());
						startActivity(intent);
					}else if ("7".equals(bean.getSort())) {
						intent.setClass(activity, CreatActivtity.class);
						intent.putExtra("eventId", bean.getActivityId());
						intent.putExtra("eventType", bean.getSort());
						startActivity(intent);
					}
				}
				}
			}
		});
		
		lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Acts only when the first visible row changes. At row 0 the banner shows, so the
				// pinned strip's offset is copied into the in-list strip and the pinned strip is
				// hidden; at row 1 the banner is gone, so the pinned strip takes the in-list
				// offset and appears, and the swap keeps the same scroll position.
				if (firstVisiblePosotion!=firstVisibleItem) {
					firstVisiblePosotion = firstVisibleItem;
					if (firstVisibleItem == 0) {
						hl_head_sort.setScrollX(hl_sort.getScrollX());
						ll_sort_parent.setVisibility(View.GONE);
					}else if (firstVisibleItem == 1) {
						hl_sort.setScrollX(hl_head_sort.getScrollX());
						ll_sort_parent.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	
	private int firstVisiblePosotion;
	private void initBannerView() {
		View bannerView = activity.getLayoutInflater().inflate(
				R.layout.v_banner, null);
		vp_banner = (ViewPager) bannerView.findViewById(R.id.vp_banner);
		ll_group_point = (LinearLayout) bannerView
				.findViewById(R.id.ll_group_point);

		ImagePagerAdapter adapter_banner = new ImagePagerAdapter(activity,
				data_banner);
		vp_banner.setAdapter(adapter_banner);

		// Dots and rotation are set up only for two or more banners; with zero or one banner there
		// is no indicator and the pager does not turn.
		if (data_banner != null && data_banner.size() > 1) {
			ll_group_point.removeAllViews();
			int pointSize = (int) getResources().getDimension(
					R.dimen.home_group_point_size);
			LinearLayout.LayoutParams param;
			for (int i = 0; i < data_banner.size(); i++) {
				ImageView point = new ImageView(activity);
				param = new LinearLayout.LayoutParams(pointSize, pointSize);
				param.rightMargin = 10;
				param.topMargin = 10;
				param.bottomMargin = 10;
				point.setLayoutParams(param);
				point.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				point.setImageResource(R.drawable.view_pager_select_point);
				ll_group_point.addView(point);
			}
			// The first dot is marked before any page change because the pager starts at page 0.
			ll_group_point.getChildAt(0).setSelected(true);

			vp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int pos) {
					// Marks only the dot at pos as selected and clears all the others.
					for (int i = 0; i < vp_banner.getAdapter().getCount(); i++) {
						ll_group_point.getChildAt(i).setSelected(i == pos);
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {}

				@Override
				public void onPageScrollStateChanged(int arg0) {}
			});

			startTimer();
		}
		// Added first, so the banner is header 0.
		lv_home.addHeaderView(bannerView);
	}

	private void initSortView() {

		// Builds the pinned strip in ll_sort and then an identical strip for the list header; both
		// share selectPosition and onSortClick, so a tap on either copy changes the category.
		for (int i = 0; i < dataSort.size(); i++) {
			View itemView = activity.getLayoutInflater().inflate(
					R.layout.item_home_sort, null);
			TextView tv_name = (TextView) itemView
					.findViewById(R.id.tv_sort_name);
			ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
			HomeSortBean bean = dataSort.get(i);
			tv_name.setText(bean.getKeyValue());
			ImageLoader.getInstance().displayImage(bean.getIcon(), iv_icon,
					App.app.getOptions());
			final int position = i;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the category already selected does nothing, so it does not trigger
					// a reload.
					if (position != selectPosition) {
						onSortClick(position);
					}
				}
			});
			ll_sort.addView(itemView);
		}
		// The pinned copy stays hidden until the list scrolls past the banner.
		ll_sort_parent.setVisibility(View.GONE);
		updateSortView(ll_sort);

		View view = activity.getLayoutInflater().inflate(R.layout.v_home_head_sort, null);
		hl_head_sort = (HorizontalScrollView) view.findViewById(R.id.hl_sort);
		ll_head_sort = (LinearLayout) view.findViewById(R.id.ll_sort);
		for (int i = 0; i < dataSort.size(); i++) {
			View itemView = activity.getLayoutInflater().inflate(
					R.layout.item_home_sort, null);
			TextView tv_name = (TextView) itemView
					.findViewById(R.id.tv_sort_name);
			ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
			HomeSortBean bean = dataSort.get(i);
			tv_name.setText(bean.getKeyValue());
			ImageLoader.getInstance().displayImage(bean.getIcon(), iv_icon,
					App.app.getOptions());
			final int position = i;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position != selectPosition) {
						onSortClick(position);
					}
				}
			});
			ll_head_sort.addView(itemView);
		}
		// Resets the selection to the first category, which is the one the first list request
		// uses.
		selectPosition = 0;
		updateSortView(ll_head_sort);
		lv_home.addHeaderView(view);
	}
	
	private void initEmptyView(){
		
		// The empty view is the third header; it stays in the list and httpResult shows or hides
		// it, and tapping its text opens the city picker.
		View view = activity.getLayoutInflater().inflate(R.layout.v_home_empty, null);
		ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
		TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		tv_empty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(activity,SwitchCityActivity.class),REQUEST_CODE);
			}
		});
		lv_home.addHeaderView(view);
		
	}

	/**
	 * Empties the list at once so the previous category's items do not stay visible while loading,
	 * restyles both strips and then requests page 1.
	 */
	private void onSortClick(int position) {
		page = 1;
		selectPosition = position;
		updateSortView(ll_head_sort);
		updateSortView(ll_sort);
		data.clear();
		adapter.notifyDataSetChanged();
		DialogUtils.getInstance().show(activity);
		getDataBySort();
	}

	/**
	 * The selected item gets red 18 text and the rest get gray 15; every child of ll must contain
	 * a tv_sort_name view.
	 */
	private void updateSortView(LinearLayout ll) {
		for (int i = 0; i < ll.getChildCount(); i++) {
			TextView tv_name = (TextView) ll.getChildAt(i).findViewById(
					R.id.tv_sort_name);
			if (i == selectPosition) {
				tv_name.setTextColor(getResources().getColor(R.color.text_red));
				tv_name.setTextSize(18);
			} else {
				tv_name.setTextColor(getResources().getColor(R.color.text_gray));
				tv_name.setTextSize(15);
			}
		}
	}

	/**
	 * 请求标识：0 广告图和分类，1 首页列表，2 搜索标签
	 */
	private static final int KEY_BANNER_SORT = 0;
	/**
	 * Separate keys let httpResult tell which of the three requests a response answers.
	 */
	private static final int KEY_DATA = KEY_BANNER_SORT + 1;
	private static final int KEY_SEARCH_LABEL = KEY_BANNER_SORT + 2;

	/**
	 * 获取首页广告图列表 和 首页分类
	 */
	private void getHomeBannerSort() {
		// Sent with no parameters.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		InternetConfig config = new InternetConfig();
		config.setKey(KEY_BANNER_SORT);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/home/getBannerSort", params, config, this);
	}

	/**
	 * 获取首页列表
	 */
	private void getDataBySort() {
		
		// Without a city or any category no request is sent, so the dialog and both refresh
		// indicators are closed here; no response will arrive to close them.
		if (App.app.getCityInfo() == null || dataSort.isEmpty()) {
			DialogUtils.getInstance().dismiss();
			PullToRefreshManager.getInstance().onHeaderRefreshComplete();
			PullToRefreshManager.getInstance().onFooterRefreshComplete();
			return;
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// selectPosition must be a valid index into dataSort. Example: page 3 is sent as curPage
		// "3" with pageSize "10"; guests send an empty collegeId.
		params.put("activityType", dataSort.get(selectPosition).getKeyId());
		params.put("pageSize", "10");
		params.put("curPage", page + "");
		params.put("collegeId", App.app.getUser_2()==null?"":App.app.getUser_2().getCollegeId());
		params.put("cityId", App.app.getCityInfo().getId());
		InternetConfig config = new InternetConfig();
		config.setKey(KEY_DATA);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/home/getActivities", params, config, this);
	}

	/**
	 * 获取搜索标签Label
	 */
	private void getSearchLabel() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		InternetConfig config = new InternetConfig();
		config.setKey(KEY_SEARCH_LABEL);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/activity/getActivityTerms", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		// Closes the dialog and both refresh indicators before any check, so they end on every
		// outcome.
		DialogUtils.getInstance().dismiss();
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				// Only a code equal to CODE_OK counts as success; any other code shows the server
				// message as a toast.
				if (CODE_OK.equals(status)) {
					switch (entry.getKey()) {
					/**
					 * 获取首页分类和广告图
					 */
					case KEY_BANNER_SORT:
						Log.e("json", jsonString + "");
						JSONObject obj = jsonObj.optJSONObject("data");
						// Banner and category entries are appended to the current lists and
						// initView is built from them; the list request is made only when at least
						// one category arrived.
						JSONArray bannerArr = obj.optJSONArray("activityBanners");
						JSONArray sortArr = obj.optJSONArray("dictionaryDtos");
						ImageBean bean ;
						for (int i = 0; i < bannerArr.length(); i++) {
							bean = (ImageBean) Handler_Json.JsonToBean(ImageBean.class,bannerArr.optJSONObject(i).toString());
							data_banner.add(bean);
						}
						HomeSortBean homeSortBean;
						for (int i = 0; i < sortArr.length(); i++) {
							homeSortBean = (HomeSortBean) Handler_Json.JsonToBean(HomeSortBean.class,sortArr.optJSONObject(i).toString());
							dataSort.add(homeSortBean);
						}
						initView();
						if(dataSort.size()>0){
							getDataBySort();//=======获取首页列表数据============
						}
						break;
					/**
					 * 获取首页列表
					 */
					case KEY_DATA:
						// Page 1 replaces the list and later pages append to it; a null parse
						// result leaves data unchanged.
						if (page == 1) {
							data.clear();
						}
						
						Class<EventBean> c = EventBean.class;
						JSONArray eventArr = jsonObj.optJSONArray("data");
						List<EventBean> mlList = (List<EventBean>) Handler_Json.JsonToBean(c,eventArr.toString());
						if (mlList != null) {
							data.addAll(mlList);
						}
						// The empty view depends on the total item count, not on whether the
						// latest page was empty.
						if (data.size() > 0) {
							ll_empty.setVisibility(View.GONE);
						}else{
							ll_empty.setVisibility(View.VISIBLE);
						}
						adapter.notifyDataSetChanged();
						break;
					case KEY_SEARCH_LABEL:
						Class<SearchLabelBean> c_l = SearchLabelBean.class;
						JSONArray labelArr = jsonObj.optJSONArray("data");
						List<SearchLabelBean> labels = (List<SearchLabelBean>) Handler_Json.JsonToBean(c_l,labelArr.toString());
						if (labels != null) {
							// Stores the labels on the shared search dialog.
							SearchDialog.getInstance().setLabelData(labels);
						}
						break;

					default:
						break;
					}

				} else {
					// Undoes the increment from a failed next-page pull so the same page is
					// requested again, and page never drops below 1. Example: a pull from page 2
					// makes page 3, and a failure sets it back to 2.
					if (entry.getKey() == KEY_DATA && page > 1) page--;
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				// Malformed JSON is handled the same way as a failed request.
				if (entry.getKey() == KEY_DATA && page > 1) page--;
				e.printStackTrace();
				ToastUtil.showToast(R.string.request_err);
			}
		} else {
			// A non-zero status from the HTTP layer means the request itself failed.
			if (entry.getKey() == KEY_DATA && page > 1) page--;
			ToastUtil.showToast(R.string.request_err);
		}
	}
	
	/**
	 * Created only in initBaiduSdk, so it stays null when no city was stored at start.
	 */
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix asks the running client for another fix instead of stopping.
			if (location == null) {
				if (mLocationClient != null && mLocationClient.isStarted()) {
					mLocationClient.requestLocation();
				}
				return;
			}
			// Stops after the first real fix, so the prompt comes at most once per start even
			// though a fix is requested every 5 seconds.
			mLocationClient.stop();
			final String cityNamne = location.getCity() ;	//获取的城市
			final String cityCode = location.getCityCode();	//获取城市码
			
			// No prompt when the city code is missing, when no city is stored, or when the located
			// code already equals the stored city id.
			if (cityCode==null) {
				return;
			}
			if (App.app.getCityInfo()==null) {
				return;
			}
			if (cityCode.equals(App.app.getCityInfo().getId())) {
				return;
			}
			
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setTitle("提醒");
			builder.setMessage("系统定位到您当前在" + cityNamne+"，需要切换到" + cityNamne + "吗？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//获取当前位置，并与之前选择的城市对比，若不一致，弹出提醒切换城市对话框
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					tv_city.setText(cityNamne);
					// Confirming stores the located city as the current city and reloads from page
					// 1; cancelling changes nothing.
					CityBean bean = new CityBean();
					bean.setId(cityCode);
					bean.setName(cityNamne);
					App.app.setCityInfo(bean);
					page = 1;
					DialogUtils.getInstance().show(activity);
					getDataBySort();
				}
			});
			builder.setNegativeButton("取消", null);
			// The dialog can be closed only through its buttons.
			builder.setCancelabel(false);
			builder.create().show();
		}
	}

	private void initBaiduSdk(){
		// Built on the application context; it is unregistered and stopped in onDestroyView.
		mLocationClient = new LocationClient(App.app);
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType(COOR_TYPE);
		// Asks for a fix every 5000 ms with address data, which the listener needs to read a city
		// name and code.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// What 2 is sent by the timer task; it moves the banner one page forward and wraps to
			// the first page after the last. Example: with 4 banners, page 3 goes to page 0.
			switch (msg.what) {
				case 2:
					if (vp_banner != null && data_banner.size() > 1) {
						int cur = vp_banner.getCurrentItem();
						if (cur >= data_banner.size() - 1) {
							vp_banner.setCurrentItem(0);
						} else {
							vp_banner.setCurrentItem(cur + 1);
						}
					}
					break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Cancels both and nulls them so startTimer builds new ones, since a cancelled Timer cannot
	 * take new tasks.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
		}
	}

	private void startTimer() {
		if (timer == null) {
			// A daemon timer thread does not keep the process alive.
			timer = new Timer(true);
		}
		// Scheduling only while task is null keeps repeated calls from starting a second rotation.
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(2);
				}
			};
			// The first tick is after 3 s and then every 3 s; the task runs on the timer thread
			// and only posts to handler, which changes the pager.
			timer.schedule(task, 3 * 1000, 3 * 1000);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (vp_banner != null && data_banner.size() > 1) {
				startTimer();
			}
			// Shows a placeholder until a city is stored, then the stored city name.
			if (App.app.getCityInfo()==null&&tv_city!=null) {
				tv_city.setText("选择城市");
			}else{
				if(tv_city!=null)tv_city.setText(App.app.getCityInfo().getName());
			}
			MobclickAgent.onPageStart("MainHomeFragment");
		}else{
			cancelTimer();
			MobclickAgent.onPageEnd("MainHomeFragment");
		}
		
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_alpha_out);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_alpha_out);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();		
		
		// Re-applies the college-based swap each time the fragment resumes, since the user may
		// have logged in or out; guests get the same layout as users of other colleges.
		if (App.app.getUser_2()!=null) {
		if (!App.app.getUser_2().getCollegeName().equals("芜湖职业技术学院")) {
			iv_main_hideview.setVisibility(View.INVISIBLE);
			lin_main_hidelin.setVisibility(View.VISIBLE);		
		}else if(App.app.getUser_2().getCollegeName().equals("芜湖职业技术学院")){
			iv_main_hideview.setVisibility(View.VISIBLE);
			lin_main_hidelin.setVisibility(View.INVISIBLE);	
		}
		}else{
			iv_main_hideview.setVisibility(View.INVISIBLE);
			lin_main_hidelin.setVisibility(View.VISIBLE);	
		}		
	}
 
	
	@Override
	public void onDestroyView() {
		// Stops the banner rotation and the location client before the views they update are torn
		// down.
		cancelTimer();
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroyView();
	}
	
	/**
	 * Value of the response's code field that means success.
	 */
	private static final String CODE_OK = "0000";

}
