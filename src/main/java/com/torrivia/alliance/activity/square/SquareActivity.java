/*
 * Hosts the campus square screen: a two-page ViewPager under a RadioGroup of two tabs.
 * ViewPagerAdapter creates MainSquareFragment for page 0 and SSSListFregment for page 1. Tabs and
 * pager drive each other: page selection can check rb_left or rb_right, and a checked change sets
 * the pager's current item.
 */
package com.torrivia.alliance.activity.square;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_square)
public class SquareActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @InjectView
    ViewPager vp_square;

    @InjectView
    RadioGroup rg_item;

    @InjectInit
    private void init() {
        showTopTitle("校园广场");
        setViewPager();

    }

    private void setViewPager() {
        vp_square.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        vp_square.setCurrentItem(0);
        vp_square.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int positon) {
                if (positon == 0 && rg_item.getCheckedRadioButtonId() != R.id.radioBtn1) {
                    rg_item.check(R.id.rb_left);
                } else if (positon == 1 && rg_item.getCheckedRadioButtonId() != R.id.radioBtn2) {
                    rg_item.check(R.id.rb_right);
                }
            }

            @Override
            public void onPageScrollStateChanged(int positon) {
            }
        });
        rg_item.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the two tab ids to pager pages 0 and 1; any other id is ignored.
        switch (checkedId) {
            case R.id.rb_left:
                vp_square.setCurrentItem(0);
                break;
            case R.id.rb_right:
                vp_square.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when it holds no fragment for that page, so each
         * call builds a new instance. Any position other than 1 yields MainSquareFragment.
         */
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the square feed; position 1 (rb_right) the SSS halls of my college,
            // whose fragment is hosted only here.
            if (position == 1) {
                return new SSSListFregment();
            }
            MainSquareFragment eventFragment = new MainSquareFragment();
            return eventFragment;

        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two tabs handled in onCheckedChanged.
            return 2;
        }
    }


}
