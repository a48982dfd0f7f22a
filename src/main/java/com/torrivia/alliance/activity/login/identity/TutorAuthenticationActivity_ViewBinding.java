/*
 * Finds the eight views that TutorAuthenticationActivity uses in a view hierarchy and assigns them
 * to its fields, then nulls those fields in unbind. The one-argument constructor searches from the
 * window's decor view by delegating to the two-argument one. unbind works once per binding, and a
 * repeat call throws.
 */
package com.torrivia.alliance.activity.login.identity;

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

public class TutorAuthenticationActivity_ViewBinding implements Unbinder {
  private TutorAuthenticationActivity target;

  @UiThread
  public TutorAuthenticationActivity_ViewBinding(TutorAuthenticationActivity target) {
    // The activity's content view must already be set, since every lookup searches this decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorAuthenticationActivity_ViewBinding(TutorAuthenticationActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes findRequiredViewAsType throw, naming the quoted
    // field.
    target.btn_tutor_next = Utils.findRequiredViewAsType(source, R.id.btn_tutor_next, "field 'btn_tutor_next'", Button.class);
    // Must bind before initView attaches its checked-change listener, or that call meets a null
    // field.
    target.rb_tutor_type = Utils.findRequiredViewAsType(source, R.id.rb_tutor_type, "field 'rb_tutor_type'", RadioGroup.class);
    target.tv_tutor_type_name = Utils.findRequiredViewAsType(source, R.id.tv_tutor_type_name, "field 'tv_tutor_type_name'", TextView.class);
    target.et_idcard_num = Utils.findRequiredViewAsType(source, R.id.et_idcard_num, "field 'et_idcard_num'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rb_tutor_business = Utils.findRequiredViewAsType(source, R.id.rb_tutor_business, "field 'rb_tutor_business'", RadioButton.class);
    target.rb_tutor_school = Utils.findRequiredViewAsType(source, R.id.rb_tutor_school, "field 'rb_tutor_school'", RadioButton.class);
    target.rb_tutor_student = Utils.findRequiredViewAsType(source, R.id.rb_tutor_student, "field 'rb_tutor_student'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorAuthenticationActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's hold on the views.
    target.btn_tutor_next = null;
    target.rb_tutor_type = null;
    target.tv_tutor_type_name = null;
    target.et_idcard_num = null;
    target.et_name = null;
    target.rb_tutor_business = null;
    target.rb_tutor_school = null;
    target.rb_tutor_student = null;
  }
}
