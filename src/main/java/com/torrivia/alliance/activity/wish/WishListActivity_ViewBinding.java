/*
 * Binds WishListActivity's refresh container and list view to views under a root and nulls them in
 * unbind(). unbind() can run only once.
 */
package com.torrivia.alliance.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class WishListActivity_ViewBinding implements Unbinder {
  private WishListActivity target;

  @UiThread
  public WishListActivity_ViewBinding(WishListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishListActivity_ViewBinding(WishListActivity target, View source) {
    this.target = target;

    // Throws if wish_sv is missing or is not a SpringView.
    target.wish_sv = Utils.findRequiredViewAsType(source, R.id.wish_sv, "field 'wish_sv'", SpringView.class);
    target.wish_lv = Utils.findRequiredViewAsType(source, R.id.wish_lv, "field 'wish_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListActivity target = this.target;
    // A repeated unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wish_sv = null;
    target.wish_lv = null;
  }
}
