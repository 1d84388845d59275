package com.fenlerel.ubreader.ui.navigation;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.viewer.navigator.MoveToPageEvent;

/**
 * Moves the open viewer to a location: posts a {@link MoveToPageEvent}, which the viewer's page view
 * receives.
 */
public final class PageNavigator {

	private PageNavigator() {
	}

	/** @param location the engine's location of the page; its integer part is the page index */
	public static void goToPage(double location) {
		EventBus.post(new MoveToPageEvent(new RelativeLocation(location, true)));
	}
}
