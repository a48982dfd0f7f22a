/*
 * Replacement for InjectInit (com.android.pc.ioc.inject), which no registry serves: only the
 * members the app calls, written from those calls.
 */
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Called once per injection, on the main thread, after the views are set and before the
 * listeners of @InjectMethod are attached. The method takes no arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InjectInit {
}
