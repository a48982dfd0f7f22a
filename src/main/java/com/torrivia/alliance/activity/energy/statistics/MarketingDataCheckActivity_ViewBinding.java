/*
 * Butter Knife binding that fills the activity's SpringView and ListView fields from its layout
 * and sets them back to null on unbind.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class MarketingDataCheckActivity_ViewBinding implements Unbinder {
  private MarketingDataCheckActivity target;

  @UiThread
  public MarketingDataCheckActivity_ViewBinding(MarketingDataCheckActivity target) {
    // Without an explicit source, views are searched in the window's decor view, which needs the
    // content view in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketingDataCheckActivity_ViewBinding(MarketingDataCheckActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field.
    target.marketing_check_sv = Utils.findRequiredViewAsType(source, R.id.marketing_check_sv, "field 'marketing_check_sv'", SpringView.class);
    target.marketing_check_lv = Utils.findRequiredViewAsType(source, R.id.marketing_check_lv, "field 'marketing_check_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingDataCheckActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marketing_check_sv = null;
    target.marketing_check_lv = null;
  }
}
