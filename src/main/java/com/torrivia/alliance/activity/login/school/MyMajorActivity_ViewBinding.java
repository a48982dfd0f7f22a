/*
 * Binds MyMajorActivity.lv_college from either the activity's decor view or a given root view.
 * findRequiredViewAsType fails when R.id.lv_college is absent or is not a ListView. unbind nulls
 * both the field and its stored target, so a second unbind throws IllegalStateException.
 */
package com.torrivia.alliance.activity.login.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class MyMajorActivity_ViewBinding implements Unbinder {
  private MyMajorActivity target;

  @UiThread
  public MyMajorActivity_ViewBinding(MyMajorActivity target) {
    // Looks views up from the window's decor view, so it must run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMajorActivity_ViewBinding(MyMajorActivity target, View source) {
    this.target = target;

    target.lv_college = Utils.findRequiredViewAsType(source, R.id.lv_college, "field 'lv_college'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMajorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_college = null;
  }
}
