/*
 * Connects MyDepartmentActivity's lv_college field to the list view under a root view, which is
 * the window decor view when only the activity is passed. unbind nulls the field and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.torrivia.alliance.activity.login.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class MyDepartmentActivity_ViewBinding implements Unbinder {
  private MyDepartmentActivity target;

  @UiThread
  public MyDepartmentActivity_ViewBinding(MyDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDepartmentActivity_ViewBinding(MyDepartmentActivity target, View source) {
    this.target = target;

    // Throws if R.id.lv_college is absent or is not a ListView, naming field 'lv_college' in the
    // message.
    target.lv_college = Utils.findRequiredViewAsType(source, R.id.lv_college, "field 'lv_college'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_college = null;
  }
}
