package com.fenlerel.ubreader.ui.viewer.usermarks;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.ubreader.core.events.BaseEvent;

/** Posted when the reader picked a user mark: the viewer shows the page at its location. */
public class GoToUserMarkEvent extends BaseEvent {
	private final Location location;

	public GoToUserMarkEvent(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
