package com.fenlerel.ubreader.bo.pageprovider;

/**
 * The font families the viewer offers for a book's text.
 */
public final class FontProvider {

	private static final String[] fonts = {"serif", "sans-serif", "monospace"};

	private FontProvider() {
	}

	public static String[] getFonts() {
		return fonts.clone();
	}
}
