/*
 * Replacement for EventBus (com.android.pc.ioc.event), which no registry serves: only the members
 * the app calls, written from those calls.
 */
package com.android.pc.ioc.event;

import android.os.Handler;
import android.os.Looper;

import com.android.pc.util.Handler_Reflect;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Delivers posted events to subscribers by method name: a public one-argument method named
 * onEvent runs on the posting thread, onEventMainThread on the main thread (at once when posted
 * there), onEventBackgroundThread off the main thread, onEventAsync on a thread of its own; each
 * gets the events its parameter type accepts. Subscribers are held weakly; registering one again
 * changes nothing.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<WeakReference<Object>> subscribers = new ArrayList<>();
    private final ExecutorService background = Executors.newSingleThreadExecutor(daemon());
    private final ExecutorService async = Executors.newCachedThreadPool(daemon());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    private static ThreadFactory daemon() {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "EventBus");
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        subscribers.add(new WeakReference<>(subscriber));
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Object live : live()) {
            if (live == subscriber) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        for (Iterator<WeakReference<Object>> it = subscribers.iterator(); it.hasNext(); ) {
            Object live = it.next().get();
            if (live == null || live == subscriber) {
                it.remove();
            }
        }
    }

    private synchronized List<Object> live() {
        List<Object> live = new ArrayList<>();
        for (Iterator<WeakReference<Object>> it = subscribers.iterator(); it.hasNext(); ) {
            Object subscriber = it.next().get();
            if (subscriber == null) {
                it.remove();
            } else {
                live.add(subscriber);
            }
        }
        return live;
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Object subscriber : live()) {
            for (final Method method : subscriber.getClass().getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                method.setAccessible(true);
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        Handler_Reflect.call(subscriber, method, event);
                    }
                };
                switch (method.getName()) {
                    case "onEvent":
                        call.run();
                        break;
                    case "onEventMainThread":
                        if (onMain) {
                            call.run();
                        } else {
                            new Handler(Looper.getMainLooper()).post(call);
                        }
                        break;
                    case "onEventBackgroundThread":
                        if (onMain) {
                            background.execute(call);
                        } else {
                            call.run();
                        }
                        break;
                    case "onEventAsync":
                        async.execute(call);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
