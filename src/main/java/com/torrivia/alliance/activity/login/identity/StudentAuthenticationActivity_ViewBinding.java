/*
 * Finds each view that StudentAuthenticationActivity uses in a view hierarchy and stores it in the
 * matching activity field, then sets those fields back to null in unbind. The one-argument
 * constructor passes the window's decor view as the search root to the two-argument constructor,
 * which does the lookups. unbind can run once per binding, and a second call throws.
 */
package com.torrivia.alliance.activity.login.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.MyGridView;

public class StudentAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private StudentAuthenticationActivity target;

  @UiThread
  public StudentAuthenticationActivity_ViewBinding(StudentAuthenticationActivity target) {
    // Searches the whole window, so the activity's content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAuthenticationActivity_ViewBinding(StudentAuthenticationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class, and
    // the quoted field name appears in that error.
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard_num = Utils.findRequiredViewAsType(source, R.id.et_idcard_num, "field 'et_idcard_num'", EditText.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_major = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tv_major'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_to_school = Utils.findRequiredViewAsType(source, R.id.tv_to_school, "field 'tv_to_school'", TextView.class);
    // The layout must use MyGridView (or a subclass) for this id, or the cast check fails.
    target.gr_student_p = Utils.findRequiredViewAsType(source, R.id.gr_student_p, "field 'gr_student_p'", MyGridView.class);
    target.tv_college = Utils.findRequiredViewAsType(source, R.id.tv_college, "field 'tv_college'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAuthenticationActivity target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once unbound.
    target.btn_save = null;
    target.et_name = null;
    target.et_idcard_num = null;
    target.tv_department = null;
    target.tv_major = null;
    target.tv_education = null;
    target.tv_to_school = null;
    target.gr_student_p = null;
    target.tv_college = null;
  }
}
