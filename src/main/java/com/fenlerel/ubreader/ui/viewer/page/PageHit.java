package com.fenlerel.ubreader.ui.viewer.page;

import com.fenlerel.msrmsdk.Rect;
import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.ubreader.bo.pageprovider.Page;

/** A selection made by a tap or a pin on one page: the engine's selection, its bounds and the page it is on. */
public class PageHit extends PageSelection {
	public PageHit(Selection selection, Rect bounds, Page page) {
		super(selection);
	}
}
