/*
 * Shows a two-tab list screen: a header grid of two titles above a ViewPager holding one
 * DreamListFragment per title. The "type" extra chooses the screen title and the pair of type ids
 * handed to the fragments, and the "cut_page" extra chooses the starting tab. A tap on a header
 * item moves the pager, and a page change highlights the matching header item. HLAdapter.setSelect
 * and ViewPager.setCurrentItem keep the two in step.
 */
package com.torrivia.alliance.activity.dream;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.dream.fragment.DreamListFragment;
import com.torrivia.alliance.activity.partake.adapter.HLAdapter;
import com.torrivia.alliance.bean.TitleBean;
import com.torrivia.alliance.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园创业/筑梦孵化
 */
public class DreamTypeActivity extends BaseActivity {
    @BindView(R.id.dream_header_hlv)
    MyGridView dream_header_hlv;
    /** 头部容器 */
    HLAdapter adapter;
    /**
     * Always two entries, built in initHeaderView; their order fixes the order of both header
     * items and pager pages.
     */
    List<TitleBean> titleBeans;

    List<Fragment> fragments;
    FragmentPagerAdapter fAdapter;
    /**
     * Value of the "type" extra; only "1" selects the first title and ids "0"/"2", while anything
     * else, including null, selects ids "1"/"3".
     */
    String type;
    /**
     * Index of the tab to open; the initial 1 is always overwritten in initView, and becomes 0
     * whenever "cut_page" is absent or not a number.
     */
    int curpage = 1;
    @BindView(R.id.vp_fragment)
    ViewPager vp_fragment;

    @Override
    public int getActivityId() {
        return R.layout.activity_dream_type;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        if("1".equals(type)) {
            showTitleText("校园创业");
        } else {
            showTitleText("筑梦孵化");
        }
        try {
            String page = getIntent().getStringExtra("cut_page");
            // Integer.valueOf throws on null or on text such as "a", so a missing extra lands in
            // the catch and opens the first tab; "1" opens the second.
            curpage = Integer.valueOf(page);
        } catch (Exception e) {
            curpage = 0;
        }
        initHeaderView();
    }

    private void initHeaderView() {
        titleBeans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TitleBean bean = new TitleBean();
            titleBeans.add(bean);
        }
        if("1".equals(type)) {
            titleBeans.get(0).setActivityTypeId("0");
            titleBeans.get(0).setActivityTypeName("工作室");
            titleBeans.get(1).setActivityTypeId("2");
            titleBeans.get(1).setActivityTypeName("校园公司");
        } else {
            titleBeans.get(0).setActivityTypeId("1");
            titleBeans.get(0).setActivityTypeName("绘梦工坊");
            titleBeans.get(1).setActivityTypeId("3");
            titleBeans.get(1).setActivityTypeName("绘梦工场");
        }
        adapter = new HLAdapter(this, titleBeans);
        dream_header_hlv.setAdapter(adapter);
        dream_header_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vp_fragment.setCurrentItem(position);
                adapter.setSelect(position);
            }
        });
        // Runs only after titleBeans is filled, because one fragment is created per title.
        initBottomView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initBottomView() {
        fragments = new ArrayList<>();
        for (int i = 0; i < titleBeans.size(); i++) {
            DreamListFragment fragment = new DreamListFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its title's type id under "type", e.g. "2" for the second
            // page when type is "1".
            bundle.putString("type", titleBeans.get(i).getActivityTypeId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        fAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vp_fragment.setAdapter(fAdapter);
        vp_fragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                adapter.setSelect(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The header highlight is set directly as well as through the pager listener, so the right
        // item is marked even when curpage is already the pager's current page.
        adapter.setSelect(curpage);
        vp_fragment.setCurrentItem(curpage);
    }
}
