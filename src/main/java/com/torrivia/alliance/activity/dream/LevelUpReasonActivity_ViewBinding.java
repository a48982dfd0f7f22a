/*
 * Connects the two views of LevelUpReasonActivity, a reason EditText and a counter TextView, to
 * its fields by resource id, and sets them back to null on unbind. The one-argument constructor
 * searches the window's decor view. Unbind is allowed once: a second call finds target null and
 * throws IllegalStateException.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class LevelUpReasonActivity_ViewBinding implements Unbinder {
  private LevelUpReasonActivity target;

  @UiThread
  public LevelUpReasonActivity_ViewBinding(LevelUpReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelUpReasonActivity_ViewBinding(LevelUpReasonActivity target, View source) {
    this.target = target;

    target.et_level_up_reason = Utils.findRequiredViewAsType(source, R.id.et_level_up_reason, "field 'et_level_up_reason'", EditText.class);
    target.tv_level_up_reason_num = Utils.findRequiredViewAsType(source, R.id.tv_level_up_reason_num, "field 'tv_level_up_reason_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelUpReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call fails at the guard above
    // instead of clearing the fields again.
    this.target = null;

    target.et_level_up_reason = null;
    target.tv_level_up_reason_num = null;
  }
}
