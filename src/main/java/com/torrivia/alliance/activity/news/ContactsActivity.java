/*
 * Builds a contacts screen with three tabs in a grid header and a swiping pager of three
 * ContactsFragment pages below it. initView sets the title and calls initHeadView, which builds
 * the tab beans and then calls initData. initData wires the grid adapter and then calls
 * initBottomPager. Grid selection and pager position are kept in step both ways: grid taps move
 * the pager, and page changes move the grid highlight.
 */
package com.torrivia.alliance.activity.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.news.fragment.ContactsFragment;
import com.torrivia.alliance.activity.partake.adapter.HLAdapter;
import com.torrivia.alliance.bean.TitleBean;
import com.torrivia.alliance.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity {

    /**
     * Grid used as the tab strip; its item positions map one-to-one onto pager positions.
     */
    @BindView(R.id.p_c_hlv)
    MyGridView p_c_hlv;
    protected String[] titles;
    private List<TitleBean> titleBeans;
    HLAdapter adapter;
    List<Fragment> mFragment = new ArrayList<>();
    int curTag = 0;

    @BindView(R.id.vp_contacts)
    ViewPager vp_contacts;

    @Override
    public void initView() {
        super.initView();
        showTitleText("联系人");
        initHeadView();
    }

    public void initHeadView() {
        // Tab order here fixes each tab's index, which becomes its type id and the page argument
        // of the matching fragment.
        titles = new String[]{"关注", "粉丝", "群组"};
        titleBeans = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TitleBean titleBean = new TitleBean();
            titleBean.setActivityTypeId("" + i);
            titleBean.setActivityTypeName(titles[i]);
            titleBeans.add(titleBean);
        }
        // A limit equal to the page count keeps all three fragments alive instead of recreating
        // the ones scrolled away from.
        vp_contacts.setOffscreenPageLimit(titles.length);
        initData();
    }


    private void initData() {
        adapter = new HLAdapter(this, titleBeans);
        p_c_hlv.setAdapter(adapter);
        p_c_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moving the pager also fires onPageSelected below, which sets the same selection
                // again and refreshes the grid.
                vp_contacts.setCurrentItem(position);
                adapter.setSelect(position);
            }
        });
        // Highlights the first tab to match the pager's starting page 0.
        adapter.setSelect(0);
        initBottomPager();
    }

    private void initBottomPager() {
        // Creates one fragment per tab, passing its index as the page argument: 0, 1 and 2. The
        // fixed count of 3 must equal titles.length for tab and page positions to line up.
        for (int i = 0; i < 3; i++) {
            ContactsFragment newsFrag = new ContactsFragment();
            Bundle bunble = new Bundle();
            bunble.putInt("page", i);
            newsFrag.setArguments(bunble);
            mFragment.add(newsFrag);
        }

        // The adapter serves the prebuilt fragments from mFragment, so page count and order follow
        // that list.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return mFragment.get(arg0);
            }
        };
        vp_contacts.setAdapter(fragmentPagerAdapter);

        vp_contacts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                adapter.setSelect(arg0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_contacts;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }
}
