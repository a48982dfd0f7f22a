/*
 * Binds ReportListActivity's SpringView and ListView fields to the views found by id, and nulls
 * them again on unbind; each binding can be unbound once.
 */
package com.torrivia.alliance.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.liaoinstan.springview.widget.SpringView;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target) {
    // With no root given, the id search starts at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent or the view has another type.
    target.report_sv = Utils.findRequiredViewAsType(source, R.id.report_sv, "field 'report_sv'", SpringView.class);
    target.report_lv = Utils.findRequiredViewAsType(source, R.id.report_lv, "field 'report_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.report_sv = null;
    target.report_lv = null;
  }
}
