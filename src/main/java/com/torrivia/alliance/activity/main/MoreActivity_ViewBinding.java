/*
 * Binds lv_more_classification by id into MoreActivity, searching the window's decor view when no
 * source is given. unbind clears the target and nulls the field.
 */
package com.torrivia.alliance.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    target.lv_more_classification = Utils.findRequiredViewAsType(source, R.id.lv_more_classification, "field 'lv_more_classification'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // Once cleared, target stays null, and any further unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_more_classification = null;
  }
}
