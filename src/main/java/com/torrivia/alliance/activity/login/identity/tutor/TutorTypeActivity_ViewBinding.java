/*
 * Butterknife binding for TutorTypeActivity: it finds gr_tutor_type under the window's decor view
 * or the given root and assigns it to the activity. unbind clears the field, and a second unbind
 * call throws because the target has already been set to null.
 */
package com.torrivia.alliance.activity.login.identity.tutor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class TutorTypeActivity_ViewBinding implements Unbinder {
  private TutorTypeActivity target;

  @UiThread
  public TutorTypeActivity_ViewBinding(TutorTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorTypeActivity_ViewBinding(TutorTypeActivity target, View source) {
    this.target = target;

    target.gr_tutor_type = Utils.findRequiredViewAsType(source, R.id.gr_tutor_type, "field 'gr_tutor_type'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gr_tutor_type = null;
  }
}
