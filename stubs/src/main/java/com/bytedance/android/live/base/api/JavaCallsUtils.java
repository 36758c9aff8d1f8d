package com.bytedance.android.live.base.api;

import java.lang.reflect.Field;

/**
 * Stand-in for the live SDK's reflection helper: reads a field by name, declared on the object's
 * class or any superclass.
 */
public final class JavaCallsUtils {

    private JavaCallsUtils() {
    }

    public static Object getField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
