package com.fenlerel.ubreader.ui.viewer.dictionary;

import com.fenlerel.ubreader.core.events.BaseEvent;

/** Posted when the page's text selection was cleared. */
public class ClearSelectionEvent extends BaseEvent {
}
