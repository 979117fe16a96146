/*
 * Stand-in for JMessage's event bus (cn.jpush.im.android.eventbus.EventBus): keeps the registered receivers and
 * hands each posted event to their public one-argument methods that take it, found by reflection: onEvent(..)
 * on the posting thread, onEventMainThread(..) on the main thread. JMessageClient.registerEventReceiver and the
 * app's own chat events use the same bus.
 */
package cn.jpush.im.android.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> receivers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object receiver) {
        // Registering the same receiver again is ignored here, while JMessage's EventBus throws an
        // EventBusException for a receiver that is already registered.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public boolean isRegistered(Object receiver) {
        return receivers.contains(receiver);
    }

    public void post(Object event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Object receiver : receivers) {
            for (Method m : receiver.getClass().getMethods()) {
                if (m.getParameterTypes().length != 1 || !m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (m.getName().equals("onEvent")) {
                    invoke(receiver, m, event);
                } else if (m.getName().equals("onEventMainThread")) {
                    if (onMain) {
                        invoke(receiver, m, event);
                    } else {
                        main.post(() -> {
                            if (isRegistered(receiver)) {
                                invoke(receiver, m, event);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void invoke(Object receiver, Method m, Object event) {
        try {
            m.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A receiver's exception reaches the poster here; JMessage's EventBus by default logs
            // it and goes on delivering.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }
}
