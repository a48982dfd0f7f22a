/*
 * Butter Knife binding that assigns the activity's grid and upload button from its layout and sets
 * them back to null on unbind.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.MyGridView;

public class MarketingDataUploadActivity_ViewBinding implements Unbinder {
  private MarketingDataUploadActivity target;

  @UiThread
  public MarketingDataUploadActivity_ViewBinding(MarketingDataUploadActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketingDataUploadActivity_ViewBinding(MarketingDataUploadActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.marketing_uploading_gr = Utils.findRequiredViewAsType(source, R.id.marketing_uploading_gr, "field 'marketing_uploading_gr'", MyGridView.class);
    target.btn_market_data_upload = Utils.findRequiredViewAsType(source, R.id.btn_market_data_upload, "field 'btn_market_data_upload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingDataUploadActivity target = this.target;
    // A repeated unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marketing_uploading_gr = null;
    target.btn_market_data_upload = null;
  }
}
