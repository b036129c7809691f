// Stand-in for org.simple AndroidEventBus (not served by any registry): delivers post(event, tag) to the registered
// objects' @Subscriber methods with that tag whose one parameter accepts the event, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** Registered objects, each once (compared by identity). */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (indexOf(subscriber) < 0) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        int index = indexOf(subscriber);
        if (index >= 0) {
            subscribers.remove(index);
        }
    }

    public void post(Object event, String tag) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriberMethods(subscriber.getClass())) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation.tag().equals(tag) && accepts(method.getParameterTypes()[0], event)) {
                    deliver(subscriber, method, event);
                }
            }
        }
    }

    private int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i) == subscriber) {
                return i;
            }
        }
        return -1;
    }

    /** The one-parameter @Subscriber methods of the class and its superclasses; an overridden one counts once. */
    private static List<Method> subscriberMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1
                        && seen.add(method.getName() + method.getParameterTypes()[0].getName())) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    private static boolean accepts(Class<?> parameterType, Object event) {
        if (event == null) {
            return !parameterType.isPrimitive();
        }
        return box(parameterType).isInstance(event);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    /** ThreadMode.MAIN: at once when already on the main thread, else queued to it. */
    private void deliver(final Object subscriber, final Method method, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(subscriber, method, event);
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the object was unregistered while the post waited.
                if (indexOf(subscriber) >= 0) {
                    invoke(subscriber, method, event);
                }
            }
        });
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }
}
