/*
 * Fills EnergyListActivity's refresh container, list and title-bar views from its layout with
 * Butter Knife required lookups. The one-argument constructor searches the window's decor view.
 * unbind nulls every field and throws if called twice.
 */
package com.torrivia.alliance.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * 能量营列表
 */

public class EnergyListActivity_ViewBinding implements Unbinder {

    private EnergyListActivity target;

    @UiThread
    public EnergyListActivity_ViewBinding(EnergyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnergyListActivity_ViewBinding(EnergyListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class.
        // EnergyListActivity calls methods on all five fields in initView, so all five ids must
        // exist in its layout.
        target.energy_list_sv = Utils.findRequiredViewAsType(source, R.id.energy_list_sv, "field 'energy_list_sv'", SpringView.class);
        target.energy_list_lv = Utils.findRequiredViewAsType(source, R.id.energy_list_lv, "field 'energy_list_lv'", ListView.class);
        // The title bar's views are bound here because EnergyListActivity returns false from
        // initTitleBar and sets its own header text and click listeners.
        target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", LinearLayout.class);
        target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", LinearLayout.class);
        target.tv_title_header = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'tv_title_header'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnergyListActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.energy_list_sv = null;
        target.energy_list_lv = null;

        target.title_left = null;
        target.title_right = null;
        target.tv_title_header = null;
    }
}
