package com.fenlerel.ubreader.core.events;

/** An EventSubscriber under the name some of the viewer's classes use. */
public interface EventListener<T> extends EventSubscriber<T> {
}
