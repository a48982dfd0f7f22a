/*
 * Wires PorpertiesActivity's button, grid, container and count label to their fields by id, and
 * nulls those four fields in unbind. Lookup uses the decor view unless a root is passed in. unbind
 * throws if the bindings were already cleared.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.MyGridView;

public class PorpertiesActivity_ViewBinding implements Unbinder {
  private PorpertiesActivity target;

  @UiThread
  public PorpertiesActivity_ViewBinding(PorpertiesActivity target) {
    // The decor view is used as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PorpertiesActivity_ViewBinding(PorpertiesActivity target, View source) {
    this.target = target;

    // Fails with a message naming the field if the id is missing or the view is not a Button.
    target.btn_porperties = Utils.findRequiredViewAsType(source, R.id.btn_porperties, "field 'btn_porperties'", Button.class);
    target.porperties_gv = Utils.findRequiredViewAsType(source, R.id.porperties_gv, "field 'porperties_gv'", MyGridView.class);
    target.ll_porperties = Utils.findRequiredViewAsType(source, R.id.ll_porperties, "field 'll_porperties'", LinearLayout.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PorpertiesActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_porperties = null;
    target.porperties_gv = null;
    target.ll_porperties = null;
    target.tv_select_num = null;
  }
}
