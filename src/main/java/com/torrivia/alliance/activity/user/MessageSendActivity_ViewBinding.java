/*
 * Connects MessageSendActivity's msg_send_switch field to the SwitchView with that ID, under the
 * decor view or a given source view. A missing or wrongly typed view makes the lookup throw.
 * unbind clears the field, and a second call throws because target is already null.
 */
package com.torrivia.alliance.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.torrivia.alliance.R;

/**
 * 功    能 消息推送布局文件
 */

public class MessageSendActivity_ViewBinding implements Unbinder {
  private MessageSendActivity target;

  @UiThread public MessageSendActivity_ViewBinding(MessageSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public MessageSendActivity_ViewBinding(MessageSendActivity target, View source) {
    this.target = target;

    target.msg_send_switch = Utils.findRequiredViewAsType(source, R.id.msg_send_switch, "field 'msg_send_switch'", SwitchView.class);
  }

  @Override @CallSuper public void unbind() {
    MessageSendActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.msg_send_switch = null;
  }
}
