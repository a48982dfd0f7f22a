/*
 * Shows a screen with the title bar enabled and the title "精彩活动" over the activity_event_details
 * layout. It handles no clicks.
 */
package com.torrivia.alliance.activity.energy;

import android.view.View;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

/**
 * @describe 精彩活动详情
 */

public class EventDetailsActivity extends BaseActivity {

    @Override
    public void initView() {
        super.initView();
        showTitleText("精彩活动");
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_event_details;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
