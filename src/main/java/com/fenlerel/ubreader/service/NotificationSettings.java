package com.fenlerel.ubreader.service;

import android.preference.PreferenceManager;

import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;

/**
 * Whether the app may show its reading reminders: the notifications setting of the app's settings
 * screen (PreferencesDSImpl.KEY_NOTIFICATIONS in the default preferences), on until turned off.
 */
public final class NotificationSettings {

	private NotificationSettings() {
	}

	public static boolean isEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(PreferencesDSImpl.appContext)
				.getBoolean(PreferencesDSImpl.KEY_NOTIFICATIONS, true);
	}
}
