package com.dev.app.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers.
 */
public class AppReflectUtil {

    /**
     * The first type argument of the nearest generic superclass of clazz, e.g. ILoginService for
     * a class extending BaseApiImpl&lt;ILoginService&gt;; null when it is not a plain class.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getTTypeByClass(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                return arg instanceof Class ? (Class<T>) arg : null;
            }
        }
        return null;
    }
}
