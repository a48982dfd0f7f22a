/*
 * Binds the views of ApplicationPropsActivity's layout to its fields and clears them again on
 * unbind.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class ApplicationPropsActivity_ViewBinding implements Unbinder {
  private ApplicationPropsActivity target;

  @UiThread
  public ApplicationPropsActivity_ViewBinding(ApplicationPropsActivity target) {
    // With no view given, lookups start at the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationPropsActivity_ViewBinding(ApplicationPropsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or has another
    // view type, so the layout must contain all six views.
    target.application_props_sv = Utils.findRequiredViewAsType(source, R.id.application_props_sv, "field 'application_props_sv'", SpringView.class);
    target.application_props_lv = Utils.findRequiredViewAsType(source, R.id.application_props_lv, "field 'application_props_lv'", ListView.class);
    target.tv_props_prize_sum = Utils.findRequiredViewAsType(source, R.id.tv_props_prize_sum, "field 'tv_props_prize_sum'", TextView.class);
    target.tv_props_own_money = Utils.findRequiredViewAsType(source, R.id.tv_props_own_money, "field 'tv_props_own_money'", TextView.class);
    target.ll_application_props = Utils.findRequiredViewAsType(source, R.id.ll_application_props, "field 'll_application_props'", LinearLayout.class);
    target.btn_application_props = Utils.findRequiredViewAsType(source, R.id.btn_application_props, "field 'btn_application_props'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationPropsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.application_props_sv = null;
    target.application_props_lv = null;
    target.tv_props_prize_sum = null;
    target.tv_props_own_money = null;
    target.ll_application_props = null;
    target.btn_application_props = null;
  }
}
