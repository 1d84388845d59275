package com.fenlerel.ubreader.bo.pageprovider;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.core.events.BaseEvent;

/** Posted by the page view when the page it shows moved to another location. */
public class LocationChangedEvent extends BaseEvent {
	private final RelativeLocation location;

	public LocationChangedEvent(RelativeLocation location) {
		this.location = location;
	}

	public RelativeLocation getLocation() {
		return location;
	}
}
