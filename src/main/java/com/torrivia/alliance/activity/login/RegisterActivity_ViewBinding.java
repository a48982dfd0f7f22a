/*
 * Binds the registration screen's phone, code and password fields and its get-code text into
 * RegisterActivity, and nulls all four on unbind. Without a root view, the activity's decor view
 * is searched, so the content view must be set first.
 */
package com.torrivia.alliance.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each of the four lookups throws if its ID is missing or the view is of another type.
    target.et_register_phone_num = Utils.findRequiredViewAsType(source, R.id.et_register_phone_num, "field 'et_register_phone_num'", EditText.class);
    target.et_register_very_code = Utils.findRequiredViewAsType(source, R.id.et_register_very_code, "field 'et_register_very_code'", EditText.class);
    target.et_register_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'et_register_pwd'", EditText.class);
    target.tv_register_get_code = Utils.findRequiredViewAsType(source, R.id.tv_register_get_code, "field 'tv_register_get_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws rather than passing silently.
    this.target = null;

    target.et_register_phone_num = null;
    target.et_register_very_code = null;
    target.et_register_pwd = null;
    target.tv_register_get_code = null;
  }
}
