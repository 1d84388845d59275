package com.fenlerel.ubreader.core.events;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The viewer's event bus: subscribers register for an event type, and a posted event reaches, on
 * the posting thread, every subscriber registered for its class or one of its superclasses.
 */
public final class EventBus {
  private static final Map<Class<?>, List<EventSubscriber<?>>> subscribers =
      new LinkedHashMap<Class<?>, List<EventSubscriber<?>>>();

  private EventBus() {
  }

  public static synchronized <T> void register(Class<T> type, EventSubscriber<? super T> subscriber) {
    List<EventSubscriber<?>> list = subscribers.get(type);
    if (list == null) {
      list = new ArrayList<EventSubscriber<?>>();
      subscribers.put(type, list);
    }
    if (!list.contains(subscriber)) {
      list.add(subscriber);
    }
  }

  /** Removes the subscriber from every type it was registered for. */
  public static synchronized void unregister(EventSubscriber<?> subscriber) {
    for (List<EventSubscriber<?>> list : subscribers.values()) {
      list.remove(subscriber);
    }
  }

  @SuppressWarnings("unchecked")
  public static void post(Object event) {
    List<EventSubscriber<?>> receivers = new ArrayList<EventSubscriber<?>>();
    synchronized (EventBus.class) {
      for (Class<?> type = event.getClass(); type != null; type = type.getSuperclass()) {
        List<EventSubscriber<?>> list = subscribers.get(type);
        if (list != null) {
          receivers.addAll(list);
        }
      }
    }
    for (EventSubscriber<?> receiver : receivers) {
      ((EventSubscriber<Object>) receiver).onEvent(event);
    }
  }
}
