/*
 * Butter Knife view binding: finds the activity's header grid and pager in its window and stores
 * them in the activity's fields, then clears those fields on unbind.
 */
package com.torrivia.alliance.activity.partake;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.MyGridView;

public class PartakeOrCollectActivity_ViewBinding implements Unbinder {
  private PartakeOrCollectActivity target;

  @UiThread
  public PartakeOrCollectActivity_ViewBinding(PartakeOrCollectActivity target) {
    // The window's decor view is the root searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartakeOrCollectActivity_ViewBinding(PartakeOrCollectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used only in that error message.
    target.p_c_hlv = Utils.findRequiredViewAsType(source, R.id.p_c_hlv, "field 'p_c_hlv'", MyGridView.class);
    target.p_c_vp = Utils.findRequiredViewAsType(source, R.id.p_c_vp, "field 'p_c_vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartakeOrCollectActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.p_c_hlv = null;
    target.p_c_vp = null;
  }
}
