/*
 * Shows a paged list of campus activities for the logged-in user's college, filtered by one of
 * four categories picked in a radio group. Choosing a category, or pulling the list, sets `page`
 * and sends one HTTP request whose config key equals that category's Signal ordinal. httpResult
 * parses the reply's "data" array into EventBean rows in dataEvent, and a single HomeAdapter
 * renders them. Two header views sit above the rows: a search bar, and a prompt panel that asks
 * the user to log in or to choose a college. refreshEmptyView picks which prompt to show, or loads
 * data when the user has both. Item taps and search taps are routed by the current category to
 * different screens, and users of one fixed college name are locked to the second category.
 */
package com.torrivia.alliance.activity.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.auth.SaveInfoActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.main.EventBean;
import com.torrivia.alliance.activity.main.HomeAdapter;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.practice.CreatActivtity;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;
import com.torrivia.alliance.activity.recruit.RecruitCompanyListActivity;
import com.torrivia.alliance.activity.recruit.RecruitSpecialBean;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the injection library: annotated views are bound from the inflated layout in
 * onCreateView, lv_square is flagged for both pull-down and pull-up refresh (delivered to call),
 * and responses of requests passed this fragment come back to httpResult.
 */
public class MainSquareFragment extends Fragment {
    @InjectView(down = true, pull = true)
    ListView lv_square;
    /**
     * The one backing list for every category; refreshData clears it and wraps it in a fresh
     * adapter, and httpResult clears or appends to it as pages arrive.
     */
    List<EventBean> dataEvent = new ArrayList<EventBean>();
    List<LeagueBean> dataLeague = new ArrayList<LeagueBean>();
    List<LeagueBean> dataOrg = new ArrayList<LeagueBean>();
    /**
     * One-based page number sent as curPage; a pull that asks for more increments it before the
     * request, and a rejected or failed reply steps it back, never below 1.
     */
    private int page = 1;
    BaseAdapter adapter;
    LinearLayout ll_empty;
    TextView tv_empty;
    TextView tv_empty_point;
    @InjectView
    LinearLayout ll_type;
    @InjectView
    RadioGroup radioGroup;
    @InjectView
    RadioButton radioBtn1, radioBtn2, radioBtn3, radioBtn4;
    RelativeLayout rl_search;
    TextView tv_search;
    LinearLayout ll_search;
    /**
     * Each value's ordinal doubles as the InternetConfig key of its request (EVENT 0, LEAGUE 1,
     * ORGANIZATION 2, CHAUNGYE 3), so reordering these breaks response matching in httpResult.
     */
    enum Signal {
        EVENT, LEAGUE, ORGANIZATION, CHAUNGYE
    }

