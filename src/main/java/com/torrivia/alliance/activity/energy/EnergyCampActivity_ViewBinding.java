/*
 * Fills EnergyCampActivity's view fields from its layout with Butter Knife required lookups: a
 * SpringView, a ListView, the enroll button, and the praise, collect and talk counters and icons.
 * The one-argument constructor searches the window's decor view. unbind nulls every field it set
 * and throws if called again.
 */
package com.torrivia.alliance.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * 能量营页面视图绑定
 */

public class EnergyCampActivity_ViewBinding implements Unbinder {
    private EnergyCampActivity target;

    @UiThread
    public EnergyCampActivity_ViewBinding(EnergyCampActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnergyCampActivity_ViewBinding(EnergyCampActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. Because
        // of that, the layout must contain all eight ids with these classes, or construction
        // fails.
        target.energy_camp_sv = Utils.findRequiredViewAsType(source, R.id.energy_camp_sv, "field 'energy_camp_sv'", SpringView.class);
        target.energy_camp_lv = Utils.findRequiredViewAsType(source, R.id.energy_camp_lv, "field 'energy_camp_lv'", ListView.class);
        target.btn_enroll = Utils.findRequiredViewAsType(source, R.id.btn_enroll, "field 'btn_enroll'", Button.class);
        // The space in "praise_num " has no effect on the value; the field and the id are the same
        // as without it.
        target.praise_num  = Utils.findRequiredViewAsType(source, R.id.praise_num , "field 'praise_num'", TextView.class);
        target.collect_num = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collect_num'", TextView.class);
        target.talk_num = Utils.findRequiredViewAsType(source, R.id.talk_num, "field 'talk_num'", TextView.class);
        target.image_praise = Utils.findRequiredViewAsType(source, R.id.image_praise, "field 'image_praise'", ImageView.class);
        target.image_collect = Utils.findRequiredViewAsType(source, R.id.image_collect, "field 'image_collect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnergyCampActivity target = this.target;
        // Binding is released once. target is set to null before the fields are cleared, so a
        // repeated call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is cleared here, so the activity keeps no view
        // references after unbinding.
        target.energy_camp_sv = null;
        target.energy_camp_lv = null;
        target.btn_enroll = null;
        target.praise_num  = null;
        target.collect_num = null;
        target.talk_num = null;
        target.image_praise = null;
        target.image_collect = null;
    }
}
