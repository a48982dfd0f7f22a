/*
 * Looks up the three password-reset views in a PwdResetActivity's layout, stores them in its
 * fields, and clears those fields on unbind. Each instance can unbind only once, since a second
 * call finds target already null and throws.
 */
package com.torrivia.alliance.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class PwdResetActivity_ViewBinding implements Unbinder {
  private PwdResetActivity target;

  @UiThread
  public PwdResetActivity_ViewBinding(PwdResetActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdResetActivity_ViewBinding(PwdResetActivity target, View source) {
    this.target = target;

    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_new_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_confirm, "field 'et_new_pwd_confirm'", EditText.class);
    target.btn_reset_pwd = Utils.findRequiredViewAsType(source, R.id.btn_reset_pwd, "field 'btn_reset_pwd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdResetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_new_pwd = null;
    target.et_new_pwd_confirm = null;
    target.btn_reset_pwd = null;
  }
}
