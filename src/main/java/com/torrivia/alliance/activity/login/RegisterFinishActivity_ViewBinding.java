/*
 * Finds the seven views of RegisterFinishActivity's layout by id and assigns them to its fields,
 * each cast to the class passed to its lookup; unbind sets them all back to null.
 * Utils.findRequiredViewAsType throws, with a message naming the field, when a view is missing or
 * of the wrong type, so every id must exist in the layout with that type.
 */
package com.torrivia.alliance.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.CircleImageView;

public class RegisterFinishActivity_ViewBinding implements Unbinder {
  private RegisterFinishActivity target;

  @UiThread
  public RegisterFinishActivity_ViewBinding(RegisterFinishActivity target) {
    // Searches from the window's decor view, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFinishActivity_ViewBinding(RegisterFinishActivity target, View source) {
    this.target = target;

    // The header view must be a CircleImageView in the layout, as this lookup requires.
    target.iv_register_user_header = Utils.findRequiredViewAsType(source, R.id.iv_register_user_header, "field 'iv_register_user_header'", CircleImageView.class);
    target.et_register_user_nickname = Utils.findRequiredViewAsType(source, R.id.et_register_user_nickname, "field 'et_register_user_nickname'", EditText.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
    target.btn_register_finish = Utils.findRequiredViewAsType(source, R.id.btn_register_finish, "field 'btn_register_finish'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.rb_sex_male = Utils.findRequiredViewAsType(source, R.id.rb_sex_male, "field 'rb_sex_male'", RadioButton.class);
    target.rb_sex_female = Utils.findRequiredViewAsType(source, R.id.rb_sex_female, "field 'rb_sex_female'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFinishActivity target = this.target;
    // target serves as the bound flag: once unbind has run it is null, and a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_register_user_header = null;
    target.et_register_user_nickname = null;
    target.rg_sex = null;
    target.btn_register_finish = null;
    target.tv_agreement = null;
    target.rb_sex_male = null;
    target.rb_sex_female = null;
  }
}
