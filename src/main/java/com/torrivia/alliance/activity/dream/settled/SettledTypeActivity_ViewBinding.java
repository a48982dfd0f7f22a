/*
 * Binds the label-type screen's single ListView field by resource id, with a type check, and
 * clears that field again on unbind. Calling unbind a second time throws an exception.
 */
package com.torrivia.alliance.activity.dream.settled;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class SettledTypeActivity_ViewBinding implements Unbinder {
  private SettledTypeActivity target;

  @UiThread
  public SettledTypeActivity_ViewBinding(SettledTypeActivity target) {
    // Uses the window decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettledTypeActivity_ViewBinding(SettledTypeActivity target, View source) {
    this.target = target;

    target.lv_user_settle_type = Utils.findRequiredViewAsType(source, R.id.lv_user_settle_type, "field 'lv_user_settle_type'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettledTypeActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_user_settle_type = null;
  }
}
