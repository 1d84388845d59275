package com.fenlerel.ubreader.ui.viewer;

import com.fenlerel.ubreader.core.events.BaseEvent;

/**
 * The page view's size in pixels, posted when the view was laid out at a new size.
 */
public class ViewSize extends BaseEvent {
	private final int width;
	private final int height;

	public ViewSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
