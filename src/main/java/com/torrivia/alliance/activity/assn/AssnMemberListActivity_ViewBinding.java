/*
 * Binds the activity's regist_member_lv field to the ListView with that id in the given root,
 * which is the window's decor view by default, and clears the field on unbind.
 * findRequiredViewAsType throws if the view is missing or is not a ListView, and unbind throws if
 * the bindings were already cleared.
 */
package com.torrivia.alliance.activity.assn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class AssnMemberListActivity_ViewBinding implements Unbinder {
  private AssnMemberListActivity target;

  @UiThread
  public AssnMemberListActivity_ViewBinding(AssnMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssnMemberListActivity_ViewBinding(AssnMemberListActivity target, View source) {
    this.target = target;

    target.regist_member_lv = Utils.findRequiredViewAsType(source, R.id.regist_member_lv, "field 'regist_member_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssnMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regist_member_lv = null;
  }
}
