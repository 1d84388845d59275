package com.fenlerel.ubreader.ui.viewer.reading.mode;

import com.fenlerel.ubreader.core.events.BaseEvent;

/** The reader chose another reading mode (colours and background). */
public class ReadingModeEvent extends BaseEvent {
	private final ReadingMode mode;

	public ReadingModeEvent(ReadingMode mode) {
		this.mode = mode;
	}

	public ReadingMode getMode() {
		return mode;
	}
}
