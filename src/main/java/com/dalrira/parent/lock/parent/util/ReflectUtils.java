package com.dalrira.parent.lock.parent.util;

import java.lang.reflect.Method;

/** Calls a method the platform hides from the public API. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** Invokes target's method (declared on its class or a superclass); null when it is missing or fails. */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
