// Stand-in for Fabric API's EventFactory, for the stand-in host.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1271;

/**
 * Builds events whose invoker calls every listener in order. A listener returning false stops a boolean
 * event with false; one returning anything but PASS stops an ActionResult or TypedActionResult event with
 * that result. Otherwise the invoker returns true, PASS, or the last listener's result (null for none).
 */
public final class EventFactory {
    private EventFactory() {
    }

    public static <T> Event<T> create(Class<T> type) {
        return new Event<>(listeners -> type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? objectMethod(type, proxy, method, args) : invokeAll(listeners, method, args))));
    }

    private static Object invokeAll(List<?> listeners, Method method, Object[] args) throws Throwable {
        Class<?> type = method.getReturnType();
        Object result = null;
        for (Object listener : listeners) {
            try {
                result = method.invoke(listener, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (type == boolean.class && !(Boolean) result) return false;
            if (result instanceof class_1269 action && action != class_1269.field_5811) return action;
            if (result instanceof class_1271<?> typed && typed.getResult() != class_1269.field_5811) return typed;
        }
        if (type == boolean.class) return true;
        if (type == class_1269.class) return class_1269.field_5811;
        return result;
    }

    private static Object objectMethod(Class<?> type, Object proxy, Method method, Object[] args) {
        return switch (method.getName()) {
            case "equals" -> proxy == args[0];
            case "hashCode" -> System.identityHashCode(proxy);
            default -> "invoker of " + type.getName();
        };
    }
}
