/*
 * Stores the reader's orientation choice as the enum constant's name under one cached string key
 * and reads it back as the enum or its integer value, with Automatic as the default when nothing
 * is stored.
 */
package com.fenlerel.ubreader.ui.viewer.preferences;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

public class OrientationPreferences extends PreferencesHelper {
	public enum OrientationOption {
		Automatic(-1),
		Portrait(1),
		Landscape(0);
		
		private final int value;

		private OrientationOption(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}

	private final static String orientationOptionKey = "orientationOption";

	/**
	 * A stored string that names no constant makes valueOf throw IllegalArgumentException, here
	 * and in getOrientation.
	 */
	public static OrientationOption getOrientationOption() {
		return OrientationOption.valueOf(
				getCachedString(orientationOptionKey, 
						OrientationOption.Automatic.toString()));
	}

	public static void setOrientationOption(OrientationOption orientation) {
		setCachedString(orientationOptionKey, orientation.toString());
	}

	/**
	 * Same lookup as getOrientationOption, returning the constant's integer instead of the
	 * constant.
	 */
	public static int getOrientation() {
		return OrientationOption.valueOf(
				getCachedString(orientationOptionKey, 
						OrientationOption.Automatic.toString())).getValue();
	}
}
