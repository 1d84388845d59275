/*
 * Immutable BaseEvent that carries a bookmark position as a double and whether that bookmark is
 * being added or removed; both values are fixed when the event is constructed.
 */
package com.fenlerel.ubreader.bo.notes;

import com.fenlerel.ubreader.core.events.BaseEvent;

public class BookmarkEvent extends BaseEvent {
    private final double location;
    private final Operation operation;


    public BookmarkEvent(double location, Operation operation) {
        this.location = location;
        this.operation = operation;
    }

    public Operation getOperation() {
        return operation;
    }

    public double getLocation() {
        return location;
    }

    public enum Operation {
        Add, Remove
    }
}
