package com.fenlerel.ubreader.ads;

import timber.log.Timber;

/**
 * The older viewer's ad events. Ad services are not rebuilt here (they show no ads): an event is
 * only logged.
 */
public final class AdsManager {

	private AdsManager() {
	}

	/** Events of the viewer's menu that an ad placement may follow. */
	public static final class ViewerEvents {

		private ViewerEvents() {
		}

		public static void onBrightnessOpened() {
			Timber.d("Viewer: brightness settings opened");
		}
	}
}
