package com.fenlerel.ubreader.ui.viewer.decorator.layout;

import android.graphics.Rect;

/**
 * Places a note's popup so that it does not cover the text it belongs to: at the top of the screen
 * when the text leaves room above it for the popup, else at the bottom.
 */
public final class NoteLayoutCalculator {

	/** Where the popup goes. */
	public static final class NoteLayoutInfo {
		private final boolean placedAbove;

		NoteLayoutInfo(boolean placedAbove) {
			this.placedAbove = placedAbove;
		}

		public boolean isPlacedAbove() {
			return placedAbove;
		}
	}

	private NoteLayoutCalculator() {
	}

	/**
	 * @param noteHeight  the popup's measured height in pixels
	 * @param clickedArea the tapped text's area on the screen, or null
	 * @return null when no area is known
	 */
	public static NoteLayoutInfo calculate(int noteHeight, Rect clickedArea) {
		if (clickedArea == null) {
			return null;
		}
		return new NoteLayoutInfo(clickedArea.top >= noteHeight);
	}
}
