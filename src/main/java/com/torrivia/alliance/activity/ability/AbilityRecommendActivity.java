/*
 * Shows a paged list of recommended activities for the user's current city and opens a matching
 * detail screen when an item is tapped. init builds the list and adapter, wires the tap handler
 * and asks for the first page. Pull gestures reach call, which moves the shared page counter and
 * requests again. httpResult parses each reply into the shared data list, clearing it first for
 * page 1, then toggles the empty view and refreshes the adapter. The page field ties these three
 * methods together, since the request sends it and the result handler reads and may roll it back.
 */
package com.torrivia.alliance.activity.ability;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.main.HomeAdapter;
import com.torrivia.alliance.activity.practice.CreatActivtity;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;
import com.torrivia.alliance.activity.recruit.RecruitCompanyListActivity;
import com.torrivia.alliance.activity.recruit.RecruitSpecialBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能量营推荐
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_abilityrecommend)
public class AbilityRecommendActivity extends BaseActivity {

    /**
     * Both gesture flags are on, and the pull events arrive in call as key 1 (pull up, load more)
     * or key 2 (pull down, refresh).
     */
    @InjectView(pull = true, down = true)
    ListView lv_ability_re;
    /**
     * Made visible only after a successful reply leaves data empty, and hidden again once it holds
     * at least one item.
     */
    @InjectView
    TextView tv_empty;

    /**
     * Reads directly from data, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    HomeAdapter adapter;

    /**
     * One-based page index sent as curPage. It goes up on load-more, back to 1 on refresh, and
     * down by one after a parse failure.
     */
    private int page = 1;
    /**
     * Shared list behind the adapter: each page's items are appended, and a page-1 reply clears it
     * first.
     */
    List<com.torrivia.alliance.activity.main.EventBean> data = new ArrayList<>();

