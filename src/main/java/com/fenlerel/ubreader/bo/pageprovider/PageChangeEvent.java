package com.fenlerel.ubreader.bo.pageprovider;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.core.events.BaseEvent;

/** Posted when the viewer turned to another page. */
public class PageChangeEvent extends BaseEvent {
	private final RelativeLocation location;

	public PageChangeEvent(RelativeLocation location) {
		this.location = location;
	}

	/** The page's location, or null when it is not known. */
	public RelativeLocation getLocation() {
		return location;
	}
}
