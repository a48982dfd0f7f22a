/*
 * Shows the user's follow lists as four pages in a ViewPager, with a row of four tab labels above
 * them. initView binds each tab to the activity's click handler, builds the four fragments in tab
 * order and gives them to a FragmentPagerAdapter. Swiping fires onPageSelected and a tap goes
 * through onClick; both paths end in selectTab, which recolours the tabs. The index of a tab in
 * tabs must equal the index of its page in mFragment.
 */
package com.torrivia.alliance.activity.myapply.attention;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: four tabs over a pager, each page one of this package's lists of what the user
 * follows: sponsors, tutors, organizations and clubs. Tapping a tab or swiping changes the page
 * and the highlighted tab together.
 */
public class MyAttentionActivity extends BaseActivity {

    @BindView(R.id.tv_attention_sponsor)
    TextView tv_attention_sponsor;
    @BindView(R.id.tv_attention_tutor)
    TextView tv_attention_tutor;
    @BindView(R.id.tv_attention_org)
    TextView tv_attention_org;
    @BindView(R.id.tv_attention_league)
    TextView tv_attention_league;
    @BindView(R.id.vp_attention)
    ViewPager vp_attention;

    /**
     * Tab i shows page i.
     */
    TextView[] tabs;
    /**
     * Holds the four pages in the same order as tabs; the adapter hands out these same instances
     * rather than creating new ones.
     */
    List<Fragment> mFragment = new ArrayList<>();

    @Override
    public int getActivityId() {
        return R.layout.act_my_attention;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("我的关注");
        // Built after binding has filled the four TextView fields; the array order fixes which
        // page each tab opens.
        tabs = new TextView[]{tv_attention_sponsor, tv_attention_tutor, tv_attention_org, tv_attention_league};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        mFragment.add(new MyAttentionFregment());
        mFragment.add(new MyAttentionTutorFregment());
        mFragment.add(new MyAttentionOrgFregment());
        mFragment.add(new MyAttentionLeagueFregment());
        // The limit equals the page count, 4, so every page stays created while the user moves
        // between tabs.
        vp_attention.setOffscreenPageLimit(mFragment.size());
        vp_attention.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        });
        // Keeps the tab colours in step when the user swipes instead of tapping.
        vp_attention.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page listener does not fire for the first page, so page 0's tab is highlighted here
        // by hand.
        selectTab(0);
    }

    /**
     * Highlights tab index and greys the others.
     */
    private void selectTab(int index) {
        // Every tab gets a colour on every call, so no earlier highlight is left behind.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.text_yellow : R.color.text_gray));
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped view among the tabs; a click from any other view matches none and
        // changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                vp_attention.setCurrentItem(i);
                // Called directly as well, so the colours change even when setCurrentItem does not
                // fire onPageSelected.
                selectTab(i);
            }
        }
    }
}
