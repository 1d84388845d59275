package com.fenlerel.ubreader.ui.viewer.fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.fenlerel.ubreader.bo.pageprovider.FontProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The typefaces of the viewer's font families, for the text settings' previews.
 */
public final class FontHelper {

	private static final Map<String, Typeface> typefaces = new HashMap<>();

	private FontHelper() {
	}

	/** Loads the typeface of each family that {@link FontProvider} offers, once. */
	public static synchronized void initialize(Context context) {
		if (!typefaces.isEmpty()) {
			return;
		}
		for (String font : FontProvider.getFonts()) {
			typefaces.put(font, Typeface.create(font, Typeface.NORMAL));
		}
	}

	/** The family's typeface, or the default one for a family not offered. */
	public static synchronized Typeface getTypeface(String font) {
		Typeface typeface = typefaces.get(font);
		return typeface == null ? Typeface.DEFAULT : typeface;
	}
}
