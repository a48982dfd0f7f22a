/*
 * Connects DreamApplyListActivity's apply_lv and apply_sv fields to views found by id under a
 * source view, and clears them again on unbind.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class DreamApplyListActivity_ViewBinding implements Unbinder {
  private DreamApplyListActivity target;

  @UiThread
  public DreamApplyListActivity_ViewBinding(DreamApplyListActivity target) {
    // The one-argument form uses the window's decor view, so both ids are searched across the
    // whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DreamApplyListActivity_ViewBinding(DreamApplyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or bound to another view class, so the
    // layout must provide both with these types.
    target.apply_lv = Utils.findRequiredViewAsType(source, R.id.apply_lv, "field 'apply_lv'", ListView.class);
    target.apply_sv = Utils.findRequiredViewAsType(source, R.id.apply_sv, "field 'apply_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamApplyListActivity target = this.target;
    // target is nulled before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apply_lv = null;
    target.apply_sv = null;
  }
}
