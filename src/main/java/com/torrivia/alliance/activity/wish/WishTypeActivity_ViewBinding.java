/*
 * Binds WishTypeActivity's gr_wish_type grid and tv_title text to their views and clears them in
 * unbind(). Each lookup is required, so a layout missing either id, or holding it as another view
 * type, fails in the constructor with a message naming the field.
 */
package com.torrivia.alliance.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class WishTypeActivity_ViewBinding implements Unbinder {
  private WishTypeActivity target;

  @UiThread
  public WishTypeActivity_ViewBinding(WishTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishTypeActivity_ViewBinding(WishTypeActivity target, View source) {
    this.target = target;

    target.gr_wish_type = Utils.findRequiredViewAsType(source, R.id.gr_wish_type, "field 'gr_wish_type'", GridView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the activity before the fields are cleared, so a later unbind() hits the
    // check above and throws.
    this.target = null;

    target.gr_wish_type = null;
    target.tv_title = null;
  }
}
