package com.fenlerel.ubreader.bo.notes;

import com.fenlerel.ubreader.core.events.BaseEvent;

/** Posted when a note of the open book changed: the viewer draws its pages again. */
public class NoteEvent extends BaseEvent {
}
