package com.dev.app.view.ioc;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills a screen's view fields from the views whose id names equal the field names: each name is
 * turned into an id with getIdentifier(name, "id", packageName), looked up under the root, and the
 * view found is assigned to the target's field of that name.
 */
public class UIIocView {

    /** Activity form: target is an Activity, whose content is searched. */
    public static void findView(Object target, String... fieldNames) {
        Activity activity = (Activity) target;
        findView(target, activity.getWindow().getDecorView(), fieldNames);
    }

    /** Fragment form: the views are searched under root. */
    public static void findView(Object target, View root, String... fieldNames) {
        for (String name : fieldNames) {
            Field field = findField(target.getClass(), name);
            if (field == null) {
                throw new IllegalArgumentException("no field " + name + " in " + target.getClass().getName());
            }
            setField(target, field, root.findViewById(idOf(root.getContext(), name)));
        }
    }

    /** Fills every View field of the activity's own classes whose name is an id name. */
    public static void initIocView(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (Class<?> c = activity.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    int id = idOf(activity, field.getName());
                    View view = id == 0 ? null : root.findViewById(id);
                    if (view != null) {
                        setField(activity, field, view);
                    }
                }
            }
        }
    }

    private static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static void setField(Object target, Field field, View view) {
        try {
            field.setAccessible(true);
            field.set(target, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
