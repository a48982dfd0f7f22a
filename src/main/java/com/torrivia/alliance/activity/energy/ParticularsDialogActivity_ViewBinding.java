/*
 * Looks up each view the activity marks with @BindView in its inflated layout and stores it in the
 * matching field, then clears those fields again on unbind. The one-argument constructor searches
 * from the window's decor view, so it only works once the content view is set. Each lookup throws,
 * naming the quoted field, if the id is missing or the view has another type.
 */
package com.torrivia.alliance.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.CircleImageView;

public class ParticularsDialogActivity_ViewBinding implements Unbinder {
  private ParticularsDialogActivity target;

  @UiThread
  public ParticularsDialogActivity_ViewBinding(ParticularsDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticularsDialogActivity_ViewBinding(ParticularsDialogActivity target, View source) {
    this.target = target;

    target.btn_particulars_dialog = Utils.findRequiredViewAsType(source, R.id.btn_particulars_dialog, "field 'btn_particulars_dialog'", Button.class);
    target.particulars_dialog_lv = Utils.findRequiredViewAsType(source, R.id.particulars_dialog_lv, "field 'particulars_dialog_lv'", ListView.class);
    target.iv_particulars_header = Utils.findRequiredViewAsType(source, R.id.iv_particulars_header, "field 'iv_particulars_header'", CircleImageView.class);
    target.tv_particulars_user_name = Utils.findRequiredViewAsType(source, R.id.tv_particulars_user_name, "field 'tv_particulars_user_name'", TextView.class);
    target.tv_particulars_type_num = Utils.findRequiredViewAsType(source, R.id.tv_particulars_type_num, "field 'tv_particulars_type_num'", TextView.class);
    target.tv_particulars_num = Utils.findRequiredViewAsType(source, R.id.tv_particulars_num, "field 'tv_particulars_num'", TextView.class);
    target.tv_particulars_prize = Utils.findRequiredViewAsType(source, R.id.tv_particulars_prize, "field 'tv_particulars_prize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticularsDialogActivity target = this.target;
    // A second unbind call throws here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so nothing keeps the old
    // layout reachable through them.
    target.btn_particulars_dialog = null;
    target.particulars_dialog_lv = null;
    target.iv_particulars_header = null;
    target.tv_particulars_user_name = null;
    target.tv_particulars_type_num = null;
    target.tv_particulars_num = null;
    target.tv_particulars_prize = null;
  }
}
