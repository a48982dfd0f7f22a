/*
 * Only passes the context and data on to com.torrivia.alliance.base.IBaseAdapter and adds nothing
 * of its own.
 */
package com.torrivia.alliance.activity.base;

import android.content.Context;

import java.util.List;

/**
 * The older screens' name for base.IBaseAdapter.
 */
public abstract class IBaseAdapter<T> extends com.torrivia.alliance.base.IBaseAdapter<T> {

    public IBaseAdapter(Context context, List<T> data) {
        super(context, data);
    }
}
