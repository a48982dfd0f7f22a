/*
 * Hosts a three-tab screen in which a radio group chooses which fragment is shown in fl_fragment.
 * showFragment adds each tab's fragment once, tagged "0", "1" or "2", and then hides the previous
 * one and shows the chosen one. The starting tab comes from the typecode extra, and setPage lets
 * callers switch tabs and force the analysis fragment to be rebuilt. onPause and onResume keep the
 * current fragment's visible hint matching whether the screen is in front.
 */
package com.torrivia.alliance.activity.ability;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

/**
 * 素能识别
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_quality_ability)
public class QualityAbilityActivity extends BaseActivity {

    @InjectView
    FrameLayout fl_fragment;
    @InjectView
    public RadioGroup radioGroup;

    /**
     * The fragment on screen; it is hidden on the next switch and its visible hint follows pause
     * and resume.
     */
    private Fragment currentFragment;
    /**
     * Index of the selected tab, which is also the radio child index and the fragment tag.
     */
    private int curTag = 0;
    /**
     * One-shot flag read and cleared by showFragment(2) to rebuild the analysis fragment.
     */
    boolean isRefresh = false;

    @InjectInit
    private void init() {
        showTopTitle("素能识别");
        // A typecode of "2" starts on index 1, the self-test tab; any other value starts on index
        // 0.
        if (getIntent().getStringExtra("typecode").equals("2")) {
            curTag = 1;
        }
        // The listener must be registered before the initial setChecked below, because that check
        // is what shows the first fragment.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBtn1: // 能力素质说明
                        showFragment(0);
                        break;
                    case R.id.radioBtn2: // 素质自测
                        showFragment(1);
                        break;
                    case R.id.radioBtn3: // 测试结果
                        showFragment(2);
                        break;
                }
            }
        });
        ((RadioButton) radioGroup.getChildAt(curTag)).setChecked(true);
    }


    /**
     * @param tag        标记
     * @param isRefresh  是否刷新
     */
    public void setPage(int tag, boolean isRefresh) {
        // Set before checking the button so that the listener's call to showFragment(2) sees the
        // flag.
        this.isRefresh = isRefresh;
        ((RadioButton) radioGroup.getChildAt(tag)).setChecked(true);
    }

    private void showFragment(int tag) {
        // Looks the fragment up by its tab tag, so a fragment added earlier is reused instead of
        // created again.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag + "");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        switch (tag) {
            case 0:
                // A fragment is created and added only when the tag is empty or holds a fragment
                // of another type.
                if (fragment == null || !(fragment instanceof AbilityExplainFragment)) {
                    fragment = new AbilityExplainFragment();
                    fragmentTransaction.add(R.id.fl_fragment, fragment, tag
                            + "");
                }
                break;
            case 1:
                if (fragment == null || !(fragment instanceof AbilityGuideFragment)) {
                    fragment = new AbilityGuideFragment();
                    fragmentTransaction.add(R.id.fl_fragment, fragment, tag
                            + "");
                }
                break;
            case 2:
                // The analysis tab is rebuilt when isRefresh is set: the old fragment is removed
                // and a new one is added under the same tag in one transaction, and the flag is
                // cleared.
                if (fragment == null) {
                    fragment = new AbilityAnalysisFragment();
                    fragmentTransaction.add(R.id.fl_fragment, fragment, tag
                            + "");
                } else if (isRefresh || !(fragment instanceof AbilityAnalysisFragment)) {
                    isRefresh = false;
                    fragmentTransaction.remove(fragment);

                    fragment = new AbilityAnalysisFragment();
                    fragmentTransaction.add(R.id.fl_fragment, fragment, tag
                            + "");
                }
                break;
        }
        // On the first call nothing is hidden and the newly added fragment is visible by default.
        // On later calls the chosen fragment may have been hidden earlier, so it is shown
        // explicitly.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
        currentFragment = fragment;
        curTag = tag;
        // The hint is set on the new fragment after the transaction is queued, and the previous
        // fragment has already been set to false.
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentFragment != null) {
            // Tells the current fragment it is no longer visible while the activity is paused.
            currentFragment.setUserVisibleHint(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment != null) {
            // Restores the hint that onPause cleared.
            currentFragment.setUserVisibleHint(true);
        }
    }

}
