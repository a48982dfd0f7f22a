/*
 * Builds a tabbed screen with one activity-list page per activity type, plus a leading all-types
 * tab. initView requests the type list; dealWithData(JSONObject, int) appends the returned
 * TitleBeans and calls initHeadView. That adds the "全部" entry with an empty type ID at the front,
 * fills titles, styles the tabs and calls initBottomView. initBottomView makes one
 * ActivityListFragment per title, passing its TitleBean as activity_type_info, and hands them to
 * the ViewPager that the tab layout follows. titles, titleBeans and fragments share indexes, so
 * tab i and page i describe the same type.
 */
package com.torrivia.alliance.activity.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.fragment.ActivityListFragment;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.base.HorizontalListViewAdapter;
import com.torrivia.alliance.bean.TitleBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 活动列表
 */
public class ClassificationActivitiesListActivity extends BaseActivity {

    @BindView(R.id.vp_fragment)
    ViewPager vp_fragment;
    @BindView(R.id.activity_tab)
    ColorTrackTabLayout activity_tab;

    /**
     * Filled from titleBeans in initHeadView; its length sets both the page count and the
     * offscreen limit.
     */
    protected String[] titles ;
    List<TitleBean> titleBeans;
    HorizontalListViewAdapter adapter;
    FragmentPagerAdapter fAdapter;
    List<Fragment> fragments;

    @Override
    public void initView() {
        super.initView();

        showTitleText("活动");
        titleBeans = new ArrayList<>();
        getActivityType();
    }


    public void initHeadView(){
        TitleBean allType = new TitleBean();
        allType.setActivityTypeName("全部");
        allType.setActivityTypeId("");
        // Inserted at index 0 so the all-types tab comes first and every returned type shifts up
        // by one.
        titleBeans.add(0,allType);
        titles = new String[titleBeans.size()];
        titles[0] = "全部";
        // Example: three returned types give four titles, "全部" followed by the three type names.
        for (int i = 0;i<titleBeans.size();i++){
            titles[i]= titleBeans.get(i).getActivityTypeName();
        }
        activity_tab.setTabPaddingLeftAndRight(20, 20);

        // initTab, called next, sets the indicator height to 4, so the 0 here does not last.
        activity_tab.setSelectedTabIndicatorHeight(0);
        initTab();
        activity_tab.setLastSelectedTabPosition(0);
        // With the limit equal to the page count every fragment stays alive while swiping; four
        // titles give a limit of 4.
        vp_fragment.setOffscreenPageLimit(titles.length);//view pager预加载
        initBottomView();
    }

    protected void initTab(){
        activity_tab.setTabPaddingLeftAndRight(20, 20);
        activity_tab.setSelectedTabIndicatorHeight(4);
    }

    /**
     * 初始化底部ViewPager
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initBottomView() {
        fragments = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            Fragment fragment = new ActivityListFragment();
            Bundle b = new Bundle();
            b.putSerializable("activity_type_info",titleBeans.get(i));
            fragment.setArguments(b);
            fragments.add(fragment);
        }
        vp_fragment.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                // Returns the fragment built above for that position instead of creating a new
                // one.
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
            @Override
            public int getCount() {
                return titles.length;
            }
        });
        activity_tab.setupWithViewPager(vp_fragment);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_activities_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }


    @Override
    public void onClick(View v) {

    }

    public void getActivityType() {
        StringRequest r = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/activity/activity/activityType/list", RequestMethod.POST);
        JSONObject parms = getReqParms();
        dealWithData(0,r,parms);
    }


    @Override
    public void dealWithData(@NotNull JSONObject result, int requestCode) {
        // Every response reaching this method is read as the type list, whatever requestCode it
        // carries.
        List<TitleBean> activityTypeBeans = (List) JsonTraslation.JsonToBean(TitleBean.class, result.optJSONArray("activityTypeList").toString());
        titleBeans.addAll(activityTypeBeans);
        initHeadView();
    }
}
