/*
 * Butter Knife binding for AssnTypeActivity: the constructors find the title TextView and the type
 * GridView in a view and store them in the activity's fields, and unbind nulls them again. The
 * one-argument form looks in the window's decor view, so the content view must be set first.
 */
package com.torrivia.alliance.activity.assn;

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

public class AssnTypeActivity_ViewBinding implements Unbinder {
  private AssnTypeActivity target;

  @UiThread
  public AssnTypeActivity_ViewBinding(AssnTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssnTypeActivity_ViewBinding(AssnTypeActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.gr_wish_type = Utils.findRequiredViewAsType(source, R.id.gr_wish_type, "field 'gr_wish_type'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssnTypeActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.gr_wish_type = null;
  }
}
