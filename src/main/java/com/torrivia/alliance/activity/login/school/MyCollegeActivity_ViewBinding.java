/*
 * Connects MyCollegeActivity's lv_college and sv_college fields to views found under a root view.
 * The one-argument constructor uses the activity window's decor view as that root. unbind nulls
 * both fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.torrivia.alliance.activity.login.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class MyCollegeActivity_ViewBinding implements Unbinder {
  private MyCollegeActivity target;

  @UiThread
  public MyCollegeActivity_ViewBinding(MyCollegeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollegeActivity_ViewBinding(MyCollegeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the quoted field in the message.
    target.lv_college = Utils.findRequiredViewAsType(source, R.id.lv_college, "field 'lv_college'", ListView.class);
    target.sv_college = Utils.findRequiredViewAsType(source, R.id.sv_college, "field 'sv_college'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollegeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_college = null;
    target.sv_college = null;
  }
}
