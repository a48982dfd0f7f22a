/*
 * Binds three views of StatisticsPropsActivity to its fields and later clears them. Construction
 * looks each view up by id under the source view, and fails with an error naming the field when
 * the view is absent or of the wrong type. unbind then nulls those fields, and it may run only
 * once.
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

public class StatisticsPropsActivity_ViewBinding implements Unbinder {
  private StatisticsPropsActivity target;

  @UiThread
  public StatisticsPropsActivity_ViewBinding(StatisticsPropsActivity target) {
    // The one-argument form searches for the ids under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsPropsActivity_ViewBinding(StatisticsPropsActivity target, View source) {
    this.target = target;

    target.statistics_props_sv = Utils.findRequiredViewAsType(source, R.id.statistics_props_sv, "field 'statistics_props_sv'", SpringView.class);
    target.statistics_props_lv = Utils.findRequiredViewAsType(source, R.id.statistics_props_lv, "field 'statistics_props_lv'", ListView.class);
    target.btn_statistics_props = Utils.findRequiredViewAsType(source, R.id.btn_statistics_props, "field 'btn_statistics_props'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsPropsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statistics_props_sv = null;
    target.statistics_props_lv = null;
    target.btn_statistics_props = null;
  }
}
