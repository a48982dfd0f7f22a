/*
 * Binds the fragment's two view fields from the given root view and clears them on unbind, which
 * can run once per binding; a second call throws IllegalStateException.
 */
package com.torrivia.alliance.activity.found.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class FoundListFragment_ViewBinding implements Unbinder {
  private FoundListFragment target;

  @UiThread
  public FoundListFragment_ViewBinding(FoundListFragment target, View source) {
    this.target = target;
    
    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in its message.
    target.found_list_sv = Utils.findRequiredViewAsType(source, R.id.found_list_sv, "field 'found_list_sv'", SpringView.class);
    target.lv_found = Utils.findRequiredViewAsType(source, R.id.lv_found, "field 'lv_found'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.found_list_sv = null;
    target.lv_found = null;
  }
}
