package com.fenlerel.ubreader.ui.viewer.dictionary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenlerel.ubreader.ui.viewer.msdict.DictionaryClient;

/** The chosen dictionary, and opening a definition in it. */
public final class DictionaryManager {
	private DictionaryManager() {
	}

	/** The dictionary saved in the settings (as its {@code toString}); else null. */
	public static DictionaryLoader.Dictionary getDefaultDictionary() {
		String saved = DictionarySettings.getSavedDictionaryName();
		return saved == null ? null : DictionaryClient.DictionaryInfo.fromString(saved);
	}

	/** The dictionary app shows the text's definition. */
	public static void openDefinition(Context context, DictionaryLoader.Dictionary dictionary, String text) {
		if (dictionary == null || text == null) {
			return;
		}
		try {
			dictionary.search(context, text);
		} catch (ActivityNotFoundException e) {
			// the dictionary was removed meanwhile
		}
	}

	/** The app store's search for dictionaries. */
	public static void openAddMoreDictionaries(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=dictionary")));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/search?q=dictionary")));
		}
	}
}
