/*
 * Connects DreamMemberActivity's refresh container and member ListView fields to views looked up
 * by id under a root view, and clears them on unbind. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class DreamMemberActivity_ViewBinding implements Unbinder {
  private DreamMemberActivity target;

  @UiThread
  public DreamMemberActivity_ViewBinding(DreamMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DreamMemberActivity_ViewBinding(DreamMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout and the field types must agree.
    target.sv_dream_member = Utils.findRequiredViewAsType(source, R.id.sv_dream_member, "field 'sv_dream_member'", SpringView.class);
    target.lv_dream_member = Utils.findRequiredViewAsType(source, R.id.lv_dream_member, "field 'lv_dream_member'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamMemberActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_dream_member = null;
    target.lv_dream_member = null;
  }
}
