/*
 * Binds InitiateNextActivity's two image views and its edit text to the views with those ids,
 * searching the decor view unless a source view is given, and sets them back to null on unbind.
 */
package com.torrivia.alliance.activity.energy.initiate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class InitiateNextActivity_ViewBinding implements Unbinder {
  private InitiateNextActivity target;

  @UiThread
  public InitiateNextActivity_ViewBinding(InitiateNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateNextActivity_ViewBinding(InitiateNextActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.iv_initiate_next = Utils.findRequiredViewAsType(source, R.id.iv_initiate_next, "field 'iv_initiate_next'", ImageView.class);
    target.iv_initiate_next_state = Utils.findRequiredViewAsType(source, R.id.iv_initiate_next_state, "field 'iv_initiate_next_state'", ImageView.class);
    target.et_self_introduce_next = Utils.findRequiredViewAsType(source, R.id.et_self_introduce_next, "field 'et_self_introduce_next'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateNextActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_initiate_next = null;
    target.iv_initiate_next_state = null;
    target.et_self_introduce_next = null;
  }
}
