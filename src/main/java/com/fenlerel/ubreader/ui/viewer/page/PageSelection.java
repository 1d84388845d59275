package com.fenlerel.ubreader.ui.viewer.page;

import com.fenlerel.msrmsdk.Selection;

/** The text selected on the page view, as the engine reported it. */
public class PageSelection {
	private final Selection selection;

	public PageSelection(Selection selection) {
		this.selection = selection;
	}

	public Selection getSelection() {
		return selection;
	}
}
