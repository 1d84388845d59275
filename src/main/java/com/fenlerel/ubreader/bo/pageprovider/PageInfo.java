package com.fenlerel.ubreader.bo.pageprovider;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider.ShowMode;

/** What one page of the page view shows: its location in the book and the show mode it was laid out for. */
public class PageInfo {
	private final RelativeLocation location;
	private final ShowMode showMode;

	public PageInfo(RelativeLocation location, ShowMode showMode) {
		this.location = location;
		this.showMode = showMode;
	}

	public RelativeLocation getLocation() {
		return location;
	}

	public ShowMode getShowMode() {
		return showMode;
	}
}
