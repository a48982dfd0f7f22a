/*
 * Connects the five id-bound fields of SmeApplicationPropsActivity to their views. The constructor
 * finds each id under the given root with Butterknife's findRequiredViewAsType, which fails when a
 * view is absent or of the wrong type. unbind nulls those fields and releases the activity. The
 * address header views are not among these fields; initHeadView looks them up itself.
 */
package com.torrivia.alliance.activity.entreship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class SmeApplicationPropsActivity_ViewBinding implements Unbinder {
  private SmeApplicationPropsActivity target;

  @UiThread
  public SmeApplicationPropsActivity_ViewBinding(SmeApplicationPropsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmeApplicationPropsActivity_ViewBinding(SmeApplicationPropsActivity target,
      View source) {
    this.target = target;

    target.sme_app_props_sv = Utils.findRequiredViewAsType(source, R.id.sme_app_props_sv, "field 'sme_app_props_sv'", SpringView.class);
    target.sme_app_props_lv = Utils.findRequiredViewAsType(source, R.id.sme_app_props_lv, "field 'sme_app_props_lv'", ListView.class);
    target.btn_sme_props = Utils.findRequiredViewAsType(source, R.id.btn_sme_props, "field 'btn_sme_props'", Button.class);
    target.tv_sme_app_props_credit = Utils.findRequiredViewAsType(source, R.id.tv_sme_app_props_credit, "field 'tv_sme_app_props_credit'", TextView.class);
    target.tv_sme_app_props_num = Utils.findRequiredViewAsType(source, R.id.tv_sme_app_props_num, "field 'tv_sme_app_props_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmeApplicationPropsActivity target = this.target;
    // The first call clears target, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sme_app_props_sv = null;
    target.sme_app_props_lv = null;
    target.btn_sme_props = null;
    target.tv_sme_app_props_credit = null;
    target.tv_sme_app_props_num = null;
  }
}
