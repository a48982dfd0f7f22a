/*
 * Replacement for InjectBinder (com.android.pc.ioc.inject), which no registry serves: only the
 * members the app calls, written from those calls.
 */
package com.android.pc.ioc.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used inside {@link InjectView#binders()}: the listener types (OnClick) to attach and the name
 * of the owner's method they call, taking the view or nothing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface InjectBinder {
    Class<?>[] listeners() default {};

    String method();
}
