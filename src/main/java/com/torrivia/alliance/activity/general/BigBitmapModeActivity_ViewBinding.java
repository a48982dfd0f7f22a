/*
 * Connects BigBitmapModeActivity's two annotated view fields to views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. unbind
 * drops its own target reference before clearing the fields, so it can run only once.
 */
package com.torrivia.alliance.activity.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class BigBitmapModeActivity_ViewBinding implements Unbinder {
  private BigBitmapModeActivity target;

  @UiThread
  public BigBitmapModeActivity_ViewBinding(BigBitmapModeActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigBitmapModeActivity_ViewBinding(BigBitmapModeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong class, and the
    // quoted field name appears in that error.
    target.vp_bigbitemap_banner = Utils.findRequiredViewAsType(source, R.id.vp_bigbitemap_banner, "field 'vp_bigbitemap_banner'", ViewPager.class);
    target.tv_bigimg_sort = Utils.findRequiredViewAsType(source, R.id.tv_bigimg_sort, "field 'tv_bigimg_sort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigBitmapModeActivity target = this.target;
    // A second unbind call reaches this check with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_bigbitemap_banner = null;
    target.tv_bigimg_sort = null;
  }
}
