/*
 * Replacement for InjectPullRefresh (com.android.pc.ioc.inject), which no registry serves: only the
 * members the app calls, written from those calls.
 */
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Called on the main thread when a pull view of the owner is pulled: with 1 for a pull up at
 * the bottom (load more), with 2 for a pull down at the top (refresh). The method takes an int.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InjectPullRefresh {
}
