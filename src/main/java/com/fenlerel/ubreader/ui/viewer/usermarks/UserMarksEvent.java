package com.fenlerel.ubreader.ui.viewer.usermarks;

import com.fenlerel.ubreader.core.events.BaseEvent;

/** Posted when the open book's user marks changed as a whole (shown or hidden): the viewer applies them to its pages. */
public class UserMarksEvent extends BaseEvent {
}
