/*
 * Connects CommentBackActivity's list and SpringView fields to views found by id. It searches the
 * window's decor view unless another source view is given, and clears both fields in unbind.
 */
package com.torrivia.alliance.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class CommentBackActivity_ViewBinding implements Unbinder {
  private CommentBackActivity target;

  @UiThread
  public CommentBackActivity_ViewBinding(CommentBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentBackActivity_ViewBinding(CommentBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the id is missing or the
    // view is of another type.
    target.lv_comment_back = Utils.findRequiredViewAsType(source, R.id.lv_comment_back, "field 'lv_comment_back'", ListView.class);
    target.comment_back_sv = Utils.findRequiredViewAsType(source, R.id.comment_back_sv, "field 'comment_back_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBackActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_comment_back = null;
    target.comment_back_sv = null;
  }
}
