package com.hn.zan.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Copies request values onto a response model by field name, so a screen can tell which request an
 * answer belongs to (for example the radio id a "like" was for).
 */
public class ClassRefUtil {

    private ClassRefUtil() {
    }

    /**
     * For each entry whose key names a field of the object (or of a superclass), sets that field to
     * the value converted to the field's type (String, int, long, float, double, boolean and their
     * boxed forms). Other keys, and values that do not convert, are skipped.
     */
    public static void setFieldValue(Object bean, Map<String, String> values) {
        if (bean == null || values == null) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            Field field = findField(bean.getClass(), entry.getKey());
            if (field == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                Object value = convert(field.getType(), entry.getValue());
                Class<?> t = field.getType();
                if (value != null || t == String.class || t == Object.class || t == CharSequence.class) {
                    field.setAccessible(true);
                    field.set(bean, value);
                }
            } catch (IllegalAccessException | NumberFormatException e) {
                // value cannot go into this field
            }
        }
    }

    private static Field findField(Class<?> type, String name) {
        if (name == null) {
            return null;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object convert(Class<?> type, String value) {
        if (type == String.class || type == Object.class || type == CharSequence.class) {
            return value;
        }
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String v = value.trim();
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(v);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(v);
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(v);
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(v);
        }
        if (type == boolean.class || type == Boolean.class) {
            return "1".equals(v) || Boolean.parseBoolean(v);
        }
        return null;
    }
}
