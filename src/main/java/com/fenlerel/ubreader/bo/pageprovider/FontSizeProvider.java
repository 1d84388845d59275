package com.fenlerel.ubreader.bo.pageprovider;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.epub.layout.TextSettings;
import com.fenlerel.ubreader.MSReaderApp;
import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * The reader's font family and size for the viewer's text. The size is in sp, from 6 to 20; the
 * engine lays the text out in pixels.
 */
public class FontSizeProvider extends PreferencesHelper {
	public static final int MIN_FONT_SIZE = 6;
	public static final int MAX_FONT_SIZE = 20;
	public static final int DEFAULT_FONT_SIZE = 16;
	public static final String DEFAULT_FONT = "serif";
	private final static String fontSizeKey = "viewerFontSize";
	private final static String fontKey = "viewerFont";

	/** The stored size. */
	public static int getFontSize() {
		return getCachedInt(fontSizeKey, DEFAULT_FONT_SIZE);
	}

	/** The size the open book is laid out with, or the stored one while no engine runs. */
	public static int getCurrentFontSize() {
		TextSettings settings = currentSettings();
		if (settings == null) {
			return getFontSize();
		}
		float density = MSReaderApp.getAppContext().getResources().getDisplayMetrics().density;
		return Math.round(settings.getFontSize() / density);
	}

	/** The family the open book is laid out with, or the stored one while no engine runs. */
	public static String getCurrentFont() {
		TextSettings settings = currentSettings();
		return settings == null || settings.getFontName() == null
				? getCachedString(fontKey, DEFAULT_FONT) : settings.getFontName();
	}

	public static void setFont(String font, int fontSize) {
		setCachedString(fontKey, font);
		setCachedInt(fontSizeKey, Math.max(MIN_FONT_SIZE, Math.min(MAX_FONT_SIZE, fontSize)));
	}

	private static TextSettings currentSettings() {
		AdobeEngine engine = AdobeEngine.getInstance();
		return engine == null ? null : engine.getTextSettings();
	}
}
