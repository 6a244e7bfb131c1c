// Stand-in for the host (Forge): the event bus (static handlers of a registered class, instance handlers of a registered object). Not the real product.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class EventBus {
    private static final class Handler {
        final Object target; // null for a static method
        final Method method;
        final Class<?> eventType;
        final Type genericArg; // the type argument of a generic event parameter, or null

        Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            Type p = method.getGenericParameterTypes()[0];
            this.genericArg = p instanceof ParameterizedType ? ((ParameterizedType) p).getActualTypeArguments()[0] : null;
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            if (genericArg == null || !(event instanceof GenericEvent)) return true;
            Type arg = genericArg instanceof ParameterizedType ? ((ParameterizedType) genericArg).getRawType() : genericArg;
            return !(arg instanceof Class) || arg == ((GenericEvent<?>) event).getGenericType();
        }
    }

    private final Set<Object> targets = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final List<Handler> handlers = new ArrayList<Handler>();

    /** A Class registers its static handlers, any other object its instance handlers; a second registration does nothing. */
    public synchronized void register(Object target) {
        if (!targets.add(target)) return;
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<String>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
                if (m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
                }
                // an overridden handler is called once, through the most derived method
                if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
                m.setAccessible(true);
                handlers.add(new Handler(statics ? null : target, m));
            }
        }
    }

    /** Calls every matching handler in registration order. */
    public void post(Event event) {
        List<Handler> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<Handler>(handlers);
        }
        for (Handler h : snapshot) {
            if (!h.accepts(event)) continue;
            try {
                h.method.invoke(h.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
