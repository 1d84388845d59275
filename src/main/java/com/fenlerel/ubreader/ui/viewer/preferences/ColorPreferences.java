/*
 * Each colour is an int kept in PreferencesHelper's cached store under its own key. The getters
 * need a Context only to resolve the fallback resource colour.
 */
package com.fenlerel.ubreader.ui.viewer.preferences;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenlerel.ubreader_west.R;
import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * The colours the reader chose for notes, highlights and the dictionary's text; the app's colours
 * until one is chosen.
 */
public class ColorPreferences extends PreferencesHelper {
	/**
	 * These strings are the keys the stored values sit under. Renaming one makes its getter fall
	 * back to the default.
	 */
	private final static String noteColorKey = "viewerNoteColor";
	private final static String highlightColorKey = "viewerHighlightColor";
	private final static String dictTextColorKey = "viewerDictTextColor";

	public static int getNoteColor(Context context) {
		// The resource colour is resolved on every call, even when a stored value is returned,
		// since it is the argument to getCachedInt.
		return getCachedInt(noteColorKey, ContextCompat.getColor(context, R.color.note_color));
	}

	public static void setNoteColor(int color) {
		// There is no range check: any int, alpha included, is stored as given.
		setCachedInt(noteColorKey, color);
	}

	public static int getHighlightColor(Context context) {
		return getCachedInt(highlightColorKey, ContextCompat.getColor(context, R.color.highlight_color));
	}

	public static void setHighlightColor(int color) {
		setCachedInt(highlightColorKey, color);
	}

	public static int getDictTextColor(Context context) {
		return getCachedInt(dictTextColorKey, ContextCompat.getColor(context, R.color.dict_text_color));
	}

	public static void setDictTextColor(int color) {
		setCachedInt(dictTextColorKey, color);
	}
}
