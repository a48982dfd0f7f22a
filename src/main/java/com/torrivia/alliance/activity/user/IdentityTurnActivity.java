/*
 * Tutor application screen: it sets the title, gives the layout through getActivityId, asks for a
 * title bar and ignores clicks.
 */
package com.torrivia.alliance.activity.user;

import android.view.View;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

public class IdentityTurnActivity extends BaseActivity {
    @Override
    public void initView() {
        super.initView();
        showTitleText("导师申请");
    }
    @Override
    public int getActivityId() {
        return R.layout.activity_identity_turn;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }
}
