/*
 * Binds lv_city, et_search and iv_delete by id from the source view into SearchCollegeActivity's
 * fields, and unbind nulls them again.
 */
package com.torrivia.alliance.activity.login.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SearchCollegeActivity_ViewBinding implements Unbinder {
  private SearchCollegeActivity target;

  @UiThread
  public SearchCollegeActivity_ViewBinding(SearchCollegeActivity target) {
    // The source defaults to the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCollegeActivity_ViewBinding(SearchCollegeActivity target, View source) {
    this.target = target;

    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCollegeActivity target = this.target;
    // Throws on a second call, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_city = null;
    target.et_search = null;
    target.iv_delete = null;
  }
}
