/*
 * Connects MyCompanyActivity's lv_college field to the list view under a root view, which is the
 * window decor view when only the activity is given. unbind nulls the field and the stored target,
 * so calling it twice throws IllegalStateException.
 */
package com.torrivia.alliance.activity.login.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class MyCompanyActivity_ViewBinding implements Unbinder {
  private MyCompanyActivity target;

  @UiThread
  public MyCompanyActivity_ViewBinding(MyCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCompanyActivity_ViewBinding(MyCompanyActivity target, View source) {
    this.target = target;

    // Throws if R.id.lv_college is missing from the layout or is not a ListView.
    target.lv_college = Utils.findRequiredViewAsType(source, R.id.lv_college, "field 'lv_college'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_college = null;
  }
}
