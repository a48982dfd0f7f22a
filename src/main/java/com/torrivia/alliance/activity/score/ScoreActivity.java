/*
 * Shows three score categories as a row of tabs in a grid over a ViewPager of ScoreFragments.
 * Fragment i gets "type" set to i. A grid click moves the pager, and a pager swipe moves the grid
 * highlight, so the two stay in step. The "cut_page" intent extra picks the starting tab and
 * defaults to 0.
 */
package com.torrivia.alliance.activity.score;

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
import com.torrivia.alliance.activity.partake.adapter.HLAdapter;
import com.torrivia.alliance.activity.score.fragment.ScoreFragment;
import com.torrivia.alliance.bean.TitleBean;
import com.torrivia.alliance.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * To：积分Detail
 */
public class ScoreActivity extends BaseActivity {

    @BindView(R.id.score_hlv)
    MyGridView score_hlv;

    @BindView(R.id.score_vp)
    ViewPager score_vp;

    HLAdapter adapter;
    List<TitleBean> titleBeans;
    List<Fragment> fragments;
    FragmentPagerAdapter fAdapter;

    /**
     * Read from the intent in initView. It must be set before initHeaderView runs, because both
     * the highlight and the pager's start page use it.
     */
    int cut_pager = 0;//用来控制跳转哪一个pager

    @Override
    public int getActivityId() {
        return R.layout.activity_score;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        showTitleText("我的账户");
        cut_pager = getIntent().getIntExtra("cut_page", 0);
        initHeaderView();
    }

    /**
     * 初始化头
     */
    private void initHeaderView() {
        titleBeans = new ArrayList<>();

        // Builds three titles with the ids "0", "1" and "2". The names are set by index below, so
        // their order fixes which fragment type each tab opens.
        for (int i = 0; i < 3; i++) {
            TitleBean titleBean = new TitleBean();
            titleBean.setActivityTypeId(i + "");
            titleBeans.add(titleBean);
        }
        titleBeans.get(0).setActivityTypeName("成长分");
        titleBeans.get(1).setActivityTypeName("信用币");
        titleBeans.get(2).setActivityTypeName("能量币");
        adapter = new HLAdapter(ScoreActivity.this, titleBeans);
        score_hlv.setAdapter(adapter);

        score_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicking a tab sets the pager's page and the highlight directly, so the two
                // match even before onPageSelected fires.
                score_vp.setCurrentItem(i);
                adapter.setSelect(i);
            }
        });
        // The starting tab is highlighted here explicitly. For tab 0 the pager is already on page
        // 0, so it reports no page change that could set the highlight.
        adapter.setSelect(cut_pager);//设置选中哪一个
        initBottomView();
    }

    /**
     * 初始化Fragment
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initBottomView() {
        fragments = new ArrayList<>();
        // One fragment is made per title, so adding a title adds a page. Its type is the list
        // index, from 0 to 2.
        for (int i = 0; i < titleBeans.size(); i++) {
            ScoreFragment scoreFragment = new ScoreFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("type",i);
            scoreFragment.setArguments(bundle);
            fragments.add(scoreFragment);
        }
        // getItem returns the fragments built above rather than new ones, so each page keeps the
        // arguments it was given.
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
        score_vp.setAdapter(fAdapter);
        // Keeps the grid highlight on the page shown after a swipe.
        score_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                adapter.setSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the listener is attached, so a starting page other than 0 also highlights its
        // tab through onPageSelected.
        score_vp.setCurrentItem(cut_pager);
    }


    @Override
    public void onClick(View v) {

    }
}
