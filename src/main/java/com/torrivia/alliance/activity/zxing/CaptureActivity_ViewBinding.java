/*
 * Ties CaptureActivity's et_qr_code field and btn_qr_confirm button to its layout; unbind() clears
 * both. The activity reads et_qr_code's text and sets a listener on btn_qr_confirm, so both must
 * be bound before those calls.
 */
package com.torrivia.alliance.activity.zxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // The one-argument form searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;

    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    target.btn_qr_confirm = Utils.findRequiredViewAsType(source, R.id.btn_qr_confirm, "field 'btn_qr_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // Unbinding twice throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_qr_code = null;
    target.btn_qr_confirm = null;
  }
}
