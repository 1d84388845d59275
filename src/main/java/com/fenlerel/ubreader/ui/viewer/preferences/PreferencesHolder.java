package com.fenlerel.ubreader.ui.viewer.preferences;

import android.util.Pair;

import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;

/**
 * The viewer's display settings as one state: whether it reads in night mode, and its reading mode.
 */
public final class PreferencesHolder {

	private PreferencesHolder() {
	}

	public static Pair<Boolean, ReadingMode> getState() {
		return new Pair<>(NightModePreferences.isNightMode(), ReadingModePreferences.getReadingMode());
	}
}
