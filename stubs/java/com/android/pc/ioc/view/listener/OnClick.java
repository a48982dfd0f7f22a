/*
 * Replacement for OnClick (com.android.pc.ioc.view.listener), which no registry serves: only the
 * members the app calls, written from those calls (the app names it only as OnClick.class).
 */
package com.android.pc.ioc.view.listener;

import android.view.View;

import com.android.pc.util.Handler_Reflect;

import java.lang.reflect.Method;

/**
 * The click listener type of @InjectListener and @InjectBinder: a click calls the method on its
 * object with the clicked view, or with nothing when the method takes no argument.
 */
public class OnClick implements View.OnClickListener {
    private final Object target;
    private final Method method;

    public OnClick(Object target, Method method) {
        this.target = target;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public void onClick(View v) {
        Handler_Reflect.call(target, method, v);
    }
}
