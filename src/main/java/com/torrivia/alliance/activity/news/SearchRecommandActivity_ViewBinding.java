/*
 * Binds the activity's four annotated view fields to views found by id in a given root, and clears
 * them again on unbind. The single-argument constructor uses the activity's window decor view as
 * that root. Each lookup is required and typed, so a missing or wrongly typed view fails during
 * binding instead of leaving a null field.
 */
package com.torrivia.alliance.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class SearchRecommandActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds null and throws.
   */
  private SearchRecommandActivity target;

  @UiThread
  public SearchRecommandActivity_ViewBinding(SearchRecommandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRecommandActivity_ViewBinding(SearchRecommandActivity target, View source) {
    this.target = target;

    target.et_search_desc = Utils.findRequiredViewAsType(source, R.id.et_search_desc, "field 'et_search_desc'", EditText.class);
    target.ll_search_delete = Utils.findRequiredViewAsType(source, R.id.ll_search_delete, "field 'll_search_delete'", LinearLayout.class);
    target.search_recomand_sv = Utils.findRequiredViewAsType(source, R.id.search_recomand_sv, "field 'search_recomand_sv'", SpringView.class);
    target.search_recomand_lv = Utils.findRequiredViewAsType(source, R.id.search_recomand_lv, "field 'search_recomand_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecommandActivity target = this.target;
    // Guards against unbinding twice, since the field is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to its views once they are no longer
    // bound.
    target.et_search_desc = null;
    target.ll_search_delete = null;
    target.search_recomand_sv = null;
    target.search_recomand_lv = null;
  }
}
