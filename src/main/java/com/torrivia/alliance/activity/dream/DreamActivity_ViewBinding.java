/*
 * Connects DreamActivity's sv_dream and lv_dream fields to views found by id under a source view,
 * and clears them again on unbind.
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

public class DreamActivity_ViewBinding implements Unbinder {
  private DreamActivity target;

  @UiThread
  public DreamActivity_ViewBinding(DreamActivity target) {
    // The one-argument form uses the window's decor view, so the ids are searched across the whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DreamActivity_ViewBinding(DreamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or bound to another view class, so the
    // layout must hold both ids with these types.
    target.sv_dream = Utils.findRequiredViewAsType(source, R.id.sv_dream, "field 'sv_dream'", SpringView.class);
    target.lv_dream = Utils.findRequiredViewAsType(source, R.id.lv_dream, "field 'lv_dream'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamActivity target = this.target;
    // target is nulled before the fields, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_dream = null;
    target.lv_dream = null;
  }
}
