/*
 * Keeps the chosen dictionary's name in the cached preferences, plus two in-memory flags for
 * whether the dictionary or its list is shown.
 */
package com.fenlerel.ubreader.ui.viewer.dictionary;

import com.fenlerel.ubreader.core.events.EventBus;
import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/** The chosen dictionary (by name) and whether the dictionary, or its list, is shown. */
public class DictionarySettings extends PreferencesHelper {
	private static final String dictionaryNameKey = "viewerDictionaryName";
	/**
	 * Volatile, so a flag written on one thread is seen on others; as static fields, the flags go
	 * back to false when the process starts again.
	 */
	private static volatile boolean dictionaryActive;
	private static volatile boolean dictListShown;

	public static String getSavedDictionaryName() {
		return getCachedString(dictionaryNameKey, null);
	}

	public static void saveDictionaryName(String name) {
		setCachedString(dictionaryNameKey, name);
		// Posted on every save, even when the name is unchanged, since no comparison is made.
		EventBus.post(new DictionaryResetEvent());
	}

	public static void setDictionaryActive(boolean active) {
		dictionaryActive = active;
	}

	public static void setDictListShown(boolean shown) {
		dictListShown = shown;
	}
}
