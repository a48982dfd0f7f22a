/*
 * Butter Knife binding for EditUserImpressionActivity. The one-argument constructor binds against
 * the window's decor view. The two-argument constructor finds the ListView by id and assigns it to
 * lv_user_impression, failing if it is missing or not a ListView. unbind clears the field and
 * throws if called a second time.
 */
package com.torrivia.alliance.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class EditUserImpressionActivity_ViewBinding implements Unbinder {
    private EditUserImpressionActivity target;

    @UiThread
    public EditUserImpressionActivity_ViewBinding(EditUserImpressionActivity target) {
        // The decor view is the root of the whole window, so the lookup also covers the activity's
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserImpressionActivity_ViewBinding(EditUserImpressionActivity target, View source) {
        this.target = target;

        target.lv_user_impression =  Utils.findRequiredViewAsType(source, R.id.lv_user_impression, "field 'lv_user_impression'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserImpressionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_user_impression = null;
    }
}
