/*
 * Binds lv_general on a GeneralSeletorActivity to the ListView with id lv_general, looked up under
 * the window's decor view or a given root view. unbind clears that field again.
 */
package com.torrivia.alliance.activity.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class GeneralSeletorActivity_ViewBinding implements Unbinder {
  private GeneralSeletorActivity target;

  @UiThread
  public GeneralSeletorActivity_ViewBinding(GeneralSeletorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralSeletorActivity_ViewBinding(GeneralSeletorActivity target, View source) {
    this.target = target;

    target.lv_general = Utils.findRequiredViewAsType(source, R.id.lv_general, "field 'lv_general'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSeletorActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_general = null;
  }
}
