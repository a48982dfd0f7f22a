/*
 * Binds the ten views InitiateActivity uses to its fields by id: four text views, two image views,
 * three edit texts and one radio group. The views are looked up in the activity's decor view
 * unless a source view is given, and unbind sets every field back to null.
 */
package com.torrivia.alliance.activity.energy.initiate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class InitiateActivity_ViewBinding implements Unbinder {
  private InitiateActivity target;

  @UiThread
  public InitiateActivity_ViewBinding(InitiateActivity target) {
    // The one-argument form searches the activity's whole window, so binding must happen after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateActivity_ViewBinding(InitiateActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails at once with a
    // message naming the field, such as field 'tv_camp_sign_time'.
    target.tv_camp_sign_time = Utils.findRequiredViewAsType(source, R.id.tv_camp_sign_time, "field 'tv_camp_sign_time'", TextView.class);
    target.tv_choose_particulars = Utils.findRequiredViewAsType(source, R.id.tv_choose_particulars, "field 'tv_choose_particulars'", TextView.class);
    target.tv_choose_tutor = Utils.findRequiredViewAsType(source, R.id.tv_choose_tutor, "field 'tv_choose_tutor'", TextView.class);
    target.iv_initiate = Utils.findRequiredViewAsType(source, R.id.iv_initiate, "field 'iv_initiate'", ImageView.class);
    target.iv_initiate_state = Utils.findRequiredViewAsType(source, R.id.iv_initiate_state, "field 'iv_initiate_state'", ImageView.class);
    target.tv_camp_began_time = Utils.findRequiredViewAsType(source, R.id.tv_camp_began_time, "field 'tv_camp_began_time'", TextView.class);
    target.et_camp_name = Utils.findRequiredViewAsType(source, R.id.et_camp_name, "field 'et_camp_name'", EditText.class);
    target.et_camp_desc = Utils.findRequiredViewAsType(source, R.id.et_camp_desc, "field 'et_camp_desc'", EditText.class);
    target.et_camp_group_num = Utils.findRequiredViewAsType(source, R.id.et_camp_group_num, "field 'et_camp_group_num'", EditText.class);
    target.rb_choose = Utils.findRequiredViewAsType(source, R.id.rb_choose, "field 'rb_choose'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and code that still reads them throws
    // NullPointerException.
    target.tv_camp_sign_time = null;
    target.tv_choose_particulars = null;
    target.tv_choose_tutor = null;
    target.iv_initiate = null;
    target.iv_initiate_state = null;
    target.tv_camp_began_time = null;
    target.et_camp_name = null;
    target.et_camp_desc = null;
    target.et_camp_group_num = null;
    target.rb_choose = null;
  }
}
