package com.fenlerel.ubreader.ui.viewer.preferences;

import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;

/**
 * Whether the viewer reads in night mode: the black reading mode of {@link ReadingModePreferences}.
 */
public class NightModePreferences {

	public static boolean isNightMode() {
		return ReadingModePreferences.getReadingMode() == ReadingMode.Black;
	}
}
