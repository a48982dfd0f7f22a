/*
 * Binds the fragment's SpringView and ListView fields to views found by id in the inflated layout,
 * and clears them again on unbind. Lookup uses ButterKnife's findRequiredViewAsType, which fails
 * if a view is absent or of another type. A second unbind throws, because the first one sets
 * target to null.
 */
package com.torrivia.alliance.activity.dream.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class DreamListFragment_ViewBinding implements Unbinder {
  private DreamListFragment target;

  @UiThread
  public DreamListFragment_ViewBinding(DreamListFragment target, View source) {
    this.target = target;

    target.sv_dream_list = Utils.findRequiredViewAsType(source, R.id.sv_dream_list, "field 'sv_dream_list'", SpringView.class);
    target.lv_dream_list = Utils.findRequiredViewAsType(source, R.id.lv_dream_list, "field 'lv_dream_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_dream_list = null;
    target.lv_dream_list = null;
  }
}
