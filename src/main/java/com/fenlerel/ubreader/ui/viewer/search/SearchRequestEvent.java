package com.fenlerel.ubreader.ui.viewer.search;

import com.fenlerel.ubreader.core.events.BaseEvent;

/** Asks the viewer to open its search. */
public class SearchRequestEvent extends BaseEvent {
}
