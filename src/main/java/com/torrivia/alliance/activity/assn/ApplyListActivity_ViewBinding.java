/*
 * Looks up the list view and its SpringView refresh container by id and stores them in the
 * activity's apply_lv and apply_sv fields. The one-argument constructor searches the window's
 * decor view. findRequiredViewAsType fails if an id is missing or has the wrong type, and its
 * message quotes the field name.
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

public class ApplyListActivity_ViewBinding implements Unbinder {
  private ApplyListActivity target;

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target, View source) {
    this.target = target;

    target.apply_lv = Utils.findRequiredViewAsType(source, R.id.apply_lv, "field 'apply_lv'", ListView.class);
    target.apply_sv = Utils.findRequiredViewAsType(source, R.id.apply_sv, "field 'apply_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyListActivity target = this.target;
    // A second call to unbind throws instead of doing nothing, because the first call sets target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apply_lv = null;
    target.apply_sv = null;
  }
}
