// Stand-in for the org.simple.eventbus library (AndroidEventBus), written from the project's callers.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Tag-based event bus: post(event, tag) calls every registered @Subscriber(tag) method whose
 * parameter type accepts the event, later on the main thread (queued on its looper, as the
 * library's main-thread mode does). Sticky events are kept and also handed to objects registered
 * later with registerSticky.
 */
public class EventBus {
    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<Object>();
    private final List<Object[]> stickyEvents = new ArrayList<Object[]>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        synchronized (this) {
            if (subscriber != null && !subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    /** Registers, then delivers every sticky event posted so far to this subscriber. */
    public void registerSticky(final Object subscriber) {
        register(subscriber);
        List<Object[]> sticky;
        synchronized (this) {
            sticky = new ArrayList<Object[]>(stickyEvents);
        }
        for (final Object[] e : sticky) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(subscriber, e[0], (String) e[1]);
                }
            });
        }
    }

    public void unregister(Object subscriber) {
        synchronized (this) {
            subscribers.remove(subscriber);
        }
    }

    public void post(final Object event, final String tag) {
        if (event == null) {
            return;
        }
        // Each delivery is always queued to the main looper. The library's annotation also takes a
        // thread mode (posting thread or asynchronous), which this stub's Subscriber has no way to
        // ask for.
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatch(event, tag);
            }
        });
    }

    /** Keeps the event for later registerSticky calls (the newest per tag and type) and posts it. */
    public void postSticky(Object event, String tag) {
        if (event == null) {
            return;
        }
        synchronized (this) {
            for (int i = stickyEvents.size() - 1; i >= 0; i--) {
                Object[] e = stickyEvents.get(i);
                if (e[0].getClass() == event.getClass() && e[1].equals(tag)) {
                    stickyEvents.remove(i);
                }
            }
            stickyEvents.add(new Object[]{event, tag});
        }
        post(event, tag);
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void dispatch(Object event, String tag) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<Object>(subscribers);
        }
        for (Object subscriber : targets) {
            synchronized (this) {
                if (!subscribers.contains(subscriber)) {
                    continue;
                }
            }
            deliver(subscriber, event, tag);
        }
    }

    private static void deliver(Object subscriber, Object event, String tag) {
        // An overridden method is called once (invoke dispatches to the override).
        List<String> seen = new ArrayList<String>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                Class<?>[] params = m.getParameterTypes();
                if (s == null || params.length != 1 || !s.tag().equals(tag)
                        || !boxed(params[0]).isInstance(event)) {
                    continue;
                }
                String key = m.getName() + "(" + params[0].getName() + ")";
                if (!Modifier.isPrivate(m.getModifiers())) {
                    if (seen.contains(key)) {
                        continue;
                    }
                    seen.add(key);
                }
                try {
                    m.setAccessible(true);
                    m.invoke(subscriber, event);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
