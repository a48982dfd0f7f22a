/*
 * Fills the activity's SpringView and ListView fields from a root view by id, and sets both back
 * to null on unbind.
 */
package com.torrivia.alliance.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class FoundDetailActivity_ViewBinding implements Unbinder {
  private FoundDetailActivity target;

  @UiThread
  public FoundDetailActivity_ViewBinding(FoundDetailActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundDetailActivity_ViewBinding(FoundDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.found_comment_sv = Utils.findRequiredViewAsType(source, R.id.found_comment_sv, "field 'found_comment_sv'", SpringView.class);
    target.found_comment_lv = Utils.findRequiredViewAsType(source, R.id.found_comment_lv, "field 'found_comment_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundDetailActivity target = this.target;
    // Unbinding works once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.found_comment_sv = null;
    target.found_comment_lv = null;
  }
}
