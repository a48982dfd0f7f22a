/*
 * Binds DreamTypeActivity's header grid and pager fields to the views with matching ids, looking
 * them up under the activity's decor view unless another root is given, and clears them again in
 * unbind.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.MyGridView;

public class DreamTypeActivity_ViewBinding implements Unbinder {
  private DreamTypeActivity target;

  @UiThread
  public DreamTypeActivity_ViewBinding(DreamTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DreamTypeActivity_ViewBinding(DreamTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a MyGridView.
    target.dream_header_hlv = Utils.findRequiredViewAsType(source, R.id.dream_header_hlv, "field 'dream_header_hlv'", MyGridView.class);
    target.vp_fragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vp_fragment'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamTypeActivity target = this.target;
    // A second unbind call throws here, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dream_header_hlv = null;
    target.vp_fragment = null;
  }
}
