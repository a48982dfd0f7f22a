/*
 * Wires the views of ParticularsOfGoodsActivity to its annotated fields, and clears them again on
 * unbind. Each constructor looks up all eight views by id under one root view, and unbind resets
 * the same eight fields to null. ButterKnife's Utils.findRequiredViewAsType fails with a message
 * naming the field if a view is missing or has the wrong type.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.AmountView;

public class ParticularsOfGoodsActivity_ViewBinding implements Unbinder {
  private ParticularsOfGoodsActivity target;

  @UiThread
  public ParticularsOfGoodsActivity_ViewBinding(ParticularsOfGoodsActivity target) {
    // With no root given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticularsOfGoodsActivity_ViewBinding(ParticularsOfGoodsActivity target,
      View source) {
    // Keeps the activity so that unbind can clear its fields later, and so a second unbind can be
    // detected.
    this.target = target;

    // The quoted field description is used only in the error message when the id is absent or the
    // view cannot be cast to ImageView.
    target.iv_particulars_img = Utils.findRequiredViewAsType(source, R.id.iv_particulars_img, "field 'iv_particulars_img'", ImageView.class);
    target.tv_particulars_title = Utils.findRequiredViewAsType(source, R.id.tv_particulars_title, "field 'tv_particulars_title'", TextView.class);
    target.tv_particulars_prize = Utils.findRequiredViewAsType(source, R.id.tv_particulars_prize, "field 'tv_particulars_prize'", TextView.class);
    target.tv_particulars_single_prize = Utils.findRequiredViewAsType(source, R.id.tv_particulars_single_prize, "field 'tv_particulars_single_prize'", TextView.class);
    target.tv_particulars_details_desc = Utils.findRequiredViewAsType(source, R.id.tv_particulars_details_desc, "field 'tv_particulars_details_desc'", TextView.class);
    target.amount_view = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'amount_view'", AmountView.class);
    target.btn_particulars_apply = Utils.findRequiredViewAsType(source, R.id.btn_particulars_apply, "field 'btn_particulars_apply'", Button.class);
    target.ll_confirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticularsOfGoodsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, which marks the binding as used up even if a
    // later step fails.
    this.target = null;

    target.iv_particulars_img = null;
    target.tv_particulars_title = null;
    target.tv_particulars_prize = null;
    target.tv_particulars_single_prize = null;
    target.tv_particulars_details_desc = null;
    target.amount_view = null;
    target.btn_particulars_apply = null;
    target.ll_confirm = null;
  }
}
