/*
 * Replacement for InjectHttpErr (com.android.pc.ioc.inject), which no registry serves: only the
 * members the app calls, written from those calls.
 */
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Receives, on the main thread, the responses with a non-zero status (the request failed) when
 * the object has no @InjectHttp method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InjectHttpErr {
}
