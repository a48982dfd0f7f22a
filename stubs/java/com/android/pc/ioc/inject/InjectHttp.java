/*
 * Replacement for InjectHttp (com.android.pc.ioc.inject), which no registry serves: only the
 * members the app calls, written from those calls.
 */
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Receives every response (a ResponseEntity) to the requests FastHttpHander.ajax sent for its
 * object, on the main thread, whatever the status.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InjectHttp {
}
