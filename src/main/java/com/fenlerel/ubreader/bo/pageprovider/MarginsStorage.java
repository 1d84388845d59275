package com.fenlerel.ubreader.bo.pageprovider;

import android.graphics.Rect;

import com.fenlerel.ubreader.MSReaderApp;
import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/** Keeps the page margins of PageMargins in the settings; 10 dp on each side until they are set. */
final class MarginsStorage extends PreferencesHelper {
	private static final String marginsKey = "pageMargins";

	private MarginsStorage() {
	}

	static Rect loadMargins() {
		Rect margins = Rect.unflattenFromString(getCachedString(marginsKey, ""));
		if (margins == null) {
			int defaultMargin = MSReaderApp.dpToPx(10F);
			margins = new Rect(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
		}
		return margins;
	}

	static void saveMargins(Rect margins) {
		setCachedString(marginsKey, margins.flattenToString());
	}
}
