/*
 * Finds the two input fields, the resend label and the next button of ForgetPwdActivity by id and
 * assigns them to its fields, then nulls them again on unbind. The one-argument constructor
 * searches the activity's decor view, so the content layout has to be in place before binding.
 * ForgetPwdActivity reads these fields in initView and onClick.
 */
package com.torrivia.alliance.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted text
    // names the field in that error message.
    target.et_forget_phone_num = Utils.findRequiredViewAsType(source, R.id.et_forget_phone_num, "field 'et_forget_phone_num'", EditText.class);
    target.et_forget_very_code = Utils.findRequiredViewAsType(source, R.id.et_forget_very_code, "field 'et_forget_very_code'", EditText.class);
    target.tv_forget_get_code = Utils.findRequiredViewAsType(source, R.id.tv_forget_get_code, "field 'tv_forget_get_code'", TextView.class);
    target.btn_forget_next = Utils.findRequiredViewAsType(source, R.id.btn_forget_next, "field 'btn_forget_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Only the first unbind succeeds. It nulls target, so any later call throws here instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the activity's view fields are null, so any code that reads them
    // after unbinding will see null instead of a view.
    target.et_forget_phone_num = null;
    target.et_forget_very_code = null;
    target.tv_forget_get_code = null;
    target.btn_forget_next = null;
  }
}
