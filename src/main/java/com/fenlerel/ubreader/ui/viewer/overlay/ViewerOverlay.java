package com.fenlerel.ubreader.ui.viewer.overlay;

import com.fenlerel.ubreader.ui.viewer.PageCurlView;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;

/** What the viewer marks over its pages (a word looked up, the selected text): clear removes it. */
public class ViewerOverlay {
	private final ViewerActivity activity;

	public ViewerOverlay(ViewerActivity activity) {
		this.activity = activity;
	}

	public void clear() {
		PageCurlView view = activity.getPageCurlView();
		if (view != null) {
			view.clearSelection();
		}
	}
}
