/*
 * ButterKnife binding for DetailsActivitiesActivity: it assigns eight views from the layout to the
 * activity's fields, and unbind releases them. Those views are the SpringView and ListView for the
 * details list, the enroll button, the praise, collect and talk count TextViews, and the praise
 * and collect ImageViews. The two constructors differ only in the root view searched, and both are
 * marked for the UI thread.
 */
package com.torrivia.alliance.activity.activities;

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
 * 活动详情页面
 */

public class DetailsActivitiesActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this is the check that rejects a second unbind.
     */
    private DetailsActivitiesActivity target;

    @UiThread
    public DetailsActivitiesActivity_ViewBinding(DetailsActivitiesActivity target) {
        // Searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailsActivitiesActivity_ViewBinding(DetailsActivitiesActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing ID or a view of another class throws, naming the
        // field from the quoted string.
        target.detail_activities_sv = Utils.findRequiredViewAsType(source, R.id.detail_activities_sv, "field 'detail_activities_sv'", SpringView.class);
        target.detail_activities_lv = Utils.findRequiredViewAsType(source, R.id.detail_activities_lv, "field 'detail_activities_lv'", ListView.class);
        target.btn_enroll = Utils.findRequiredViewAsType(source,R.id.btn_enroll,"field 'btn_enroll'",Button.class);

        // praise_num, collect_num and talk_num are bound as TextViews, and image_praise and
        // image_collect as ImageViews, so the layout's views must be those classes or their
        // subclasses.
        target.praise_num = Utils.findRequiredViewAsType(source,R.id.praise_num,"field 'praise_num'", TextView.class);
        target.collect_num = Utils.findRequiredViewAsType(source,R.id.collect_num,"field 'collect_num'", TextView.class);
        target.talk_num = Utils.findRequiredViewAsType(source,R.id.talk_num,"field 'talk_num'", TextView.class);
        target.image_praise = Utils.findRequiredViewAsType(source,R.id.image_praise, "field 'image_praise'", ImageView.class);
        target.image_collect = Utils.findRequiredViewAsType(source,R.id.image_collect, "field 'image_collect'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsActivitiesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated call throws instead of nulling the
        // fields again.
        this.target = null;

        // Each field bound in the constructor is nulled here, so the activity stops referencing
        // these views.
        target.detail_activities_sv = null;
        target.detail_activities_lv = null;
        target.btn_enroll = null;

        target.praise_num = null;
        target.collect_num = null;
        target.talk_num = null;
        target.image_praise = null;
        target.image_collect = null;
    }
}
