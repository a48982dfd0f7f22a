/*
 * Butter Knife binding for UnLineNotificationActivity. The constructor finds the confirm TextView
 * in the window's decor view, or in a given root view, and assigns it to the activity's offline
 * field. unbind clears that field and releases the target, and it may be called only once.
 */
package com.torrivia.alliance.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class UnLineNotificationActivity_ViewBinding implements Unbinder {
  private UnLineNotificationActivity target;

  @UiThread
  public UnLineNotificationActivity_ViewBinding(UnLineNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnLineNotificationActivity_ViewBinding(UnLineNotificationActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a TextView; the quoted field name is used in
    // that error message.
    target.offline = Utils.findRequiredViewAsType(source, R.id.tv_offline_confirm, "field 'offline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnLineNotificationActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offline = null;
  }
}
