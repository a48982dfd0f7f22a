/*
 * Attaches SSSCommentInsertActivity's post text field and photo grid from its layout, and detaches
 * both on unbind.
 */
package com.torrivia.alliance.activity.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class SSSCommentInsertActivity_ViewBinding implements Unbinder {
  private SSSCommentInsertActivity target;

  @UiThread
  public SSSCommentInsertActivity_ViewBinding(SSSCommentInsertActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SSSCommentInsertActivity_ViewBinding(SSSCommentInsertActivity target, View source) {
    this.target = target;

    // Both lookups throw IllegalStateException if the id is missing or the view has another class;
    // the quoted name goes into the message.
    target.et_sss_post = Utils.findRequiredViewAsType(source, R.id.et_sss_post, "field 'et_sss_post'", EditText.class);
    target.gv_sss_img = Utils.findRequiredViewAsType(source, R.id.gv_sss_img, "field 'gv_sss_img'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SSSCommentInsertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_sss_post = null;
    target.gv_sss_img = null;
  }
}
