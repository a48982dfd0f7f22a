/*
 * Connects LoginActivity's @BindView fields to the views in its layout and releases them again.
 * The one-argument constructor uses the activity's decor view as the search root and delegates to
 * the two-argument one. That constructor looks up each id and assigns it to the matching field.
 * unbind nulls every field and the stored target, so each binding can be released once; a second
 * call throws IllegalStateException.
 */
package com.torrivia.alliance.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view spans the whole window, so ids from the content layout are found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has another type, so the layout must hold all fifteen ids.
    target.ll_right_exit = Utils.findRequiredViewAsType(source, R.id.ll_right_exit, "field 'll_right_exit'", LinearLayout.class);
    target.tv_login_type = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tv_login_type'", TextView.class);
    target.tv_login_another_type = Utils.findRequiredViewAsType(source, R.id.tv_login_another_type, "field 'tv_login_another_type'", TextView.class);
    target.tv_get_very_code = Utils.findRequiredViewAsType(source, R.id.tv_get_very_code, "field 'tv_get_very_code'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_login_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_password, "field 'tv_login_forget_password'", TextView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.ll_normal_login = Utils.findRequiredViewAsType(source, R.id.ll_normal_login, "field 'll_normal_login'", LinearLayout.class);
    target.ll_very_code_login = Utils.findRequiredViewAsType(source, R.id.ll_very_code_login, "field 'll_very_code_login'", LinearLayout.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    target.et_login_very_code = Utils.findRequiredViewAsType(source, R.id.et_login_very_code, "field 'et_login_very_code'", EditText.class);
    target.et_login_phone_num = Utils.findRequiredViewAsType(source, R.id.et_login_phone_num, "field 'et_login_phone_num'", EditText.class);
    target.ll_show_pwd = Utils.findRequiredViewAsType(source, R.id.ll_show_pwd, "field 'll_show_pwd'", LinearLayout.class);
    target.iv_show_pwd = Utils.findRequiredViewAsType(source, R.id.iv_show_pwd, "field 'iv_show_pwd'", ImageView.class);
    target.ll_f = Utils.findRequiredViewAsType(source, R.id.ll_f, "field 'll_f'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before nulling the fields marks this binding as used, which is what makes a
    // repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_right_exit = null;
    target.tv_login_type = null;
    target.tv_login_another_type = null;
    target.tv_get_very_code = null;
    target.btn_login = null;
    target.tv_login_forget_password = null;
    target.tv_register = null;
    target.ll_normal_login = null;
    target.ll_very_code_login = null;
    target.et_login_password = null;
    target.et_login_very_code = null;
    target.et_login_phone_num = null;
    target.ll_show_pwd = null;
    target.iv_show_pwd = null;
    target.ll_f = null;
  }
}
