/*
 * Binds GalleryChooseActivity's three row fields to the views with matching ids and sets them back
 * to null on unbind. The views are looked up in the activity's decor view unless a source view is
 * passed.
 */
package com.torrivia.alliance.activity.energy.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class GalleryChooseActivity_ViewBinding implements Unbinder {
  private GalleryChooseActivity target;

  @UiThread
  public GalleryChooseActivity_ViewBinding(GalleryChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryChooseActivity_ViewBinding(GalleryChooseActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, so the layout
    // must hold all three ids.
    target.ll_album = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'll_album'", LinearLayout.class);
    target.ll_photograph = Utils.findRequiredViewAsType(source, R.id.ll_photograph, "field 'll_photograph'", LinearLayout.class);
    target.ll_gallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'll_gallery'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryChooseActivity target = this.target;
    // A second unbind is an error, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_album = null;
    target.ll_photograph = null;
    target.ll_gallery = null;
  }
}
