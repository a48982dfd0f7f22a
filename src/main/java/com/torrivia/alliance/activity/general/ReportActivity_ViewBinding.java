/*
 * Binds the report screen's single list view into ReportActivity and nulls it on unbind. The
 * one-argument form searches the activity's decor view.
 */
package com.torrivia.alliance.activity.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // Throws if lv_report is missing or is not a ListView.
    target.lv_report = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lv_report'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind hits the null check above and throws.
    this.target = null;

    target.lv_report = null;
  }
}
