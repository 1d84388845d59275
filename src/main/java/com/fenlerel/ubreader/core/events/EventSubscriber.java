package com.fenlerel.ubreader.core.events;

/** Receives the events of one type that it is registered for on the EventBus. */
public interface EventSubscriber<T> {
  void onEvent(T event);
}
