/*
 * Butter Knife binding for CommentActivity: the constructors find the comment ListView and the
 * SpringView in a view and store them in the activity's fields, and unbind nulls them again. The
 * one-argument constructor looks in the decor view, so the content view must already be set.
 */
package com.torrivia.alliance.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.liaoinstan.springview.widget.SpringView;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted text names the field
    // in the error.
    target.lv_comment_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment_comment, "field 'lv_comment_comment'", ListView.class);
    target.comment_sv = Utils.findRequiredViewAsType(source, R.id.comment_sv, "field 'comment_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_comment_comment = null;
    target.comment_sv = null;
  }
}
