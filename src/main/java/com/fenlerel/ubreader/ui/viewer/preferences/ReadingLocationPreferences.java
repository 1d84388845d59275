package com.fenlerel.ubreader.ui.viewer.preferences;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * The last read location of each book in the older viewer, by the book's key.
 */
public class ReadingLocationPreferences extends PreferencesHelper {
	private final static String locationKey = "readingLocation_";

	/** The stored location, or the given one when the book has none. */
	public static RelativeLocation getLocation(String bookKey, RelativeLocation defaultLocation) {
		String stored = getCachedString(locationKey + bookKey, null);
		if (stored == null) {
			return defaultLocation;
		}
		try {
			return new RelativeLocation(Double.parseDouble(stored), false);
		} catch (NumberFormatException e) {
			return defaultLocation;
		}
	}

	public static void saveLocation(String bookKey, RelativeLocation location) {
		setCachedString(locationKey + bookKey, Double.toString(location.asDouble()));
	}
}
