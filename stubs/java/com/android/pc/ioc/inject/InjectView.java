/*
 * Replacement for InjectView (com.android.pc.ioc.inject), which no registry serves: only the
 * members the app calls, written from those calls.
 */
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A view field, set by Handler_Inject from the view with id {@link #value()}, or, when no id is
 * given, the id named like the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    /** The view id; -1 (the default) means the id named like the field. */
    int value() default -1;

    /** Pulling up at the bottom of the list calls the owner's @InjectPullRefresh method with 1. */
    boolean pull() default false;

    /** Pulling down at the top of the list calls the owner's @InjectPullRefresh method with 2. */
    boolean down() default false;

    /** Listeners attached to the view, each calling a method of the owner by name. */
    InjectBinder[] binders() default {};
}
