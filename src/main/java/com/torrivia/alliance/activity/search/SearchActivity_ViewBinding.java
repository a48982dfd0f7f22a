/*
 * Connects SearchActivity's cancel layout, key input, grid and pager fields to their views by id,
 * and on unbind sets all four back to null; one unbind per binding.
 */
package com.torrivia.alliance.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrivia.alliance.R;
import com.torrivia.alliance.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; the one-argument constructor passes the decor view.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException here, with the quoted
    // field name in the message, so a layout change fails at bind time.
    target.ll_search_cancel = Utils.findRequiredViewAsType(source, R.id.ll_search_cancel, "field 'll_search_cancel'", LinearLayout.class);
    target.et_search_key = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'et_search_key'", EditText.class);
    target.p_c_hlv = Utils.findRequiredViewAsType(source, R.id.p_c_hlv, "field 'p_c_hlv'", MyGridView.class);
    target.vp_search = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'vp_search'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's four fields are null, so nothing running after unbind may touch
    // them.
    target.ll_search_cancel = null;
    target.et_search_key = null;
    target.p_c_hlv = null;
    target.vp_search = null;
  }
}
