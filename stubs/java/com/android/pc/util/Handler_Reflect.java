/*
 * Part of the replacement for the com.android.pc IOC framework, which no registry serves: the
 * reflection its injector, HTTP delivery and pull views share. The app does not call it.
 */
package com.android.pc.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds annotated members over a class and its superclasses (stopping at platform classes) and
 * calls them as a direct call would behave.
 */
public final class Handler_Reflect {
    private static final String[] PLATFORM = {"java.", "javax.", "android.", "androidx.", "kotlin.",
            "dalvik.", "com.android.internal."};

    private Handler_Reflect() {
    }

    /**
     * The class and its superclasses up to, not including, the first platform class; the most
     * basic first.
     */
    public static List<Class<?>> hierarchy(Class<?> type) {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = type; c != null && !isPlatform(c); c = c.getSuperclass()) {
            classes.add(0, c);
        }
        return classes;
    }

    private static boolean isPlatform(Class<?> type) {
        String name = type.getName();
        for (String prefix : PLATFORM) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The fields carrying the annotation, made accessible; superclass fields first. */
    public static List<Field> fields(Class<?> type, Class<? extends Annotation> annotation) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : hierarchy(type)) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(annotation)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The methods carrying the annotation, made accessible; superclass methods first. */
    public static List<Method> methods(Class<?> type, Class<? extends Annotation> annotation) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c : hierarchy(type)) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation) && !method.isBridge()) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    /** The method carrying the annotation in the most derived class that has one, or null. */
    public static Method method(Class<?> type, Class<? extends Annotation> annotation) {
        List<Method> methods = methods(type, annotation);
        return methods.isEmpty() ? null : methods.get(methods.size() - 1);
    }

    /**
     * The method with that name taking one argument of the given type (or a subtype of it) or,
     * failing that, none; the most derived class first. Null when there is none.
     */
    public static Method methodNamed(Class<?> type, String name, Class<?> argument) {
        List<Class<?>> classes = hierarchy(type);
        Method none = null;
        for (int i = classes.size() - 1; i >= 0; i--) {
            for (Method method : classes.get(i).getDeclaredMethods()) {
                if (!method.getName().equals(name) || method.isBridge()) {
                    continue;
                }
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length == 1 && argument.isAssignableFrom(parameters[0])) {
                    method.setAccessible(true);
                    return method;
                }
                if (parameters.length == 0 && none == null) {
                    none = method;
                }
            }
        }
        if (none != null) {
            none.setAccessible(true);
        }
        return none;
    }

    /**
     * Calls the method with the argument when it takes one, with nothing when it takes none. What
     * the method throws is thrown on as it is (checked exceptions wrapped in a RuntimeException).
     */
    public static Object call(Object target, Method method, Object argument) {
        Object[] arguments = method.getParameterTypes().length == 0 ? new Object[0] : new Object[]{argument};
        try {
            return method.invoke(target, arguments);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
