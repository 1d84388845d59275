package com.fenlerel.ubreader.ui.viewer.usermarks;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.ubreader.core.events.BaseEvent;

/** Posted when a user mark at this location was changed or removed. */
public class UsermarkChangedEvent extends BaseEvent {
	private final Location location;

	public UsermarkChangedEvent(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
