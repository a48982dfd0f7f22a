/*
 * Screen shown when the user has gone offline. A tap on the confirm text opens LoginActivity and
 * asks AppManager to finish the other activities. dispatchKeyEvent returns true for every key
 * event, so no key press, back included, reaches the default handling.
 */
package com.torrivia.alliance.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.application.AppManager;

public class UnLineNotificationActivity extends BaseActivity{

    @BindView(R.id.tv_offline_confirm)
    TextView offline;

    @Override
    public int getActivityId() {
        return R.layout.activity_un_line_notification;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        // The activity itself is the click listener, and onClick routes the tap by view id.
        offline.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_offline_confirm:
                //可进行重新登陆
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishOtherActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Both back-key branches have empty bodies, so with the return below the back key is
        // swallowed like every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

            } else if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getRepeatCount() == 0) {
            }
        }
        return true;//拦截所有按键事件
    }
}
