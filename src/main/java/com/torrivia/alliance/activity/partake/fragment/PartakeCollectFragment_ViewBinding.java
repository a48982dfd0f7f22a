/*
 * Binds the fragment's two views from the inflated layout and clears them again on unbind.
 */
package com.torrivia.alliance.activity.partake.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class PartakeCollectFragment_ViewBinding implements Unbinder {
  private PartakeCollectFragment target;

  @UiThread
  public PartakeCollectFragment_ViewBinding(PartakeCollectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source and throws if the view is missing or of
    // another type, so the layout must contain both.
    target.partake_sv = Utils.findRequiredViewAsType(source, R.id.partake_sv, "field 'partake_sv'", SpringView.class);
    target.partake_lv = Utils.findRequiredViewAsType(source, R.id.partake_lv, "field 'partake_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartakeCollectFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partake_sv = null;
    target.partake_lv = null;
  }
}
