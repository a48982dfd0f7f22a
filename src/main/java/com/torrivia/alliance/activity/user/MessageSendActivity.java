/*
 * Push-message setting screen with one SwitchView. The switch starts off each time the screen
 * opens, and its listener sets whatever state the toggle reports. swtich1Click toasts on or off
 * for a Switch view passed to it.
 */
package com.torrivia.alliance.activity.user;

import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

public class MessageSendActivity extends BaseActivity {
    @BindView(R.id.msg_send_switch)
    SwitchView msg_send_switch;
    @Override
    public void initView() {
        super.initView();
        showTitleText("消息推送");

        //如果想切换开关的状态：setOpened就可以了
        msg_send_switch.setOpened(false);

        //给控件设置状态改变监听
        msg_send_switch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                msg_send_switch.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                msg_send_switch.setOpened(false);
            }
        });

    }
    @Override
    public int getActivityId() {
        return R.layout.act_message_send;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    public void swtich1Click(View v) {
        // The cast assumes the clicked view is a Switch. Any other view throws ClassCastException.
        Switch sw1 = (Switch) v;
        boolean open = sw1.isChecked();
        if (open) {
            Toast.makeText(this,"开启",Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,"关闭",Toast.LENGTH_SHORT).show();
        }
    }
}
