/*
 * Sets a named field reflectively, ignoring access modifiers.
 */
package com.pelnerex.core.util;

import java.lang.reflect.Field;

public final class ReflectUtils {
    public static void changeProperty(Object obj, String field, Object value) throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = obj.getClass();
        // Inherited fields are not found, because only the runtime class's own declarations are
        // searched.
        Field f = clazz.getDeclaredField(field);
        f.setAccessible(true);
        f.set(obj, value);
    }
}
