/*
 * Replacement for Handler_Inject (com.android.pc.util), which no registry serves: only the
 * members the app calls, written from those calls, plus the activity entry point its activities
 * rely on (they never call it themselves; their base class does).
 */
package com.android.pc.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.PullToRefreshView;
import com.android.pc.ioc.view.listener.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Injects an object against a view tree, synchronously, in this order: the @InjectView fields
 * (by id, or by the id named like the field; a missing or mistyped view is logged and the field
 * left alone), making the pull ones pull-to-refresh views of the object and attaching their
 * binders; then every @InjectInit method; then the click listeners of @InjectMethod, for views
 * found by id (missing ones skipped). Each call injects again, init included.
 */
public final class Handler_Inject {
    private static final String TAG = "Handler_Inject";

    private Handler_Inject() {
    }

    /** Finds views by id in the tree being injected. */
    private interface Finder {
        View find(int id);
    }

    /**
     * For an activity whose class (or a superclass) carries @InjectLayer: inflates the layout
     * into the view with id parent() when given and found, otherwise makes it the content view
     * (through setContentView(View)); then injects the activity against its whole window.
     * Without @InjectLayer only the injection is done.
     */
    public static void injectActivity(final Activity activity) {
        Handler_File.setContext(activity);
        InjectLayer layer = layerOf(activity.getClass());
        if (layer != null) {
            setLayout(activity, layer);
        }
        inject(activity, activity, new Finder() {
            @Override
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** Injects a fragment against the view it inflated (the view need not have a parent). */
    public static void injectFragment(Object fragment, View view) {
        injectOrther(fragment, view);
    }

    /** Injects any object against a view tree. */
    public static void injectOrther(Object target, final View view) {
        Handler_File.setContext(view.getContext());
        inject(target, view.getContext(), new Finder() {
            @Override
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    private static InjectLayer layerOf(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            InjectLayer layer = c.getAnnotation(InjectLayer.class);
            if (layer != null) {
                return layer;
            }
        }
        return null;
    }

    private static void setLayout(Activity activity, InjectLayer layer) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (layer.parent() > 0) {
            View parent = activity.findViewById(layer.parent());
            if (parent instanceof ViewGroup) {
                inflater.inflate(layer.value(), (ViewGroup) parent, true);
                return;
            }
            Log.w(TAG, activity.getClass().getName() + ": no parent view for its layout, set as content instead");
        }
        View content = activity.findViewById(android.R.id.content);
        View view = inflater.inflate(layer.value(), content instanceof ViewGroup ? (ViewGroup) content : null, false);
        activity.setContentView(view);
    }

    private static void inject(Object target, Context context, Finder finder) {
        Class<?> type = target.getClass();
        for (Field field : Handler_Reflect.fields(type, InjectView.class)) {
            injectView(target, context, finder, field);
        }
        for (Method init : Handler_Reflect.methods(type, InjectInit.class)) {
            Handler_Reflect.call(target, init, null);
        }
        for (Method method : Handler_Reflect.methods(type, InjectMethod.class)) {
            for (InjectListener listener : method.getAnnotation(InjectMethod.class).value()) {
                List<Class<?>> kinds = new ArrayList<>(Arrays.asList(listener.listeners()));
                kinds.addAll(Arrays.asList(listener.value()));
                for (int id : listener.ids()) {
                    View view = finder.find(id);
                    if (view != null) {
                        attach(view, kinds, target, method);
                    }
                }
            }
        }
    }

    private static void injectView(Object target, Context context, Finder finder, Field field) {
        InjectView annotation = field.getAnnotation(InjectView.class);
        int id = annotation.value() > 0 ? annotation.value() : idNamed(context, target.getClass(), field.getName());
        if (id == 0) {
            Log.w(TAG, target.getClass().getName() + "." + field.getName() + ": no such id");
            return;
        }
        View view = finder.find(id);
        if (view == null || !field.getType().isInstance(view)) {
            Log.w(TAG, target.getClass().getName() + "." + field.getName() + ": "
                    + (view == null ? "no such view" : "is not a " + view.getClass().getName()));
            return;
        }
        try {
            field.set(target, view);
        } catch (IllegalAccessException e) {
            Log.w(TAG, target.getClass().getName() + "." + field.getName() + ": " + e);
            return;
        }
        if (annotation.pull() || annotation.down()) {
            PullToRefreshView.attach(view, target, annotation.down(), annotation.pull());
        }
        for (InjectBinder binder : annotation.binders()) {
            Method method = Handler_Reflect.methodNamed(target.getClass(), binder.method(), View.class);
            if (method == null) {
                Log.w(TAG, target.getClass().getName() + ": no method " + binder.method());
                continue;
            }
            attach(view, Arrays.asList(binder.listeners()), target, method);
        }
    }

    private static void attach(View view, List<Class<?>> kinds, Object target, Method method) {
        for (Class<?> kind : kinds) {
            if (kind == OnClick.class) {
                view.setOnClickListener(new OnClick(target, method));
            } else {
                Log.w(TAG, "listener type not supported: " + kind.getName());
            }
        }
    }

    /**
     * The view id with that name: from the resources of the app's package, else from the R class
     * of the target's package or one above it (when the R namespace is not the package name).
     */
    private static int idNamed(Context context, Class<?> type, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            return id;
        }
        String pkg = type.getPackage() == null ? "" : type.getPackage().getName();
        while (!pkg.isEmpty()) {
            try {
                Class<?> ids = Class.forName(pkg + ".R$id", false, type.getClassLoader());
                return ids.getField(name).getInt(null);
            } catch (ClassNotFoundException e) {
                int dot = pkg.lastIndexOf('.');
                pkg = dot < 0 ? "" : pkg.substring(0, dot);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return 0;
            }
        }
        return 0;
    }
}
