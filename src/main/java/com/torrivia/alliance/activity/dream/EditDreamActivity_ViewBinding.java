/*
 * Binds EditDreamActivity's eight form views to the views with matching ids, searched under the
 * activity's decor view unless a root view is passed, and nulls the same fields in unbind. The
 * target reference is held only between construction and unbind.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class EditDreamActivity_ViewBinding implements Unbinder {
  private EditDreamActivity target;

  @UiThread
  public EditDreamActivity_ViewBinding(EditDreamActivity target) {
    // The one-argument form uses the window's decor view as the search root, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDreamActivity_ViewBinding(EditDreamActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, so the layout must
    // contain all eight views.
    target.tv_edit_company_name = Utils.findRequiredViewAsType(source, R.id.tv_edit_company_name, "field 'tv_edit_company_name'", TextView.class);
    target.cv_show_team = Utils.findRequiredViewAsType(source, R.id.cv_show_team, "field 'cv_show_team'", CardView.class);
    target.tv_choose_area = Utils.findRequiredViewAsType(source, R.id.tv_choose_area, "field 'tv_choose_area'", TextView.class);
    target.et_input_address = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'et_input_address'", EditText.class);
    target.tv_choose_title = Utils.findRequiredViewAsType(source, R.id.tv_choose_title, "field 'tv_choose_title'", TextView.class);
    target.et_edit_introduce = Utils.findRequiredViewAsType(source, R.id.et_edit_introduce, "field 'et_edit_introduce'", EditText.class);
    target.et_main_do = Utils.findRequiredViewAsType(source, R.id.et_main_do, "field 'et_main_do'", EditText.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDreamActivity target = this.target;
    // Calling unbind twice throws here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_edit_company_name = null;
    target.cv_show_team = null;
    target.tv_choose_area = null;
    target.et_input_address = null;
    target.tv_choose_title = null;
    target.et_edit_introduce = null;
    target.et_main_do = null;
    target.rv_img = null;
  }
}
