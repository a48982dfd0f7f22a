/*
 * Connects the activity's annotated view fields to the views in its layout and later releases
 * them. The one-argument constructor searches the activity's whole window through its decor view,
 * while the two-argument one searches from any given root view. Each of the nine fields is looked
 * up by id and cast to its declared type, and Butterknife's findRequiredViewAsType throws when a
 * view is missing. unbind nulls the same nine fields, so the activity no longer holds those views.
 */
package com.torrivia.alliance.activity.entreship;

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

public class SmallAndMicroEntrepreneurshipActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SmallAndMicroEntrepreneurshipActivity target;

  @UiThread
  public SmallAndMicroEntrepreneurshipActivity_ViewBinding(
      SmallAndMicroEntrepreneurshipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallAndMicroEntrepreneurshipActivity_ViewBinding(
      SmallAndMicroEntrepreneurshipActivity target, View source) {
    this.target = target;

    // Every view listed here must exist in the layout, so a missing id fails at binding time
    // rather than later as a null field.
    target.sme_sv = Utils.findRequiredViewAsType(source, R.id.sme_sv, "field 'sme_sv'", SpringView.class);
    target.sme_lv = Utils.findRequiredViewAsType(source, R.id.sme_lv, "field 'sme_lv'", ListView.class);
    target.tv_sme_sum = Utils.findRequiredViewAsType(source, R.id.tv_sme_sum, "field 'tv_sme_sum'", TextView.class);
    target.tv_sme_money = Utils.findRequiredViewAsType(source, R.id.tv_sme_money, "field 'tv_sme_money'", TextView.class);
    target.ll_sme_props = Utils.findRequiredViewAsType(source, R.id.ll_sme_props, "field 'll_sme_props'", LinearLayout.class);
    target.btn_sme_props = Utils.findRequiredViewAsType(source, R.id.btn_sme_props, "field 'btn_sme_props'", Button.class);
    target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", LinearLayout.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", LinearLayout.class);
    target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallAndMicroEntrepreneurshipActivity target = this.target;
    // A second unbind call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sme_sv = null;
    target.sme_lv = null;
    target.tv_sme_sum = null;
    target.tv_sme_money = null;
    target.ll_sme_props = null;
    target.btn_sme_props = null;
    target.title_left = null;
    target.title_right = null;
    target.title_txt = null;
  }
}