    /**
     * Index of the radio group child checked at the end of init; 1 (with curType LEAGUE) for the
     * fixed college name, otherwise 0.
     */
    private int curTag = 0;
    /**
     * College id sent by the most recent request; setUserVisibleHint compares it with the user's
     * current one to detect a change of college.
     */
    private String collegeId = "";
    private Signal curType = Signal.EVENT;//默认方式

    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Its host is SquareActivity; only Activity members are used.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection needs the inflated view so the annotated fields can be looked up inside it
        // before it is returned.
        View v = inflater.inflate(R.layout.fragment_square, null);
        Handler_Inject.injectFragment(this, v);
        return v;
    }

    /**
     * Order matters here: initHeadView adds both headers before setAdapter is first called, since
     * older ListView versions reject headers added after an adapter, and it ends in
     * refreshEmptyView, which may already start a request before the listeners below exist.
     */
    @InjectInit
    private void init() {
        // Users of the fixed college name start on the second category; the buttons are made
        // unclickable further down.
        if (App.app.getUser_2() != null) {
            if (App.app.getUser_2().getCollegeName().equals("示例大学")) {
                curTag = 1;
                curType = Signal.LEAGUE;
            }
        }
        initHeadView();
        // Avoids a second adapter if init runs again; refreshData installs its own adapter on
        // every load anyway.
        if (adapter == null) {
            adapter = new HomeAdapter(activity, dataEvent);
            lv_square.setAdapter(adapter);
        }
        lv_square.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search bar and prompt panel occupy the first rows, so subtracting the header
                // count maps a row to a dataEvent index. With two headers, position 2 becomes
                // dataEvent.get(0); taps on headers give a negative index and are ignored.
                position = position - lv_square.getHeaderViewsCount();
                if (position >= 0) {
                    EventBean eventBean = dataEvent.get(position);
                    // Routed by the selected category; only under EVENT does each item's sort code
                    // choose the screen, matching the sort filters the other categories send.
                    switch (curType) {
                        case EVENT:
                            // Sort 6 opens the company list with a RecruitSpecialBean built from
                            // the event's fields, the same as the LEAGUE branch below.
                            if ("6".equals(eventBean.getSort())) {
                                RecruitSpecialBean special = new RecruitSpecialBean();
                                special.setId(eventBean.getActivityId());
                                special.setImage(eventBean.getPosterUrl());
                                special.setIntroduce(eventBean.getActivityScope());
                                special.setName(eventBean.getActivityName());
                                special.setSite(eventBean.getSite());
                                Intent intent = new Intent(activity, RecruitCompanyListActivity.class);
                                intent.putExtra("recruitSpecialInfo", special);
                                startActivity(intent);
                            } else if ("4".equals(eventBean.getSort()) || "5".equals(eventBean.getSort())) {
                                Intent intent = new Intent(activity, PracticeCampActivity.class);
                                intent.putExtra("eventId", eventBean.getActivityId());
                                intent.putExtra("eventType", eventBean.getSort());
                                startActivity(intent);
                            }else if("7".equals(eventBean.getSort())){
                                Intent intent = new Intent(activity, CreatActivtity.class);
                                intent.putExtra("eventId", eventBean.getActivityId());
                                intent.putExtra("eventType", eventBean.getSort());
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(activity, EnergyCampActivity.class);
                                intent.putExtra("campListId", eventBean.getActivityId());
                                intent.putExtra("eventType", eventBean.getSort());
                                startActivity(intent);
                            }
                            break;
                        case LEAGUE:
                            RecruitSpecialBean special = new RecruitSpecialBean();
                            special.setId(eventBean.getActivityId());
                            special.setImage(eventBean.getPosterUrl());
                            special.setIntroduce(eventBean.getActivityScope());
                            special.setName(eventBean.getActivityName());
                            special.setSite(eventBean.getSite());
                            Intent intent = new Intent(activity, RecruitCompanyListActivity.class);
                            intent.putExtra("recruitSpecialInfo", special);
                            startActivity(intent);
                            break;
                        case ORGANIZATION:
                            Intent intent1 = new Intent(activity, PracticeCampActivity.class);
                            intent1.putExtra("eventId", eventBean.getActivityId());
                            intent1.putExtra("eventType", eventBean.getSort());
                            startActivity(intent1);
                            break;
                        case CHAUNGYE:
                            Intent intent2 = new Intent(activity, CreatActivtity.class);
                            intent2.putExtra("eventId", eventBean.getActivityId());
                            intent2.putExtra("eventType", eventBean.getSort());
                            startActivity(intent2);
                            break;
                    }
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // Each case sets curType first so refreshData and later pulls pick the matching
                // request; if checkUser fails the category still changes but nothing loads.
                switch (id) {
                    case R.id.radioBtn1://校内活动
                        curType = Signal.EVENT;
                        if (checkUser()) {
                            refreshData();
                        }
                        break;
                    case R.id.radioBtn2:
                        curType = Signal.LEAGUE;
                        if (checkUser()) {
                            refreshData();
                        }
                        break;
                    case R.id.radioBtn3:
                        curType = Signal.ORGANIZATION;
                        if (checkUser()) {
                            refreshData();
                        }
                        break;
                    case R.id.radioBtn4:
                        curType = Signal.CHAUNGYE;
                        if (checkUser()) {
                            refreshData();
                        }
                        break;
                }
            }
        });

        // Unclickable buttons ignore taps, but checking a button by code still fires the change
        // listener above; that call is made last so the listener is already in place and loads the
        // checked category.
        if (App.app.getUser_2() != null) {
            if (App.app.getUser_2().getCollegeName().equals("示例大学")) {
                radioBtn1.setClickable(false);
                radioBtn2.setClickable(false);
                radioBtn3.setClickable(false);
                radioBtn4.setClickable(false);
            }
        }
        ((RadioButton) radioGroup.getChildAt(curTag)).setChecked(true);
    }

    /**
     * True only when a user exists and their college id is not empty by Tools.isNull; otherwise a
     * toast explains what is missing and false is returned. The getAllEvent methods read the
     * user's college id without checks, so their callers run this or an equal check first.
     */
    private boolean checkUser() {
        if (App.app.getUser_2() == null) {
            ToastUtil.showToast("请先登录");
            return false;
        } else if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
            ToastUtil.showToast("请先填写资料");
            return false;
        }
        return true;
    }

    /**
     * 头部
     */
    private void initHeadView() {
        // Builds the search header; a tap opens the search screen with the current category's sort
        // filter ("" for all, "6", "4,5" or "7"), the same values the getAllEvent methods send.
        View headView = activity.getLayoutInflater().inflate(R.layout.v_square_headview, null);
        ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        rl_search = (RelativeLayout) headView.findViewById(R.id.rl_search);
        tv_search = (TextView) headView.findViewById(R.id.tv_search);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUser()) {
                    switch (curType) {
                        case EVENT:
                            Intent intent = new Intent(activity, SearchSquareActivity.class);
                            intent.putExtra("sort", "");
                            startActivity(intent);
                            break;
                        case LEAGUE:
                            Intent intent1 = new Intent(activity, SearchSquareActivity.class);
                            intent1.putExtra("sort", "6");
                            startActivity(intent1);
                            break;
                        case ORGANIZATION:
                            Intent intent2 = new Intent(activity, SearchSquareActivity.class);
                            intent2.putExtra("sort", "4,5");
                            startActivity(intent2);
                            break;
                        case CHAUNGYE:
                            Intent intent3 = new Intent(activity, SearchSquareActivity.class);
                            intent3.putExtra("sort", "7");
                            startActivity(intent3);
                            break;
                    }
                    // Hidden while the search screen is open; onResume shows it again on return.
                    ll_search.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Added first, so the search bar sits above the prompt panel and both count toward
        // getHeaderViewsCount.
        lv_square.addHeaderView(headView);
        initEmptyView();
    }

    private void initEmptyView() {
        // The panel's button leads to login (request 120) when there is no user, or to the profile
        // screen (121) when the user lacks a college id; with both present a tap does nothing.
        // Both results return through onActivityResult.
        View view = activity.getLayoutInflater().inflate(R.layout.v_home_empty, null);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty_point = (TextView) view.findViewById(R.id.tv_empty_point);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.app.getUser_2() == null) {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 120);
                } else {
                    if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
                        startActivityForResult(new Intent(activity, SaveInfoActivity.class), 121);
                    }
                }
            }
        });
        lv_square.addHeaderView(view);
        // Runs last because it reads rl_search, ll_empty, ll_type and the radio views, which exist
        // only after both headers and injection are done.
        refreshEmptyView();
    }

    /**
     * Three states: with no user, the login prompt shows and the search bar and category bar hide;
     * with a user but no college, the fill-in prompt shows; otherwise the current category loads.
     */
    private void refreshEmptyView() {
        if (App.app.getUser_2() == null) {
            rl_search.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("登录");
            tv_empty_point.setText("登录后立即为您带来精彩活动！");
            ll_type.setVisibility(View.GONE);
        } else {
            if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
                rl_search.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("填写学校");
                tv_empty_point.setText("您还没有选择学校，暂时无法为您推荐信息！");
                ll_type.setVisibility(View.GONE);
            } else {
                refreshData();
            }
        }

        // The fixed college name forces LEAGUE, checks its button and locks every button before
        // loading; for other users the buttons are unlocked again, in case a previous user had
        // them locked.
        if (App.app.getUser_2() != null) {
            if (App.app.getUser_2().getCollegeName().equals("示例大学")) {
                curTag = 1;
                curType = Signal.LEAGUE;
                ((RadioButton) radioGroup.getChildAt(curTag)).setChecked(true);
                radioGroup.setClickable(false);
                radioBtn1.setClickable(false);
                radioBtn2.setClickable(false);
                radioBtn3.setClickable(false);
                radioBtn4.setClickable(false);
                refreshData();
            } else {
                radioGroup.setClickable(true);
                radioBtn1.setClickable(true);
                radioBtn2.setClickable(true);
                radioBtn3.setClickable(true);
                radioBtn4.setClickable(true);
            }
        } else {
            // Without a user, rows from a previous account are dropped so they aren't shown once
            // the adapter is next notified.
            dataLeague.clear();
            dataEvent.clear();
            dataOrg.clear();
        }

    }

    /**
     * 刷新上方数据
     */
    private void refreshData() {
        // Every case does the same reset and differs only in the request sent: hide the prompt,
        // show the search bar, enable both pull directions, clear dataEvent, install a fresh
        // adapter, go back to page 1 and show the progress dialog. Callers must ensure a user with
        // a college id exists.
        ll_type.setVisibility(View.VISIBLE);
        switch (curType) {
            case EVENT:
                ll_empty.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
                tv_search.setText("搜索你喜欢的活动");

                PullToRefreshManager.getInstance().headerEnable();
                PullToRefreshManager.getInstance().footerEnable();

                dataEvent.clear();
                // setAdapter with a new adapter redraws the list at once, so rows from the
                // previous category vanish before the reply arrives.
                adapter = new HomeAdapter(activity, dataEvent);
                lv_square.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Reset before the request so it asks for curPage 1 and httpResult treats the
                // reply as a first page that replaces the list.
                page = 1;

                DialogUtils.getInstance().show(activity);
                getAllEvent();
                break;
            case LEAGUE:
                ll_empty.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
                tv_search.setText("搜索你喜欢的活动");

                PullToRefreshManager.getInstance().headerEnable();
                PullToRefreshManager.getInstance().footerEnable();

                dataEvent.clear();
                adapter = new HomeAdapter(activity, dataEvent);
                lv_square.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                page = 1;

                DialogUtils.getInstance().show(activity);
                //获取联招
                getAllEvent2();
                break;
            case ORGANIZATION:
                ll_empty.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
                tv_search.setText("搜索你喜欢的活动");

                PullToRefreshManager.getInstance().headerEnable();
                PullToRefreshManager.getInstance().footerEnable();

                dataEvent.clear();
                adapter = new HomeAdapter(activity, dataEvent);
                lv_square.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                page = 1;

                DialogUtils.getInstance().show(activity);
                //获取社团
                getAllEvent3();
                break;
            case CHAUNGYE:
                ll_empty.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
                tv_search.setText("搜索你喜欢的活动");

                PullToRefreshManager.getInstance().headerEnable();
                PullToRefreshManager.getInstance().footerEnable();

                dataEvent.clear();
                adapter = new HomeAdapter(activity, dataEvent);
                lv_square.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                page = 1;

                DialogUtils.getInstance().show(activity);
                getAllEvent4();
                break;
        }
    }

    /**
     * Outcomes are read from App.app rather than resultCode. Request 120 returns from login: a
     * user still lacking a college gets the fill-in text, a complete user loads data. Request 121
     * returns from the profile screen and loads once a college id is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 120:
                if (App.app.getUser_2() != null) {
                    if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
                        tv_empty.setText("填写资料");
                        tv_empty_point.setText("您还没有选择学校，暂时无法为您推荐信息！");
                    } else {
                        refreshData();
                    }
                }
                break;
            case 121:
                if (!Tools.isNull(App.app.getUser_2().getCollegeId())) {
                    refreshData();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ll_search is null until init has built the header; this restores the bar hidden when the
        // search screen opened.
        if (ll_search != null) {
            ll_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull callback: key 1 moves to the next page and key 2 reloads from page 1. Without a valid
     * user both refresh indicators are stopped at once, so the pull gesture doesn't stay spinning.
     */
    @InjectPullRefresh
    private void call(int key) {
        if (!checkUser()) {
            PullToRefreshManager.getInstance().onHeaderRefreshComplete();
            PullToRefreshManager.getInstance().onFooterRefreshComplete();
            return;
        }
        switch (key) {
            case 1:
                page++;
                getData();
                break;
            case 2:
                page = 1;
                getData();
                break;
        }
    }

    /**
     * Unlike refreshData this keeps dataEvent and the adapter, so a later page appends to what is
     * shown; for page 1 httpResult clears the list when the reply arrives.
     */
    private void getData() {
        switch (curType) {
            case EVENT:
                getAllEvent();
                break;
            case LEAGUE:
                getAllEvent2();
                break;
            case ORGANIZATION:
                getAllEvent3();
                break;
            case CHAUNGYE:
                getAllEvent4();
                break;
        }
    }

    /**
     * 获取所有的活动
     */
    private void getAllEvent() {
        // Stores the college id as a side effect; setUserVisibleHint later compares it with the
        // user's to decide whether to reload.
        collegeId = App.app.getUser_2().getCollegeId();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);
        // Ten rows per page; curPage is the page as text, so page 3 is sent as "3".
        params.put("pageSize", "10");
        params.put("curPage", page + "");

        InternetConfig config = new InternetConfig();
        // Key 0 equals Signal.EVENT.ordinal() and is echoed back on the response; with no sort
        // parameter, all sorts are requested.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");

        // Passing this lets the library deliver the reply to the @InjectHttp method httpResult.
        FastHttpHander.ajax("http://203.0.113.10:8090/api/home/getCampusActivitiesNew", params, config, this);
    }

    /**
     * 按类别获取活动
     */
    private void getAllEvent2() {
        // Same request as getAllEvent, but filtered to sort 6 and tagged with key 1 for LEAGUE.
        collegeId = App.app.getUser_2().getCollegeId();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);
        params.put("sort", "6");
        params.put("pageSize", "10");
        params.put("curPage", page + "");

        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");

        FastHttpHander.ajax("http://203.0.113.10:8090/api/home/getCampusActivitiesNew", params, config, this);
    }

    /**
     * 按类别获取活动
     */
    private void getAllEvent3() {
        // One comma-separated value asks for both sort codes 4 and 5; key 2 matches ORGANIZATION.
        collegeId = App.app.getUser_2().getCollegeId();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);
        params.put("sort", "4,5");
        params.put("pageSize", "10");
        params.put("curPage", page + "");

        InternetConfig config = new InternetConfig();
        config.setKey(2);
        config.setContent_type_web("application/json;charset=utf-8");

        FastHttpHander.ajax("http://203.0.113.10:8090/api/home/getCampusActivitiesNew", params, config, this);
    }

    /**
     * 按类别获取活动
     */
    private void getAllEvent4() {
        // Sort 7 with key 3, matching CHAUNGYE.
        collegeId = App.app.getUser_2().getCollegeId();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);
        params.put("sort", "7");
        params.put("pageSize", "10");
        params.put("curPage", page + "");

        InternetConfig config = new InternetConfig();
        config.setKey(3);
        config.setContent_type_web("application/json;charset=utf-8");

        FastHttpHander.ajax("http://203.0.113.10:8090/api/home/getCampusActivitiesNew", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // The dialog and both refresh indicators are cleared before any other check, so they stop
        // on every outcome, stale and failed replies included.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        // Keys follow the Signal order; a response for a category no longer selected is dropped.
        if (entry.getKey() != curType.ordinal()) {
            return;
        }
        // Status 0 means the transport succeeded; the body carries its own code, and only "0000"
        // is treated as data.
        if (entry.getStatus() == 0) {//成功
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    // All four keys parse the same way into dataEvent; a key only reaches here
                    // after matching curType.
                    switch (entry.getKey()) {
                        case 0:
                            JSONArray jArray = jsonObj.optJSONArray("data");
                            // Page 1 replaces the list and later pages append. A pull-down sets
                            // page 1, so the up to 10 rows returned replace what was shown; a
                            // pull-up at page 2 adds up to 10 more after them.
                            if (page == 1) {
                                dataEvent.clear();
                            }
                            // A missing or non-array "data" field gives null, so nothing is added
                            // but the adapter is still notified.
                            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                                EventBean bean = (EventBean) Handler_Json.JsonToBean(EventBean.class, jArray.optJSONObject(i).toString());
                                dataEvent.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case 1:
                            JSONArray jArray2 = jsonObj.optJSONArray("data");
                            if (page == 1) {
                                dataEvent.clear();
                            }
                            for (int i = 0; jArray2 != null && i < jArray2.length(); i++) {
                                EventBean bean = (EventBean) Handler_Json.JsonToBean(EventBean.class, jArray2.optJSONObject(i).toString());
                                dataEvent.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case 2:
                            JSONArray jArray3 = jsonObj.optJSONArray("data");
                            if (page == 1) {
                                dataEvent.clear();
                            }
                            for (int i = 0; jArray3 != null && i < jArray3.length(); i++) {
                                EventBean bean = (EventBean) Handler_Json.JsonToBean(EventBean.class, jArray3.optJSONObject(i).toString());
                                dataEvent.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case 3:
                            JSONArray jArray4 = jsonObj.optJSONArray("data");
                            if (page == 1) {
                                dataEvent.clear();
                            }
                            for (int i = 0; jArray4 != null && i < jArray4.length(); i++) {
                                EventBean bean = (EventBean) Handler_Json.JsonToBean(EventBean.class, jArray4.optJSONObject(i).toString());
                                dataEvent.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } else {//其他
                    // Shows the server's message and undoes the pull-up increment, so the next
                    // pull-up asks for the same page again: page 3 rejected goes back to 2, and
                    // the next pull-up requests 3.
                    ToastUtil.showToast(msg);
                    if (page > 1) {
                        page--;
                    }
                }
            } catch (JSONException e) {
                // A body that isn't valid JSON is only logged; page keeps its value in this case.
                e.printStackTrace();
            }
        } else {//失败
            // Transport failure uses a generic message and the same page rollback as a server-side
            // error code.
            ToastUtil.showToast(R.string.request_err);
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Pairs analytics page start and end with visibility. lv_square is null until injection has
     * run, so calls before the view exists only record analytics.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("MainSquareFragment");
            if (lv_square != null) {
                if (App.app.getUser_2() != null && !Tools.isNull(App.app.getUser_2().getCollegeId())) {
                    // A college different from the one last requested, as after editing the
                    // profile on another screen, clears all lists and reruns refreshEmptyView,
                    // which reloads for the new college.
                    if (!collegeId.equals(App.app.getUser_2().getCollegeId())) {
                        page = 1;
                        dataEvent.clear();
                        dataLeague.clear();
                        dataOrg.clear();
                        adapter.notifyDataSetChanged();
                        refreshEmptyView();
                    }
                }
                // Logged out or without a college: forgetting collegeId makes the next valid
                // college count as a change, and refreshEmptyView shows the matching prompt.
                if (App.app.getUser_2() == null || Tools.isNull(App.app.getUser_2().getCollegeId())) {
                    collegeId = "";
                    page = 1;
                    dataEvent.clear();
                    dataLeague.clear();
                    dataOrg.clear();
                    adapter.notifyDataSetChanged();
                    refreshEmptyView();
                }
            }
        } else {
            MobclickAgent.onPageEnd("MainSquareFragment");
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every screen opened from this fragment, including the inner listeners' calls, goes
        // through these two overrides, which apply the same slide-in transition on the host
        // activity.
        super.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_alpha_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_alpha_out);
    }
}
