package com.fenlerel.ubreader.ui.viewer.preferences;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/** Whether the table of contents opens by itself when a book is first opened; on until turned off. */
public class TocPreferences extends PreferencesHelper {
	private final static String tocEnabledKey = "tocEnabled";

	public static boolean isTocEnabled() {
		return getCachedBoolean(tocEnabledKey, true);
	}

	public static void setTocEnabled(boolean enabled) {
		setCachedBoolean(tocEnabledKey, enabled);
	}
}