    GetImg getImg;
    /**
     * Selects which branch of the tap handler routes an item; it starts as EVENT.
     */
    private Signal curType = Signal.EVENT;
    enum Signal {
        EVENT, LEAGUE, ORGANIZATION, CHAUNGYE
    }
    @InjectInit
    private void init() {
        showTopTitle("能量营推荐");
        getImg = new GetImg(this);
        getRecommendActivities();
        DialogUtils.getInstance().show(this);
        adapter = new HomeAdapter(this, data);
        lv_ability_re.setAdapter(adapter);
        lv_ability_re.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Adapter positions count header views, so they are subtracted here; a
                    // negative result means a header was tapped and it is ignored.
                    int pos = position - lv_ability_re.getHeaderViewsCount();
                    if (pos >= 0) {
                        com.torrivia.alliance.activity.main.EventBean eventBean = data.get(pos);
                        switch (curType) {
                            case EVENT: // 活动
                                // Sort "6" opens the recruit company list, passing a
                                // RecruitSpecialBean filled from the event's id, poster, scope,
                                // name and site.
                                if ("6".equals(eventBean.getSort())) {
                                    RecruitSpecialBean special = new RecruitSpecialBean();
                                    special.setId(eventBean.getActivityId());
                                    special.setImage(eventBean.getPosterUrl());
                                    special.setIntroduce(eventBean.getActivityScope());
                                    special.setName(eventBean.getActivityName());
                                    special.setSite(eventBean.getSite());
                                    Intent intent = new Intent(AbilityRecommendActivity.this,
                                            RecruitCompanyListActivity.class);
                                    intent.putExtra("recruitSpecialInfo", special);
                                    startActivity(intent);
                                } else if ("4".equals(eventBean.getSort())
                                        || "5".equals(eventBean.getSort())) {
                                    // Sorts "4" and "5" open the practice camp and pass the id and
                                    // sort as eventId and eventType.
                                    Intent intent = new Intent(AbilityRecommendActivity.this, PracticeCampActivity.class);
                                    intent.putExtra("eventId", eventBean.getActivityId());
                                    intent.putExtra("eventType", eventBean.getSort());
                                    startActivity(intent);
                                } else if ("7".equals(eventBean.getSort())) { // 创业营
                                    Intent intent = new Intent(AbilityRecommendActivity.this, CreatActivtity.class);
                                    intent.putExtra("eventId", eventBean.getActivityId());
                                    intent.putExtra("eventType", eventBean.getSort());
                                    startActivity(intent);
                                } else {
                                    // Every other sort value, including null, falls through to the
                                    // energy camp; the id is passed under campListId rather than
                                    // eventId.
                                    Intent intent = new Intent(AbilityRecommendActivity.this, EnergyCampActivity.class);
                                    intent.putExtra("campListId", eventBean.getActivityId());
                                    intent.putExtra("eventType", eventBean.getSort());
                                    startActivity(intent);
                                }
                                break;
                            case LEAGUE: // 招聘营
                                // Builds the same bean as the sort "6" case above.
                                RecruitSpecialBean special = new RecruitSpecialBean();
                                special.setId(eventBean.getActivityId());
                                special.setImage(eventBean.getPosterUrl());
                                special.setIntroduce(eventBean.getActivityScope());
                                special.setName(eventBean.getActivityName());
                                special.setSite(eventBean.getSite());
                                Intent intent = new Intent(AbilityRecommendActivity.this, RecruitCompanyListActivity.class);
                                intent.putExtra("recruitSpecialInfo", special);
                                startActivity(intent);
                                break;
                            case ORGANIZATION:
                                Intent intent1 = new Intent(AbilityRecommendActivity.this, PracticeCampActivity.class);
                                intent1.putExtra("eventId", eventBean.getActivityId());
                                intent1.putExtra("eventType", eventBean.getSort());
                                startActivity(intent1);
                                break;
                            case CHAUNGYE: // 创业营
                                Intent intent2 = new Intent(AbilityRecommendActivity.this, CreatActivtity.class);
                                intent2.putExtra("eventId", eventBean.getActivityId());
                                intent2.putExtra("eventType", eventBean.getSort());
                                startActivity(intent2);
                                break;
                        }
                    }
            }
        });
    }


    /**
     * Only keys 1 and 2 trigger a request; any other key is ignored.
     */
    @InjectPullRefresh
    private void call(int key) {

        switch (key) {
            case 1: // 上拉加载
                // The page is advanced before the request, so a parse failure in httpResult must
                // step it back for the next load-more to retry the same page.
                page++;
                getRecommendActivities();
                break;
            case 2: // 下拉刷新
                // Going back to page 1 makes httpResult clear data, so a refresh replaces the list
                // instead of appending to it.
                page = 1;
                getRecommendActivities();
                break;
        }
    }

    private void getRecommendActivities() {
        // With no city chosen no request is sent, but the dialog and both refresh indicators are
        // still ended so the list does not stay in a loading state.
        if (App.app.getCityInfo() == null) {
            DialogUtils.getInstance().dismiss();
            PullToRefreshManager.getInstance().onHeaderRefreshComplete();
            PullToRefreshManager.getInstance().onFooterRefreshComplete();
        } else {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("userId", App.app.getUser_2().getUserId());
            params.put("cityId", App.app.getCityInfo().getId());
            // Fixed page size of 10; for example, after two load-mores page is 3 and curPage is
            // sent as "3".
            params.put("pageSize", "10");
            params.put("curPage", page+"");
            InternetConfig config = new InternetConfig();
            // Key 0 tags this request, and httpResult handles results only under key 0.
            config.setKey(0);
            config.setContent_type_web("application/json;charset=utf-8");
            FastHttpHander.ajax("http://203.0.113.10:8090/superURest/home/getRecommendActivitiesByTip", params,
                    config, this);
        }
    }

    /**
     * Handles results tagged by key 0. Loading UI is ended first, whatever the outcome. Status 0
     * means the transfer succeeded; the body's code "0000" then means the server accepted the
     * call, and any other code shows the server's message.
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
                            // Only a page-1 result replaces the list; later pages add to it.
                            if(page == 1) {
                                data.clear();
                            }
                            Class c = com.torrivia.alliance.activity.main.EventBean.class;
                            JSONArray ja = jsonObj.optJSONArray("data");
                            // Converts the JSON array into EventBean objects; if the conversion
                            // returns null, data stays unchanged.
                            List<com.torrivia.alliance.activity.main.EventBean> mlList = (List<com.torrivia.alliance.activity.main.EventBean>) Handler_Json.JsonToBean(c, ja.toString());
                            if(mlList != null) {
                                data.addAll(mlList);
                            }
                            // The empty view depends on the whole list, so a load-more that brings
                            // back no items leaves earlier items on screen.
                            if (data.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();

                            break;

                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Undoes the increment from call so the next load-more asks for the same page
                // again; page 1 is never reduced.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(R.string.request_err);
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }

    }
}
