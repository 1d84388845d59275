package com.fenlerel.ubreader.ui.viewer.page;

import android.graphics.Rect;

/** The layer over the curl pages that shows the selection's two ends (PageOverlay). */
public interface CurlView {
	void setVisible(boolean visible);

	void setSelectionRects(Rect start, Rect end);

	int getWidth();

	int getHeight();
}
