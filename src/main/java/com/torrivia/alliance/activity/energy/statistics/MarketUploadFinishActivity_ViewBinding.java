/*
 * Butter Knife binding that assigns the activity's ListView and SpringView fields from its layout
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

public class MarketUploadFinishActivity_ViewBinding implements Unbinder {
  private MarketUploadFinishActivity target;

  @UiThread
  public MarketUploadFinishActivity_ViewBinding(MarketUploadFinishActivity target) {
    // With no source given, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketUploadFinishActivity_ViewBinding(MarketUploadFinishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds another view type; the quoted text
    // names the field in that error.
    target.market_upload_finish_ev = Utils.findRequiredViewAsType(source, R.id.market_upload_finish_ev, "field 'market_upload_finish_ev'", ListView.class);
    target.market_upload_finish_sv = Utils.findRequiredViewAsType(source, R.id.market_upload_finish_sv, "field 'market_upload_finish_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketUploadFinishActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.market_upload_finish_ev = null;
    target.market_upload_finish_sv = null;
  }
}
