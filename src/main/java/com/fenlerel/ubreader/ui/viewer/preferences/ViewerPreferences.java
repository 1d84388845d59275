package com.fenlerel.ubreader.ui.viewer.preferences;

import android.content.Context;
import android.util.Pair;

import com.zenrebex.reader.datasources.db.old.HiddenMarksPrefs;
import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * The viewer's own settings: whether a book's table of contents was already shown (by its
 * container id), whether the startup screen was completed, whether text selection vibrates, and
 * whether user marks are hidden (the setting HiddenMarksPrefs keeps), and the page brightness: the
 * system's, or the reader's own from 0.05 to 1.
 */
public class ViewerPreferences extends PreferencesHelper {
	private final static String tocShownKey = "tocShown_";
	private final static String startupCompletedKey = "startupViewerShown";
	private final static String vibrateKey = "vibrateOnTextSelection";
	private final static String brightnessKey = "viewerBrightnessPercent";
	private final static String systemBrightnessKey = "viewerSystemBrightness";
	private final static float defaultBrightness = 0.5f;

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

	public static float getDefaultBrightness() {
		return defaultBrightness;
	}

	/** The reader's own brightness, from 0.05 to 1. */
	public static float getBrightness() {
		return getCachedInt(brightnessKey, Math.round(defaultBrightness * 100)) / 100f;
	}

	/** Whether the page keeps the system's brightness. */
	public static boolean isSystemBrightness() {
		return getCachedBoolean(systemBrightnessKey, true);
	}

	public static void setBrightness(float brightness, boolean useSystemBrightness) {
		setCachedInt(brightnessKey, Math.round(brightness * 100));
		setCachedBoolean(systemBrightnessKey, useSystemBrightness);
	}

	/** Whether the system's brightness is kept, and the reader's own brightness. */
	public static Pair<Boolean, Float> getBrightnessPreferences() {
		return new Pair<>(isSystemBrightness(), getBrightness());
	}

	/** The colours a dictionary draws a definition in: the reading mode's page colour. */
	public static int getColorScheme(Context context) {
		return ReadingModePreferences.getReadingMode().getReaderBGColor();
	}
}
