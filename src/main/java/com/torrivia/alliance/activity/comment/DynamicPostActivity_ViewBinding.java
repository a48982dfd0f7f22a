/*
 * Binds DynamicPostActivity's four view fields by looking up their layout ids in a root view, the
 * window's decor view by default, using ButterKnife's required lookup so each view must exist with
 * the declared type. unbind clears the same fields and can run only once.
 */
package com.torrivia.alliance.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class DynamicPostActivity_ViewBinding implements Unbinder {
    private DynamicPostActivity target;

    @UiThread
    public DynamicPostActivity_ViewBinding(DynamicPostActivity target) {
        // The activity's decor view is the root searched for all four ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicPostActivity_ViewBinding(DynamicPostActivity target, View source) {
        this.target = target;
        target.gv_img = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gv_img'", GridView.class);
        target.post_content = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'post_content'", EditText.class);
        target.post_text_remain = Utils.findRequiredViewAsType(source, R.id.post_text_remain, "field 'post_text_remain'", TextView.class);
        target.lin_post_img = Utils.findRequiredViewAsType(source, R.id.lin_post_img, "field 'lin_post_img'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicPostActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because target was set to null by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind take the exception path.
        this.target = null;
        target.gv_img = null;
        target.post_content = null;
        target.post_text_remain = null;
        target.lin_post_img = null;
    }
}
