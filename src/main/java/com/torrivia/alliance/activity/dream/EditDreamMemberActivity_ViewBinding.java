/*
 * Binds the seven views that EditDreamMemberActivity declares with @BindView. Each one is looked
 * up by id in a root view, cast to its field's type, and set back to null on unbind. The
 * one-argument constructor takes the activity's window decor view as the root, so the layout must
 * already be set when it runs.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class EditDreamMemberActivity_ViewBinding implements Unbinder {
  private EditDreamMemberActivity target;

  @UiThread
  public EditDreamMemberActivity_ViewBinding(EditDreamMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDreamMemberActivity_ViewBinding(EditDreamMemberActivity target, View source) {
    this.target = target;

    // The layout must provide every one of these ids, ll_is_show included, with matching view
    // types, or binding throws.
    target.tv_member_choose = Utils.findRequiredViewAsType(source, R.id.tv_member_choose, "field 'tv_member_choose'", TextView.class);
    target.et_member_job = Utils.findRequiredViewAsType(source, R.id.et_member_job, "field 'et_member_job'", EditText.class);
    target.et_member_sort = Utils.findRequiredViewAsType(source, R.id.et_member_sort, "field 'et_member_sort'", EditText.class);
    target.et_member_introduce = Utils.findRequiredViewAsType(source, R.id.et_member_introduce, "field 'et_member_introduce'", EditText.class);
    target.iv_is_show = Utils.findRequiredViewAsType(source, R.id.iv_is_show, "field 'iv_is_show'", ImageView.class);
    target.ll_is_show = Utils.findRequiredViewAsType(source, R.id.ll_is_show, "field 'll_is_show'", LinearLayout.class);
    target.tv_introduce_num = Utils.findRequiredViewAsType(source, R.id.tv_introduce_num, "field 'tv_introduce_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDreamMemberActivity target = this.target;
    // unbind may run only once: the target is cleared first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds the bound views.
    target.tv_member_choose = null;
    target.et_member_job = null;
    target.et_member_sort = null;
    target.et_member_introduce = null;
    target.iv_is_show = null;
    target.ll_is_show = null;
    target.tv_introduce_num = null;
  }
}
