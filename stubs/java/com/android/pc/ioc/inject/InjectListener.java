/*
 * Replacement for InjectListener (com.android.pc.ioc.inject), which no registry serves: only the
 * members the app calls, written from those calls.
 */
package com.android.pc.ioc.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used inside {@link InjectMethod#value()}: the views (by id, searched over the whole window for
 * an activity; missing ones are skipped) and the listener types attached to them. The listener
 * types are those of {@link #listeners()} and {@link #value()} together.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface InjectListener {
    int[] ids();

    Class<?>[] listeners() default {};

    Class<?>[] value() default {};
}
