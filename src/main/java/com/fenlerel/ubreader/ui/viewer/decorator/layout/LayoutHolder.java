package com.fenlerel.ubreader.ui.viewer.decorator.layout;

import android.graphics.Rect;

/** Where a selection lies on the screen, for a decorator that shows next to it (the dictionary). */
public final class LayoutHolder {
	private LayoutHolder() {
	}

	/** The screen's area, the selection's bottom and the point it was made at; a selection in the top half gets the popup below it. */
	public static final class LayoutInfo {
		private final Rect rect;
		private final int bottom;
		private final int y;

		public LayoutInfo(Rect rect, int bottom, int y) {
			this.rect = rect;
			this.bottom = bottom;
			this.y = y;
		}

		public Rect getRect() {
			return rect;
		}

		public int getBottom() {
			return bottom;
		}

		public int getY() {
			return y;
		}

		public boolean isTopHalf() {
			return y < rect.centerY();
		}
	}
}
