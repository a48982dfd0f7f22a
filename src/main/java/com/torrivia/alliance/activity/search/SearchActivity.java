/*
 * Search screen with four tabs: a grid of titles and a view pager whose pages are search list
 * fragments, one per title, kept in step with each other. initView wires the cancel button and the
 * Enter key. initHeadView then builds the titles, initData builds the grid and initBottomView
 * builds the fragments and pager, in that order, since each step uses what the one before it
 * built. The typed text reaches a page through setSearchDes: on Enter for the current page, and on
 * a page switch when the text is not empty.
 */
package com.torrivia.alliance.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.partake.adapter.HLAdapter;
import com.torrivia.alliance.activity.search.fragment.SearchListFragment;
import com.torrivia.alliance.bean.TitleBean;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity{
    @BindView(R.id.ll_search_cancel)
    LinearLayout ll_search_cancel;
    @BindView(R.id.et_search_key)
    EditText et_search_key;
    @BindView(R.id.p_c_hlv)
    MyGridView p_c_hlv;
    @BindView(R.id.vp_search)
    ViewPager vp_search;

    List<Fragment> fragments ;

    private List<TitleBean> titleBeans;
    protected  String[]  titles;
    HLAdapter adapter ;
    /**
     * Index of the pager page in view. It is updated in onPageSelected and used by the Enter key
     * to find the matching fragment.
     */
    int page = 0;

    @Override
    public void initView() {
        super.initView();
        ll_search_cancel.setOnClickListener(this);
        initHeadView();
        et_search_key.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                //回车键：收起键盘并搜索当前页
                if (i == KeyEvent.KEYCODE_ENTER&&keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                    // The fragment for the page in view gets the typed text, even when that text
                    // is empty.
                    SearchListFragment fragment = (SearchListFragment) fragments.get(page);
                    fragment.setSearchDes(et_search_key.getText().toString());
                }
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // key as well.
                return false;
            }
        });
        et_search_key.clearFocus();
    }

    public void initHeadView() {
        titles = new String[]{"能量营", "活动", "绘梦创业", "导师"} ;
        titleBeans = new ArrayList<>();

        for (int i = 0; i <titles.length ; i++) {
            TitleBean titleBean = new TitleBean();
            // Each title's id is its index as a string, "0" to "3", matching the type index its
            // fragment gets.
            titleBean.setActivityTypeId(i+"");
            titleBean.setActivityTypeName(titles[i]);

            titleBeans.add(titleBean);
        }
        // A limit equal to the page count keeps every fragment alive. That way the fragments list
        // holds the live pages that setSearchDes reaches.
        vp_search.setOffscreenPageLimit(titles.length);

        initData();
    }

    private void initData() {

        adapter = new HLAdapter(this,titleBeans);
        p_c_hlv.setAdapter(adapter);
        p_c_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A grid tap moves the pager and highlights the tapped title. If the page changes,
                // onPageSelected highlights it again and updates page.
                vp_search.setCurrentItem(i);
                adapter.setSelect(i);
            }
        });
        // The first title starts highlighted to match the pager's first page.
        adapter.setSelect(0);

        initBottomView();
    }
    @SuppressLint("ClickableViewAccessibility")
    private void initBottomView(){
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            SearchListFragment mainFragment = new SearchListFragment();
            Bundle bundleArgument = new Bundle();
            // Each fragment learns its tab through the "type" argument, 0 to 3.
            bundleArgument.putInt("type",i); //　类型
            mainFragment.setArguments(bundleArgument);
            fragments.add(mainFragment);
        }
        //设置viewPager的适配器
        vp_search.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragments, so getItem creates nothing new.
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return titles.length;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        vp_search.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                page = position;
                // Switching pages passes non-empty text to the new page's fragment; empty text
                // leaves that page as it was.
                if(!Tools.isNull(et_search_key.getText().toString())){
                    SearchListFragment fragment = (SearchListFragment) fragments.get(position);
                    fragment.setSearchDes(et_search_key.getText().toString());
                }
                adapter.setSelect(position) ;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_search_cancel:
                finish();
                break;
        }
    }

}
