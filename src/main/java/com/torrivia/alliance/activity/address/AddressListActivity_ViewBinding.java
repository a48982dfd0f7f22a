/*
 * Butter Knife binding for AddressListActivity: the constructors find the add button, the address
 * ListView and the SpringView in a view and write them into the activity's fields, and unbind sets
 * those fields back to null. The one-argument constructor searches the window's decor view, so the
 * activity's content view must already be set.
 */
package com.torrivia.alliance.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.liaoinstan.springview.widget.SpringView;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.btn_add_address = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'btn_add_address'", Button.class);
    target.lv_address_list = Utils.findRequiredViewAsType(source, R.id.lv_address_list, "field 'lv_address_list'", ListView.class);
    target.sv_address_list = Utils.findRequiredViewAsType(source, R.id.sv_address_list, "field 'sv_address_list'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_add_address = null;
    target.lv_address_list = null;
    target.sv_address_list = null;
  }
}
