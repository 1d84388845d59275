package com.fenlerel.ubreader.ui.viewer.preferences;

import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingModeEvent;
import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * The viewer's reading mode, kept in the app's settings. A new mode is posted to the open viewer
 * as a ReadingModeEvent.
 */
public class ReadingModePreferences extends PreferencesHelper {
	private final static String readingModeKey = "readingMode";

	/** White while nothing is stored. */
	public static ReadingMode getReadingMode() {
		return ReadingMode.valueOf(getCachedString(readingModeKey, ReadingMode.White.name()));
	}

	public static void setReadingMode(ReadingMode mode) {
		setCachedString(readingModeKey, mode.name());
		EventBus.post(new ReadingModeEvent(mode));
	}

	/** The background image's file name of the current mode, or null when it has none. */
	public static String getBackgroundImage() {
		return getReadingMode().getBackgroundImageName();
	}

	/** Posts the stored mode, so that a viewer that starts shows its pages in it. */
	public static void load() {
		EventBus.post(new ReadingModeEvent(getReadingMode()));
	}
}
