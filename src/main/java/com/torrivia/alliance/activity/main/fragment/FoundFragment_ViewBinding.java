/*
 * View binding for FoundFragment. The constructor looks up each of the fragment's eight annotated
 * views in the source view and writes them into its fields, and unbind sets those fields back to
 * null.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  @UiThread
  public FoundFragment_ViewBinding(FoundFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the field
    // when the id is not found, and the AsType variant also casts the view to the given class.
    target.found_viewpager = Utils.findRequiredViewAsType(source, R.id.found_viewpager, "field 'found_viewpager'", ViewPager.class);
    target.ll_my = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'll_my'", LinearLayout.class);
    target.ll_hot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
    target.tv_my = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'", TextView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.v_my = Utils.findRequiredView(source, R.id.v_my, "field 'v_my'");
    target.v_hot = Utils.findRequiredView(source, R.id.v_hot, "field 'v_hot'");
    target.ll_send_found = Utils.findRequiredViewAsType(source, R.id.ll_send_found, "field 'll_send_found'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundFragment target = this.target;
    // Clearing target before the fields makes unbind one-shot: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.found_viewpager = null;
    target.ll_my = null;
    target.ll_hot = null;
    target.tv_my = null;
    target.tv_hot = null;
    target.v_my = null;
    target.v_hot = null;
    target.ll_send_found = null;
  }
}
