/*
 * Connects DreamServiceApplyActivity's ListView, refresh container and apply button fields to
 * views found by id under a root view, and clears them on unbind. The one-argument constructor
 * uses the window's decor view as that root.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class DreamServiceApplyActivity_ViewBinding implements Unbinder {
  private DreamServiceApplyActivity target;

  @UiThread
  public DreamServiceApplyActivity_ViewBinding(DreamServiceApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DreamServiceApplyActivity_ViewBinding(DreamServiceApplyActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is not of the declared
    // type.
    target.apply_lv = Utils.findRequiredViewAsType(source, R.id.service_apply_lv, "field 'apply_lv'", ListView.class);
    target.apply_sv = Utils.findRequiredViewAsType(source, R.id.service_apply_sv, "field 'apply_sv'", SpringView.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamServiceApplyActivity target = this.target;
    // Calling unbind twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apply_lv = null;
    target.apply_sv = null;
    target.btn_apply = null;
  }
}
