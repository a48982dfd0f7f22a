/*
 * Shows the conversation list layout under the base title bar, adding no behaviour of its own
 * beyond the base activity setup.
 */
package com.torrivia.alliance.activity.news;

import android.view.View;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

public class ConversationListActivity extends BaseActivity {


    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public int getActivityId() {
        return R.layout.conversationlist;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
