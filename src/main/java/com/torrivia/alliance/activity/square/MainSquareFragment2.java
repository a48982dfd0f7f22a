/*
 * Shows a tabbed list on MainActivity of campus events, leagues or organizations for the signed-in
 * user's college. init adds two header views, a search bar and an empty-state prompt, and wires up
 * item clicks and a RadioGroup that sets curType and reloads. refreshData resets the page and
 * swaps the adapter for the current tab. Events are fetched over HTTP with key 0 and parsed in
 * httpResult, while the league and organization loaders append five new LeagueBean entries
 * locally. Pull-to-refresh (call), returning activities and visibility changes all check login and
 * college first, and fall back to the empty-state prompts when either is missing. page, curType,
 * collegeId, the two lists and adapter are shared across these paths.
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

public class MainSquareFragment2 extends Fragment {

    /**
     * The three tabs; curType holds the one currently selected.
     */
    enum Signal {EVENT, LEAGUE, ORGANIZATION}

    ;
    /**
     * Set in onAttach; the cast fails with ClassCastException if the host is not a MainActivity.
     */
    MainActivity activity;
    @InjectView(pull = true, down = true)
    ListView lv_square;
    @InjectView
    RadioGroup radioGroup;
    /**
     * Replaced by refreshData with a HomeAdapter or a SquareLeagueAdapter, depending on the tab.
     */
    BaseAdapter adapter;
    List<EventBean> dataEvent = new ArrayList<EventBean>();
    List<LeagueBean> dataLeague = new ArrayList<LeagueBean>();
    LinearLayout ll_empty;
    LinearLayout ll_search;
    TextView tv_empty;
    TextView tv_empty_point;
    RelativeLayout rl_search;
    TextView tv_search;

    /**
     * One-based page number, sent as curPage; it goes up on load-more and back to 1 on refresh.
     */
    private int page = 1;
    /**
     * The college the last load used; setUserVisibleHint compares it with the user's current
     * college to spot a change, and it starts empty so any real college counts as changed.
     */
    private String collegeId = "";
    private Signal curType = Signal.EVENT;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_square_2, null);
        // Binds the annotated fields to views inside v before v is returned.
        Handler_Inject.injectFragment(this, v);
        return v;
    }

    @InjectInit
    private void init() {
        initHeadView();
        // Events is the starting tab, so the first adapter wraps dataEvent.
        if (adapter == null) {
            adapter = new HomeAdapter(activity, dataEvent);
            lv_square.setAdapter(adapter);
        }
        lv_square.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The search header and empty-state header take the first list positions, so
                // subtracting the header count gives the data index; with two headers, position 2
                // maps to dataEvent index 0, and taps on headers are ignored.
                if (position - lv_square.getHeaderViewsCount() >= 0) {
                    // Only event rows open a detail screen; league and organization rows do
                    // nothing here.
                    if (curType == Signal.EVENT) {
                        Intent intent = new Intent(activity,
                                EnergyCampActivity.class);
                        intent.putExtra("campListId", dataEvent.get(position - lv_square.getHeaderViewsCount()).getActivityId());
                        intent.putExtra("eventType", dataEvent.get(position - lv_square.getHeaderViewsCount()).getSort());
                        startActivity(intent);
                    }
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // curType changes even when checkUser fails, so a later successful refresh loads
                // the newly selected tab.
                switch (checkedId) {
                    case R.id.radioBtn1:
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
                }
            }
        });
    }

    /**
     * Returns true only when a user exists and has a college id, and shows a toast naming what is
     * missing otherwise.
     */
    private boolean checkUser() {
        boolean res = false;
        if (App.app.getUser_2() == null) {
            ToastUtil.showToast("请先登录");
        } else if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
            ToastUtil.showToast("请先填写资料");
        } else {
            res = true;
        }
        return res;
    }

    private void initHeadView() {
        View headView = activity.getLayoutInflater().inflate(
                R.layout.v_square_headview, null);
        ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        rl_search = (RelativeLayout) headView.findViewById(R.id.rl_search);
        tv_search = (TextView) headView.findViewById(R.id.tv_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUser()) {
                    startActivity(new Intent(activity,
                            SearchSquareActivity.class));
                    // Hidden while the search screen is open; onResume makes it visible again.
                    ll_search.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Added before the empty-state header, and that order sets the header count used in item
        // clicks.
        lv_square.addHeaderView(headView);
        initEmptyView();
    }

    private void initEmptyView() {
        View view = activity.getLayoutInflater().inflate(
                R.layout.v_home_empty, null);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty_point = (TextView) view.findViewById(R.id.tv_empty_point);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.app.getUser_2() == null) {
                    startActivityForResult(new Intent(activity,
                            LoginActivity.class), 120);
                } else if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
                    startActivityForResult(new Intent(activity,
                                    SaveInfoActivity.class),
                            121);
                }
            }
        });
        lv_square.addHeaderView(view);
        // Shows the login or college prompt, or loads data straight away when both are present.
        refreshEmptyView();
    }

    /**
     * A user without a college gets the second prompt; a user with one skips the prompts and
     * triggers a reload.
     */
    private void refreshEmptyView() {
        if (App.app.getUser_2() == null) {
            rl_search.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("登录");
            tv_empty_point.setText("登录后立即为您带来精彩活动！");
        } else if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
            rl_search.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("填写学校");
            tv_empty_point.setText("您还没有选择学校，暂时无法为您推荐信息！");
        } else {
            refreshData();
        }
    }

    /**
     * Each branch hides the prompt, resets to page 1, empties its list and fits a fresh adapter
     * before loading, so nothing from the previous tab survives.
     */
    private void refreshData() {
        switch (curType) {
            case EVENT:
                ll_empty.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
                tv_search.setText("搜索你喜欢的活动");
                page = 1;
                dataEvent.clear();
                adapter = new HomeAdapter(activity, dataEvent);
                lv_square.setAdapter(adapter);
                DialogUtils.getInstance().show(activity);
                getAllEvent();
                break;
            case LEAGUE:
                ll_empty.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
                tv_search.setText("搜索社团全称");
                page = 1;
                dataLeague.clear();
                // The third argument is 3 for leagues and 4 for organizations.
                adapter = new SquareLeagueAdapter(activity, dataLeague, 3);
                lv_square.setAdapter(adapter);
                DialogUtils.getInstance().show(activity);
                getAllLeague();
                break;
            case ORGANIZATION:
                ll_empty.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
                tv_search.setText("搜索组织全称");
                page = 1;
                dataLeague.clear();
                adapter = new SquareLeagueAdapter(activity, dataLeague, 4);
                lv_square.setAdapter(adapter);
                DialogUtils.getInstance().show(activity);
                getAllLeague();
                break;
        }
    }

    /**
     * 120 returns from login and 121 from the profile screen; both are started by tapping the
     * empty-state button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 120:
                // Cancelling login leaves the user null, and then nothing changes.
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
                // Request 121 is only started when a user already exists, so getUser_2() is
                // non-null here.
                if (!Tools.isNull(App.app.getUser_2().getCollegeId())) {
                    refreshData();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ll_search != null) {
            ll_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Key 1 loads the next page and key 2 reloads from page 1; without a user and college, both
     * just stop the refresh indicators.
     */
    @InjectPullRefresh
    private void call(int key) {
        if (!checkUser()) {
            PullToRefreshManager.getInstance().onHeaderRefreshComplete();
            PullToRefreshManager.getInstance().onFooterRefreshComplete();
        } else {
            switch (key) {
                case 1:
                    page++;
                    getData();
                    break;
                case 2:
                    page = 1;
                    if (curType != Signal.EVENT) {
                        // The event list is not cleared here; httpResult clears it when page 1
                        // arrives, so old events stay visible until then.
                        dataLeague.clear();
                    }
                    getData();
                    break;
            }
        }
    }

    private void getData() {
        switch (curType) {
            case EVENT:
                getAllEvent();
                break;
            case LEAGUE:
                getAllLeague();
                break;
            case ORGANIZATION:
                getAllOrganization();
                break;
        }
    }

    /**
     * Requests ten items for the current page; page 3 sends curPage "3" with pageSize "10".
     */
    private void getAllEvent() {
        collegeId = App.app.getUser_2().getCollegeId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("collegeId", collegeId);
        params.put("pageSize", "10");
        params.put("curPage", page + "");

        InternetConfig config = new InternetConfig();
        // Key 0 routes the response to the event branch of httpResult.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/home/getCampusActivities", params, config, MainSquareFragment2.this);

    }

    private void getAllLeague() {
        collegeId = App.app.getUser_2().getCollegeId();
        // No request is made: each call appends five new beans and dismisses the dialog at once,
        // so each load-more adds five rows.
        dataLeague.add(new LeagueBean());
        dataLeague.add(new LeagueBean());
        dataLeague.add(new LeagueBean());
        dataLeague.add(new LeagueBean());
        dataLeague.add(new LeagueBean());
        adapter.notifyDataSetChanged();
        DialogUtils.getInstance().dismiss();
    }

    /**
     * Used only on pull-to-refresh for organizations; refreshData loads that tab through
     * getAllLeague.
     */
    private void getAllOrganization() {
        collegeId = App.app.getUser_2().getCollegeId();
        dataLeague.add(new LeagueBean());
        dataLeague.add(new LeagueBean());
        dataLeague.add(new LeagueBean());
        dataLeague.add(new LeagueBean());
        dataLeague.add(new LeagueBean());
        adapter.notifyDataSetChanged();
        DialogUtils.getInstance().dismiss();
    }

    /**
     * Status 0 means transport success; a body code of "0000" means the server accepted the
     * request, and key 0 is the only key handled.
     */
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
                            JSONArray jArray = jsonObj.optJSONArray("data");
                            // Page 1 replaces the list and later pages append to it.
                            if (page == 1)
                                dataEvent.clear();
                            // A missing "data" array leaves the list as it is, but the adapter is
                            // still notified.
                            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                                EventBean bean = (EventBean) Handler_Json.JsonToBean(
                                        EventBean.class,
                                        jArray.optJSONObject(i).toString());
                                dataEvent.add(bean);
                            }
                            adapter.notifyDataSetChanged();

                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A failed load-more steps page back, so the next attempt asks for the same page
            // again; a failure at page 2 returns page to 1.
            if (page > 1) {
                page--;
            }
            ToastUtil.showToast(R.string.request_err);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 相当于Fragment的onResume
            MobclickAgent.onPageStart("MainSquareFragment");
            // lv_square is null until the view is injected, since this hint can arrive before
            // onCreateView.
            if (lv_square != null) {
                // Reloads when the user now has a different college from the one last loaded.
                if (App.app.getUser_2() != null
                        && !Tools.isNull(App.app.getUser_2().getCollegeId())
                        && !collegeId.equals(App.app.getUser_2().getCollegeId())) { // 学校更换，则刷新数据
                    refreshEmptyView();
                }
                // Logged out or without a college: clears both lists and page, then shows the
                // matching prompt.
                if (App.app.getUser_2() == null || Tools.isNull(App.app.getUser_2().getCollegeId())) {
                    page = 1;
                    dataEvent.clear();
                    dataLeague.clear();
                    adapter.notifyDataSetChanged();
                    refreshEmptyView();
                }
            }
        } else {
            // 相当于Fragment的onPause
            MobclickAgent.onPageEnd("MainSquareFragment");
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch from this fragment, including the ones in the click handlers, gets the
        // slide-in transition.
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
