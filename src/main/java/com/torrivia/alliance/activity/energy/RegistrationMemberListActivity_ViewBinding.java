/*
 * Finds the member ListView in the activity's layout, by default searching from the window's decor
 * view, and stores it in regist_member_lv, throwing if the id is missing or the view is not a
 * ListView. unbind clears that field and the target, and a second unbind throws.
 */
package com.torrivia.alliance.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class RegistrationMemberListActivity_ViewBinding implements Unbinder {
  private RegistrationMemberListActivity target;

  @UiThread
  public RegistrationMemberListActivity_ViewBinding(RegistrationMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationMemberListActivity_ViewBinding(RegistrationMemberListActivity target,
      View source) {
    this.target = target;

    target.regist_member_lv = Utils.findRequiredViewAsType(source, R.id.regist_member_lv, "field 'regist_member_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regist_member_lv = null;
  }
}
