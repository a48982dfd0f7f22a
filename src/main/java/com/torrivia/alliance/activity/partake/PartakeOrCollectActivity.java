/*
 * Shows either a "participation" list or a "favorites" list, chosen by the "partake_collect"
 * intent extra: "0" selects the participation title, and any other value selects favorites and
 * also reads the starting page from "cut_page". A four-item header grid (HLAdapter) sits above a
 * ViewPager that holds one PartakeCollectFragment per header item. Tapping a header moves the
 * pager, and a page change moves the header highlight, both through HLAdapter.setSelect.
 * initHeaderView must run before initBottomView, because the page count comes from titleBeans.
 */
package com.torrivia.alliance.activity.partake;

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
import com.torrivia.alliance.activity.partake.fragment.PartakeCollectFragment;
import com.torrivia.alliance.bean.TitleBean;
import com.torrivia.alliance.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class PartakeOrCollectActivity extends BaseActivity {

    @Override
    public void initView() {
        super.initView();
        // The extra may be null. Calling "0".equals(type) avoids a NullPointerException and sends
        // null to the favorites branch, and that same value is then handed to every fragment.
        type = getIntent().getStringExtra("partake_collect");
        if ("0".equals(type)) {
            showTitleText("我的参与");
        } else {
            showTitleText("我的收藏");
            // Only favorites mode reads a start page; participation mode keeps cutPage at 0 and
            // opens on the first tab.
            cutPage = getIntent().getIntExtra("cut_page", 0);
        }
        // Order matters: initBottomView sizes its fragment list from titleBeans and calls
        // adapter.setSelect, and both are created here.
        initHeaderView();
        initBottomView();
    }

    @BindView(R.id.p_c_hlv)
    MyGridView p_c_hlv;
    List<TitleBean> titleBeans;
    HLAdapter adapter;

    int cutPage = 0;
    /**
     * 头部
     */
    private void initHeaderView() {
        titleBeans = new ArrayList<>();
        // Each bean's type id is its index as a string ("0" to "3"), so the grid position, the
        // pager position and the fragment argument all line up.
        for (int i = 0; i < 4; i++) {
            TitleBean bean = new TitleBean();
            bean.setActivityTypeId(i + "");
            titleBeans.add(bean);
        }
        titleBeans.get(0).setActivityTypeName("能量营");
        titleBeans.get(1).setActivityTypeName("活动");
        titleBeans.get(2).setActivityTypeName("社团");
        titleBeans.get(3).setActivityTypeName("绘梦");
        adapter = new HLAdapter(this, titleBeans);
        p_c_hlv.setAdapter(adapter);
        p_c_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // onPageSelected fires only when the page actually changes, so the direct
                // setSelect below still updates the highlight when the tapped tab is already
                // current.
                p_c_vp.setCurrentItem(i);
                p_c_hlv.setSelection(i);
                adapter.setSelect(i);
            }
        });
    }

    @BindView(R.id.p_c_vp)
    ViewPager p_c_vp;

    FragmentPagerAdapter fAdapter;
    List<Fragment> fragments;

    String type = "";
    /**
     * 底部
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initBottomView() {
        fragments = new ArrayList<>();
        for (int i = 0; i < titleBeans.size(); i++) {
            PartakeCollectFragment fragment = new PartakeCollectFragment();
            Bundle bundle = new Bundle();
            // Each fragment learns which tab it is through its index and which list to show
            // through the mode string.
            bundle.putInt("activity_type_info", i);
            bundle.putString("partake_collect", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        fAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // The prebuilt instances are returned. FragmentPagerAdapter only asks for an item
                // when the fragment manager holds none for that position yet.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        p_c_vp.setAdapter(fAdapter);
        p_c_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                adapter.setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The header highlight and the pager are both moved to the start page. For example,
        // cut_page 2 opens the third page with the third header highlighted.
        adapter.setSelect(cutPage);
        p_c_vp.setCurrentItem(cutPage);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_partake_or_collect;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }
    @Override
    public void onClick(View view) {

    }
}
