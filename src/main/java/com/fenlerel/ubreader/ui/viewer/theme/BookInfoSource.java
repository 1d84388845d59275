package com.fenlerel.ubreader.ui.viewer.theme;

import android.app.Activity;

import com.fenlerel.ubreader.ui.viewer.preferences.NightModePreferences;

/**
 * Gives a screen of the older viewer the theme of its reading mode: dark in night mode, else light.
 * Call before the screen's content view is set.
 */
public final class BookInfoSource {

	private BookInfoSource() {
	}

	public static void applyTheme(Activity activity) {
		activity.setTheme(NightModePreferences.isNightMode()
				? android.R.style.Theme_Material_NoActionBar
				: android.R.style.Theme_Material_Light_NoActionBar);
	}
}
