/*
 * Binds the five address form views to the activity's fields by id: region text, name, phone,
 * description and finish button. findRequiredViewAsType fails if any of them is missing or has a
 * different type. unbind nulls every field and clears target, so a second call throws
 * IllegalStateException.
 */
package com.torrivia.alliance.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class AddNewAddressActivity_ViewBinding implements Unbinder {
  private AddNewAddressActivity target;

  @UiThread
  public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target) {
    // The one-argument form searches from the window's decor view, so it must run after the
    // activity's content view is set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target, View source) {
    this.target = target;

    target.tv_address_choose = Utils.findRequiredViewAsType(source, R.id.tv_address_choose, "field 'tv_address_choose'", TextView.class);
    target.et_address_name = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'et_address_name'", EditText.class);
    target.et_address_phone = Utils.findRequiredViewAsType(source, R.id.et_address_phone, "field 'et_address_phone'", EditText.class);
    target.et_address_desc = Utils.findRequiredViewAsType(source, R.id.et_address_desc, "field 'et_address_desc'", EditText.class);
    target.btn_address_finish = Utils.findRequiredViewAsType(source, R.id.btn_address_finish, "field 'btn_address_finish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the check above
    // instead of silently nulling again.
    this.target = null;

    target.tv_address_choose = null;
    target.et_address_name = null;
    target.et_address_phone = null;
    target.et_address_desc = null;
    target.btn_address_finish = null;
  }
}
