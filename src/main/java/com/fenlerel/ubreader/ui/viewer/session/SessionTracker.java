package com.fenlerel.ubreader.ui.viewer.session;

import android.app.Activity;

import timber.log.Timber;

/**
 * Tracks the older viewer's reading sessions in the app's analytics as a viewer comes to the front.
 * Analytics services are not rebuilt here: the session is only logged.
 */
public final class SessionTracker {

	private SessionTracker() {
	}

	public static void track(Activity viewer) {
		Timber.d("Reading session in %s", viewer.getClass().getSimpleName());
	}
}
