/*
 * Binds the workbench's camp title and tool grid into WorkBenchActivity and clears them on unbind.
 * The one-argument constructor searches the activity's decor view.
 */
package com.torrivia.alliance.activity.energy.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class WorkBenchActivity_ViewBinding implements Unbinder {
  private WorkBenchActivity target;

  @UiThread
  public WorkBenchActivity_ViewBinding(WorkBenchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkBenchActivity_ViewBinding(WorkBenchActivity target, View source) {
    this.target = target;

    // Throws if either ID is missing from the layout or has another view type.
    target.tv_work_bench_camp = Utils.findRequiredViewAsType(source, R.id.tv_work_bench_camp, "field 'tv_work_bench_camp'", TextView.class);
    target.gv_work_bench = Utils.findRequiredViewAsType(source, R.id.gv_work_bench, "field 'gv_work_bench'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkBenchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws rather than nulling the fields twice.
    this.target = null;

    target.tv_work_bench_camp = null;
    target.gv_work_bench = null;
  }
}
