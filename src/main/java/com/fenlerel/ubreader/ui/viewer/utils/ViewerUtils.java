package com.fenlerel.ubreader.ui.viewer.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.fenlerel.ubreader.ui.viewer.preferences.ViewerPreferences;

/**
 * Applies the viewer's settings to its window.
 */
public final class ViewerUtils {

	private ViewerUtils() {
	}

	/** Gives the window the reader's brightness, or the system's when that is chosen. */
	public static void applyBrightness(Activity activity) {
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		attributes.screenBrightness = ViewerPreferences.isSystemBrightness()
				? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
				: ViewerPreferences.getBrightness();
		activity.getWindow().setAttributes(attributes);
	}
}
