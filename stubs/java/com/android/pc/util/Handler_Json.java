/*
 * Replacement for Handler_Json (com.android.pc.util), which no registry serves: only the members
 * the app calls, written from those calls.
 */
package com.android.pc.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Turns JSON text into beans by field name: each JSON key sets the field of exactly that name
 * (superclass fields included; static, final and transient ones left alone; unknown keys and
 * JSON nulls skipped). Values are converted leniently to the field's type: any scalar to a
 * String as its text (an object or array as its JSON text), numbers and booleans from numbers
 * or their text, lists and arrays of nested beans from the field's element type.
 */
public final class Handler_Json {
    private static final Gson GSON = new Gson();

    private Handler_Json() {
    }

    /**
     * A JSON array gives a java.util.ArrayList with one clazz instance per element, in order; a
     * JSON object gives one clazz instance. Null when the text is not JSON.
     */
    public static Object JsonToBean(Class<?> clazz, String json) {
        if (clazz == null || json == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonArray()) {
                ArrayList<Object> list = new ArrayList<>();
                for (JsonElement element : root.getAsJsonArray()) {
                    list.add(convert(element, clazz));
                }
                return list;
            }
            return convert(root, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The value as the given type, or null when it can't be one. */
    private static Object convert(JsonElement value, Type type) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        Class<?> raw = rawType(type);
        if (raw == String.class || raw == CharSequence.class || raw == Object.class) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw) || raw == Boolean.class
                || raw == Character.class) {
            return value.isJsonPrimitive() ? scalar(value.getAsJsonPrimitive(), raw) : null;
        }
        if (raw.isEnum()) {
            return enumValue(value, raw);
        }
        if (JsonElement.class.isAssignableFrom(raw)) {
            return raw.isInstance(value) ? value : null;
        }
        JsonElement structured = structured(value);
        if (raw == JSONObject.class || raw == JSONArray.class) {
            try {
                return raw == JSONObject.class ? new JSONObject(structured.toString()) : new JSONArray(structured.toString());
            } catch (JSONException e) {
                return null;
            }
        }
        if (raw.isArray()) {
            if (!structured.isJsonArray()) {
                return null;
            }
            Type component = type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
            JsonArray array = structured.getAsJsonArray();
            Object result = Array.newInstance(rawType(component), array.size());
            for (int i = 0; i < array.size(); i++) {
                Object item = convert(array.get(i), component);
                if (item != null) {
                    Array.set(result, i, item);
                }
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            if (!structured.isJsonArray()) {
                return null;
            }
            Collection<Object> result = newCollection(raw);
            if (result == null) {
                return null;
            }
            Type element = typeArgument(type, 0);
            for (JsonElement item : structured.getAsJsonArray()) {
                result.add(convert(item, element));
            }
            return result;
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!structured.isJsonObject() || !raw.isAssignableFrom(LinkedHashMap.class)) {
                return null;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            Type element = typeArgument(type, 1);
            for (Map.Entry<String, JsonElement> entry : structured.getAsJsonObject().entrySet()) {
                result.put(entry.getKey(), convert(entry.getValue(), element));
            }
            return result;
        }
        return structured.isJsonObject() ? toBean(structured.getAsJsonObject(), raw) : null;
    }

    /** A string holding JSON object or array text counts as that JSON. */
    private static JsonElement structured(JsonElement value) {
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            String text = value.getAsString().trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    return JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    return value;
                }
            }
        }
        return value;
    }

    private static Object toBean(JsonObject object, Class<?> type) {
        Object bean = newInstance(type);
        if (bean == null) {
            return null;
        }
        for (Class<?> c = type; c != null && c != Object.class && !c.getName().startsWith("java.")
                && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic()) {
                    continue;
                }
                JsonElement value = object.get(field.getName());
                if (value == null || value.isJsonNull()) {
                    continue;
                }
                try {
                    Object converted = convert(value, field.getGenericType());
                    if (converted != null) {
                        field.setAccessible(true);
                        field.set(bean, converted);
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    // A field that can't take the value keeps its default.
                }
            }
        }
        return bean;
    }

    /** Through the no-argument constructor when there is one, else as Gson makes objects. */
    private static Object newInstance(Class<?> type) {
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            return null;
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            try {
                return GSON.fromJson("{}", type);
            } catch (RuntimeException failed) {
                return null;
            }
        }
    }

    private static Object scalar(JsonPrimitive value, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            if (value.isBoolean()) {
                return value.getAsBoolean();
            }
            String text = value.getAsString().trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
            BigDecimal number = number(value);
            return number == null ? null : number.signum() != 0;
        }
        if (type == char.class || type == Character.class) {
            String text = value.getAsString();
            return text.isEmpty() ? null : text.charAt(0);
        }
        BigDecimal number = number(value);
        if (number == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        if (type == short.class || type == Short.class) {
            return number.shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        }
        if (type == BigInteger.class) {
            return number.toBigInteger();
        }
        if (type == BigDecimal.class || type == Number.class) {
            return number;
        }
        return null;
    }

    private static BigDecimal number(JsonPrimitive value) {
        if (value.isBoolean()) {
            return value.getAsBoolean() ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.getAsString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(JsonElement value, Class<?> type) {
        if (!value.isJsonPrimitive()) {
            return null;
        }
        try {
            return Enum.valueOf((Class<? extends Enum>) type, value.getAsString().trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> type) {
        if (type.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<>();
        }
        if (type.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet<>();
        }
        if (!type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
            try {
                return (Collection<Object>) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** The index-th type argument of a parameterized type; Object when not known. */
    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }
}
