package com.fenlerel.ubreader.ui.viewer.preferences;

import com.zenrebex.reader.datasources.db.old.HiddenMarksPrefs;
import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * The viewer's own settings: whether a book's table of contents was already shown (by its
 * container id), whether the startup screen was completed, whether text selection vibrates, and
 * whether user marks are hidden (the setting HiddenMarksPrefs keeps).
 */
public class ViewerPreferences extends PreferencesHelper {
	private final static String tocShownKey = "tocShown_";
	private final static String startupCompletedKey = "startupViewerShown";
	private final static String vibrateKey = "vibrateOnTextSelection";

	public static boolean isTocShown(int containerId) {
		return getCachedBoolean(tocShownKey + containerId, false);
	}

	public static void setTocShown(int containerId) {
		setCachedBoolean(tocShownKey + containerId, true);
	}

	public static boolean isStartupCompleted() {
		return getCachedBoolean(startupCompletedKey, false);
	}

	public static void setStartupCompleted(boolean completed) {
		setCachedBoolean(startupCompletedKey, completed);
	}

	public static boolean isVibrateEnabled() {
		return getCachedBoolean(vibrateKey, true);
	}

	public static void setVibrateEnabled(boolean enabled) {
		setCachedBoolean(vibrateKey, enabled);
	}

	public static boolean isBookmarksHidden() {
		return HiddenMarksPrefs.isHideUserMarks();
	}
}
