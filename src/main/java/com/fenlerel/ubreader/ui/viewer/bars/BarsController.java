package com.fenlerel.ubreader.ui.viewer.bars;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The bars over the viewer's pages (the container the decorators show in): attached when the page view
 * resumes; while locked (the view paused, or a selection's panel shown) they are hidden and stay so.
 */
public final class BarsController {
	private static WeakReference<View> container = new WeakReference<>(null);
	private static boolean locked;

	private BarsController() {
	}

	public static synchronized void attach(View barsContainer) {
		container = new WeakReference<>(barsContainer);
	}

	public static synchronized void setLocked(Context context, boolean locked) {
		BarsController.locked = locked;
		View bars = container.get();
		if (locked && bars != null) {
			bars.post(() -> bars.setVisibility(View.GONE));
		}
	}
}
