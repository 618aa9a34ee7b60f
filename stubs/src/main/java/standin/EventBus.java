// Stand-in for the host: one of Forge's event buses (the mod bus or the Forge bus).
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private record Listener(Method method, Class<?> type, Type generic) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** Subscribes every static @SubscribeEvent method of the class. */
    public void register(Class<?> type) {
        for (Method m : type.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            Type param = m.getGenericParameterTypes()[0];
            Type generic = param instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
            m.setAccessible(true);
            listeners.add(new Listener(m, m.getParameterTypes()[0], generic));
        }
    }

    /** Hands the event to each listener of its type (and generic type) until one cancels it. */
    public <E extends Event> E post(E event) {
        for (Listener l : listeners) {
            if (event.isCanceled()) break;
            if (!l.type.isInstance(event)) continue;
            if (l.generic != null && event instanceof GenericEvent<?> g && !l.generic.equals(g.getGenericType())) continue;
            try {
                l.method.invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error r) throw r;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }
}
