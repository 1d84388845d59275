package com.fenlerel.ubreader.ui.viewer.preferences;

import android.preference.PreferenceManager;

import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;

/**
 * Whether the volume keys turn pages: the reading setting the newer reader keeps
 * (PreferencesDSImpl.KEY_VOLUME_KEYS in the default preferences), on until it is turned off.
 */
public final class VolumeKeysPreferences {
	private VolumeKeysPreferences() {
	}

	public static boolean isVolumeKeysEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(PreferencesDSImpl.appContext)
				.getBoolean(PreferencesDSImpl.KEY_VOLUME_KEYS, true);
	}

	public static void setVolumeKeysEnabled(boolean enabled) {
		PreferenceManager.getDefaultSharedPreferences(PreferencesDSImpl.appContext).edit()
				.putBoolean(PreferencesDSImpl.KEY_VOLUME_KEYS, enabled).apply();
	}
}
