package com.fenlerel.ubreader.core.events;

/** Base of the viewer's events posted on the EventBus. */
public abstract class BaseEvent {
}
