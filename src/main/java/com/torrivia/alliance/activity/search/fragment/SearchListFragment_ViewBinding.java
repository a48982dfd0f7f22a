/*
 * Binds the fragment's three view fields to their views by id and clears them on unbind;
 * findRequiredViewAsType throws if a view is missing or of another type.
 */
package com.torrivia.alliance.activity.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class SearchListFragment_ViewBinding implements Unbinder {
    private SearchListFragment target;

    @UiThread
    public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
        this.target = target;

        target.search_sv = Utils.findRequiredViewAsType(source, R.id.search_sv, "field 'search_sv'", SpringView.class);
        target.search_lv = Utils.findRequiredViewAsType(source, R.id.search_lv, "field 'search_lv'", ListView.class);
        target.search_gr = Utils.findRequiredViewAsType(source, R.id.search_gr, "field 'search_gr'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchListFragment target = this.target;
        // A second unbind throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding the views after unbinding.
        target.search_sv = null;
        target.search_lv = null;
        target.search_gr = null;
    }
}
