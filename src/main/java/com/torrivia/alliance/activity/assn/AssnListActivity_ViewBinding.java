/*
 * Finds the association list view and its SpringView by id in the given root, which is the
 * window's decor view by default, and stores them in the activity's assn_lv and assn_sv fields.
 * unbind sets both fields and the stored target to null, and calling it twice throws
 * IllegalStateException.
 */
package com.torrivia.alliance.activity.assn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class AssnListActivity_ViewBinding implements Unbinder {
  private AssnListActivity target;

  @UiThread
  public AssnListActivity_ViewBinding(AssnListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssnListActivity_ViewBinding(AssnListActivity target, View source) {
    this.target = target;

    target.assn_lv = Utils.findRequiredViewAsType(source, R.id.assn_lv, "field 'assn_lv'", ListView.class);
    target.assn_sv = Utils.findRequiredViewAsType(source, R.id.assn_sv, "field 'assn_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssnListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assn_lv = null;
    target.assn_sv = null;
  }
}
