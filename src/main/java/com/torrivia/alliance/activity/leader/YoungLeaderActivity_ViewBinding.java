/*
 * Finds the SpringView and the ListView of YoungLeaderActivity by id and stores them in its
 * fields, then sets those fields back to null on unbind. The one-argument constructor uses the
 * window's decor view as the root for the lookup.
 */
package com.torrivia.alliance.activity.leader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class YoungLeaderActivity_ViewBinding implements Unbinder {
  private YoungLeaderActivity target;

  @UiThread
  public YoungLeaderActivity_ViewBinding(YoungLeaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoungLeaderActivity_ViewBinding(YoungLeaderActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not of the given type. The quoted field
    // name is used in that error message.
    target.sv_leader = Utils.findRequiredViewAsType(source, R.id.sv_leader, "field 'sv_leader'", SpringView.class);
    target.lv_leader = Utils.findRequiredViewAsType(source, R.id.lv_leader, "field 'lv_leader'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoungLeaderActivity target = this.target;
    // Unbinding is allowed only once. The first call clears target, so a second call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_leader = null;
    target.lv_leader = null;
  }
}
