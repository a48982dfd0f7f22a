/*
 * Discovery screen with two tabs, each a FoundListFragment in a ViewPager, plus a button to post
 * new content. initView wires the click handlers and builds the pager. Tapping a tab header
 * switches the pager page, and the page-change listener repaints the headers, so swiping and
 * tapping end in the same highlighted state. Posting needs a stored user whose type is not "2";
 * with no stored user the login screen opens instead.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.found.EditFoundActivity;
import com.torrivia.alliance.activity.found.fragment.FoundListFragment;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 发现
 */

public class FoundFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.found_viewpager)
    ViewPager found_viewpager;
    @BindView(R.id.ll_my)
    LinearLayout ll_my;
    @BindView(R.id.ll_hot)
    LinearLayout ll_hot;
    @BindView(R.id.tv_my)
    TextView tv_my;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.v_my)
    View v_my;
    @BindView(R.id.v_hot)
    View v_hot;
    @BindView(R.id.ll_send_found)
    LinearLayout ll_send_found;


    /**
     * Filled only by initViewPager. The pager adapter reads this list live, so its order is the
     * tab order: index 0 is the my tab and index 1 the hot tab.
     */
    List<Fragment> mFragment = new ArrayList<>();

    int curTag = 0; // 当前页面的标记


    /**
     * Uses the bound view fields, so it must run only after view binding has filled them.
     */
    @Override
    public void initView() {
        ll_send_found.setOnClickListener(this);
        ll_my.setOnClickListener(this);
        ll_hot.setOnClickListener(this);

        initViewPager();
    }

    @Override
    public int getLayoutResID() {

        return R.layout.fragment_found;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_send_found: // 发表动态

                // A null stored user counts as not logged in and opens LoginActivity for a result
                // with request code 205.
                if (SharePreferenceUtils.getInstance().getUser() != null) { //判断是否有登录
                    // User type "2" is refused with a toast asking for identity verification.
                    // Every other type, a null type included, opens EditFoundActivity, because
                    // "2".equals(null) is false.
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) { // 判断是否实名认证

                        Intent intent = new Intent(getActivity(), EditFoundActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast("只有身份认证成功的用户才能发表动态呦！");
                    }


                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }


                break;

            case R.id.ll_my: // 我

                curTag = 0;

                // The same colours are painted again by onPageSelected when setCurrentItem changes
                // the page, so both paths give one result.
                tv_my.setTextColor(getResources().getColor(R.color.text_yellow));
                v_my.setBackgroundColor(getResources().getColor(R.color.text_yellow));

                tv_hot.setTextColor(getResources().getColor(R.color.text_gray_gray));
                v_hot.setBackgroundColor(getResources().getColor(R.color.white));

                found_viewpager.setCurrentItem(0);

                break;

            case R.id.ll_hot: // 热门

                tv_hot.setTextColor(getResources().getColor(R.color.text_yellow));
                v_hot.setBackgroundColor(getResources().getColor(R.color.text_yellow));

                tv_my.setTextColor(getResources().getColor(R.color.text_gray_gray));
                v_my.setBackgroundColor(getResources().getColor(R.color.white));

                found_viewpager.setCurrentItem(1);
                break;
        }

    }


    /**
     * Both tabs use the same fragment class and differ only in the "page" argument passed in their
     * Bundle: "1" for the my tab and "2" for the hot tab.
     */
    private void initViewPager() {
        FoundListFragment foundListf = new FoundListFragment();
        Bundle bunble1 = new Bundle();
        bunble1.putString("page", "1");
        foundListf.setArguments(bunble1);
        mFragment.add(foundListf);


        FoundListFragment foundListf1 = new FoundListFragment();
        Bundle bunble2 = new Bundle();
        bunble2.putString("page", "2");
        foundListf1.setArguments(bunble2);
        mFragment.add(foundListf1);


        // getChildFragmentManager makes the list fragments children of this fragment, so their
        // lifecycle follows this fragment and not the activity.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }
        };

        found_viewpager.setAdapter(fragmentPagerAdapter);
        found_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // Position 0 highlights my and greys hot. Any other position highlights hot, which
                // covers the only other page, 1.
                if (position == 0) {

                    tv_my.setTextColor(getResources().getColor(R.color.text_yellow));
                    v_my.setBackgroundColor(getResources().getColor(R.color.text_yellow));

                    tv_hot.setTextColor(getResources().getColor(R.color.text_gray_gray));
                    v_hot.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    tv_hot.setTextColor(getResources().getColor(R.color.text_yellow));
                    v_hot.setBackgroundColor(getResources().getColor(R.color.text_yellow));

                    tv_my.setTextColor(getResources().getColor(R.color.text_gray_gray));
                    v_my.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
}
