/*
 * Binds the activity's three identity ImageViews by id after its layout is set, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given view. Each lookup fails at once if the id is missing or has
 * the wrong view type, and the field description names the field in that error.
 */
package com.torrivia.alliance.activity.login.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class IdentityAuthenticationActivity_ViewBinding implements Unbinder {
  private IdentityAuthenticationActivity target;

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target,
      View source) {
    this.target = target;

    // The description string is only used in the error message when the view cannot be found or
    // cast.
    target.iv_student_identity = Utils.findRequiredViewAsType(source, R.id.iv_student_identity, "field 'iv_student_identity'", ImageView.class);
    target.iv_tutor_identity = Utils.findRequiredViewAsType(source, R.id.iv_tutor_identity, "field 'iv_tutor_identity'", ImageView.class);
    target.iv_no_identity = Utils.findRequiredViewAsType(source, R.id.iv_no_identity, "field 'iv_no_identity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthenticationActivity target = this.target;
    // A second unbind is rejected, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields lets the activity be freed even if a field
    // reset fails.
    this.target = null;

    target.iv_student_identity = null;
    target.iv_tutor_identity = null;
    target.iv_no_identity = null;
  }
}
