/*
 * Binds DataCheckActivity's scroll container, list and button to its fields and clears them on
 * unbind.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class DataCheckActivity_ViewBinding implements Unbinder {
  private DataCheckActivity target;

  @UiThread
  public DataCheckActivity_ViewBinding(DataCheckActivity target) {
    // Starts the view lookup from the window's decor view, so it runs after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataCheckActivity_ViewBinding(DataCheckActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or of another type.
    target.data_check_sv = Utils.findRequiredViewAsType(source, R.id.data_check_sv, "field 'data_check_sv'", SpringView.class);
    target.data_check_lv = Utils.findRequiredViewAsType(source, R.id.data_check_lv, "field 'data_check_lv'", ListView.class);
    target.btn_data_check = Utils.findRequiredViewAsType(source, R.id.btn_data_check, "field 'btn_data_check'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataCheckActivity target = this.target;
    // Unbinding twice is rejected, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_check_sv = null;
    target.data_check_lv = null;
    target.btn_data_check = null;
  }
}
