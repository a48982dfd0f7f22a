/*
 * Replacement for InjectLayer (com.android.pc.ioc.inject), which no registry serves: only the
 * members the app calls, written from those calls.
 */
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout of an activity, set by Handler_Inject.injectActivity: inflated into the view with
 * id {@link #parent()} when one is given and found, otherwise made the whole content view.
 * Inherited, so getClass().isAnnotationPresent(InjectLayer.class) sees it on subclasses too.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectLayer {
    /** The layout resource. */
    int value();

    /** The id of the ViewGroup the layout goes into; -1 (the default) for none. */
    int parent() default -1;
}
