package com.fenlerel.ubreader.ui.viewer;

import com.fenlerel.ubreader.bo.pageprovider.BookProvider.ShowMode;

/**
 * How many pages the viewer shows side by side. Its page view shows one page at a time in either
 * orientation, so the current mode is always one page.
 */
public enum ViewerMode {
	ONE_PAGE(ShowMode.ONE_PAGE),
	TWO_PAGES(ShowMode.TWO_PAGES);

	private final ShowMode showMode;

	ViewerMode(ShowMode showMode) {
		this.showMode = showMode;
	}

	public ShowMode getShowMode() {
		return showMode;
	}

	public static ViewerMode getCurrentMode() {
		return ONE_PAGE;
	}
}
