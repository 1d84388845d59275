package com.fenlerel.ubreader.ui.viewer.dictionary;

import com.fenlerel.ubreader.core.events.BaseEvent;
import com.fenlerel.ubreader.ui.viewer.decorator.layout.LayoutHolder.LayoutInfo;
import com.fenlerel.ubreader.ui.viewer.page.PageHit;

/** Posted when text was selected on the page: the selection and where it lies on the screen. */
public class TextSelectionEvent extends BaseEvent {
	private final PageHit pageHit;
	private final LayoutInfo layoutInfo;

	public TextSelectionEvent(PageHit pageHit, LayoutInfo layoutInfo) {
		this.pageHit = pageHit;
		this.layoutInfo = layoutInfo;
	}

	public PageHit getPageHit() {
		return pageHit;
	}

	public LayoutInfo getLayoutInfo() {
		return layoutInfo;
	}
}
