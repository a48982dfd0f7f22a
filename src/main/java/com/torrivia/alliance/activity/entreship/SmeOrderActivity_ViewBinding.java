/*
 * Wires the list and SpringView fields of SmeOrderActivity by id under the given root, which
 * defaults to the window's decor view. unbind nulls both fields and drops the activity, and it
 * throws IllegalStateException if called a second time.
 */
package com.torrivia.alliance.activity.entreship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class SmeOrderActivity_ViewBinding implements Unbinder {
  private SmeOrderActivity target;

  @UiThread
  public SmeOrderActivity_ViewBinding(SmeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmeOrderActivity_ViewBinding(SmeOrderActivity target, View source) {
    this.target = target;

    target.sme_order_lv = Utils.findRequiredViewAsType(source, R.id.sme_order_lv, "field 'sme_order_lv'", ListView.class);
    target.sme_order_sv = Utils.findRequiredViewAsType(source, R.id.sme_order_sv, "field 'sme_order_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmeOrderActivity target = this.target;
    // target is cleared before the fields are nulled, which is what makes a repeated unbind fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sme_order_lv = null;
    target.sme_order_sv = null;
  }
}
