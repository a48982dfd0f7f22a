/*
 * Finds the SpringView and RecyclerView of JournalistsActivity by id in the window's decor view
 * and stores them in the activity's fields, then sets both fields back to null on unbind. A second
 * unbind throws, because the first call sets target to null.
 */
package com.torrivia.alliance.activity.journalists;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class JournalistsActivity_ViewBinding implements Unbinder {
  private JournalistsActivity target;

  @UiThread
  public JournalistsActivity_ViewBinding(JournalistsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalistsActivity_ViewBinding(JournalistsActivity target, View source) {
    this.target = target;

    // These views are looked up as required views, so each lookup fails if its id is missing from
    // the layout.
    target.sv_journal = Utils.findRequiredViewAsType(source, R.id.sv_journal, "field 'sv_journal'", SpringView.class);
    target.rv_journal = Utils.findRequiredViewAsType(source, R.id.rv_journal, "field 'rv_journal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalistsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_journal = null;
    target.rv_journal = null;
  }
}
