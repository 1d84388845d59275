/*
 * Event that carries a relative location for the viewer to move to, tagged with its source. The
 * one-argument constructor tags it Other, and search callers pass Search.
 */
package com.fenlerel.ubreader.ui.viewer.navigator;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.core.events.BaseEvent;

public class MoveToPageEvent extends BaseEvent {

	public enum Source {
		Search, Other
	}

	private final RelativeLocation location;
	private final Source source;

	public MoveToPageEvent(RelativeLocation location) {
		this(location, Source.Other);
	}

	public MoveToPageEvent(RelativeLocation location, Source source) {
		super();
		this.location = location;
		this.source = source;
	}

	public RelativeLocation getLocation() {
		return location;
	}

	public Source getSource() {
		return source;
	}
}
