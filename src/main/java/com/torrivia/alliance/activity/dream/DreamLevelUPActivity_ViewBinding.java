/*
 * Connects each view field of DreamLevelUPActivity to its view in a layout, and clears those
 * fields again. The constructors must run before the activity reads any bound field, and unbind
 * may run only once per binding.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class DreamLevelUPActivity_ViewBinding implements Unbinder {
  private DreamLevelUPActivity target;

  @UiThread
  public DreamLevelUPActivity_ViewBinding(DreamLevelUPActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DreamLevelUPActivity_ViewBinding(DreamLevelUPActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the given type; otherwise it throws, and the
    // quoted field name appears in the error message.
    target.et_studio_name = Utils.findRequiredViewAsType(source, R.id.et_studio_name, "field 'et_studio_name'", EditText.class);
    target.iv_initiate = Utils.findRequiredViewAsType(source, R.id.iv_initiate, "field 'iv_initiate'", ImageView.class);
    target.iv_initiate_state = Utils.findRequiredViewAsType(source, R.id.iv_initiate_state, "field 'iv_initiate_state'", ImageView.class);
    target.tv_choose_studio_type = Utils.findRequiredViewAsType(source, R.id.tv_choose_studio_type, "field 'tv_choose_studio_type'", TextView.class);
    target.tv_choose_studio_address = Utils.findRequiredViewAsType(source, R.id.tv_choose_studio_address, "field 'tv_choose_studio_address'", TextView.class);
    target.et_studio_introduce = Utils.findRequiredViewAsType(source, R.id.et_studio_introduce, "field 'et_studio_introduce'", EditText.class);
    target.et_studio_desc = Utils.findRequiredViewAsType(source, R.id.et_studio_desc, "field 'et_studio_desc'", EditText.class);
    target.et_studio_apply_reason = Utils.findRequiredViewAsType(source, R.id.et_studio_apply_reason, "field 'et_studio_apply_reason'", EditText.class);
    target.et_choose_studio_address_info = Utils.findRequiredViewAsType(source, R.id.et_choose_studio_address_info, "field 'et_choose_studio_address_info'", EditText.class);
    target.iv_add_picture = Utils.findRequiredViewAsType(source, R.id.iv_add_picture, "field 'iv_add_picture'", ImageView.class);
    target.tv_studio_desc_num = Utils.findRequiredViewAsType(source, R.id.tv_studio_desc_num, "field 'tv_studio_desc_num'", TextView.class);
    target.tv_studio_introduce_num = Utils.findRequiredViewAsType(source, R.id.tv_studio_introduce_num, "field 'tv_studio_introduce_num'", TextView.class);
    target.tv_apply_reason_num = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason_num, "field 'tv_apply_reason_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamLevelUPActivity target = this.target;
    // A second unbind is rejected, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; the activity must
    // not touch them after this.
    target.et_studio_name = null;
    target.iv_initiate = null;
    target.iv_initiate_state = null;
    target.tv_choose_studio_type = null;
    target.tv_choose_studio_address = null;
    target.et_studio_introduce = null;
    target.et_studio_desc = null;
    target.et_studio_apply_reason = null;
    target.et_choose_studio_address_info = null;
    target.iv_add_picture = null;
    target.tv_studio_desc_num = null;
    target.tv_studio_introduce_num = null;
    target.tv_apply_reason_num = null;
  }
}
