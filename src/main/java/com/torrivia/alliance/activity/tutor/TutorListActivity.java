/*
 * Builds a tabbed tutor list: it fetches the tutor types, puts an "all tutors" entry at the front,
 * and makes one tab and one TutorListFragment page per entry. getTutorType sends the request;
 * dealWithData appends the types to titleBeans and calls initHeadView, which fills titles and
 * leads through initTab to initBottomView. titleBeans and titles are kept parallel, so page index,
 * tab title and fragment argument all refer to the same type.
 */
package com.torrivia.alliance.activity.tutor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.tutor.fragment.TutorListFragment;
import com.torrivia.alliance.base.HorizontalListViewAdapter;
import com.torrivia.alliance.bean.TutorTypeBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 导师列表
 */

public class TutorListActivity extends BaseActivity {

    @BindView(R.id.tutor_tab)
    ColorTrackTabLayout tutor_tab;
    @BindView(R.id.vp_fragment)
    ViewPager vp_fragment;

    HorizontalListViewAdapter adapter;
    List<Fragment> fragments;
    FragmentPagerAdapter fAdapter;
    protected String[] titles;
    /**
     * Type entries behind the tabs; index 0 is always the "all tutors" entry added by
     * initHeadView.
     */
    List<TutorTypeBean> titleBeans;

    @Override
    public void initView() {
        super.initView();
        showTitleText("导师列表");

        titleBeans = new ArrayList<>();
        getTutorType();
    }

    // 标签数据
    public void initHeadView() {
        // The "all tutors" entry has an empty type id and is inserted before the fetched types;
        // with three fetched types this gives four tabs.
        TutorTypeBean tutorTypeBean = new TutorTypeBean();
        tutorTypeBean.setTutorTypeName("全部导师");
        tutorTypeBean.setTutorTypeId("");
        titleBeans.add(0, tutorTypeBean);

        int size = titleBeans.size();
        // titles has one slot per entry in titleBeans, so getCount and getItem cover the same
        // range.
        titles = new String[size];
        titles[0] = "全部导师";
        for (int i = 0; i < titleBeans.size(); i++) {
            if (i > 0) {
                titles[i] = titleBeans.get(i).getTutorTypeName();
            } else {
                titles[i] = titleBeans.get(i).getTutorTypeName();
            }
        }
        initTab();
    }

    protected void initTab() {
        tutor_tab.setTabPaddingLeftAndRight(20, 20);
        tutor_tab.setSelectedTabIndicatorHeight(4);

        initBottomView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initBottomView() {
        fragments = new ArrayList<>();
        // Each page gets its type entry under "activity_type_info", so each fragment can show
        // tutors of that type.
        for (int i = 0; i < titleBeans.size(); i++) {
            TutorListFragment myActivityFragment = new TutorListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("activity_type_info", titleBeans.get(i));
            myActivityFragment.setArguments(bundle);
            fragments.add(myActivityFragment);
        }

        vp_fragment.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // titles.length equals fragments.size(), since both are built from titleBeans
                // after the "all" entry is inserted.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

        });

        // Must run after the adapter is set, so the tabs take their labels from getPageTitle.
        tutor_tab.setupWithViewPager(vp_fragment);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_tutor_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    // 获取导师类型
    public void getTutorType() {
        // Request code 0 sends the reply to the only branch of dealWithData.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app-server.example/v1/user/tutor/type/list", RequestMethod.POST);
        JSONObject parms = getReqParms();
        dealWithData(0, request, parms);
    }

    @Override
    public void dealWithData(@NotNull JSONObject s, int code) {
        try {
            switch (code) {
                case 0:
                    LogUtil.e("" + s.toString());
                    List<TutorTypeBean> tutorTypeBeen = (List<TutorTypeBean>) JsonTraslation.JsonToBean(
                            TutorTypeBean.class, s.getJSONArray("emTutorTypeList").toString());
                    // The fetched types are appended after anything already in titleBeans;
                    // initHeadView then puts the "all" entry in front.
                    titleBeans.addAll(tutorTypeBeen);
                    initHeadView();
                    break;
            }
        } catch (JSONException e) {
            LogUtil.e("" + e.getMessage());
            // When the reply cannot be parsed, the tabs are still built, showing at least the "all
            // tutors" page.
            initHeadView();
        }
    }

}
