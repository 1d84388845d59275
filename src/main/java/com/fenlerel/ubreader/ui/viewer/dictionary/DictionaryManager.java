package com.fenlerel.ubreader.ui.viewer.dictionary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenlerel.ubreader.MSReaderApp;

/** The chosen dictionary, and opening a definition in it. */
public final class DictionaryManager {
	private DictionaryManager() {
	}

	/** The dictionary saved in the settings, if it is still on the device; else null. */
	public static DictionaryLoader.Dictionary getDefaultDictionary() {
		String saved = DictionarySettings.getSavedDictionaryName();
		if (saved == null) {
			return null;
		}
		for (DictionaryLoader.Dictionary dictionary : DictionaryLoader.findDictionaries(MSReaderApp.getAppContext())) {
			if (saved.equals(dictionary.toString())) {
				return dictionary;
			}
		}
		return null;
	}

	/** The dictionary app shows the text's definition. */
	public static void openDefinition(Context context, DictionaryLoader.Dictionary dictionary, String text) {
		if (dictionary == null || text == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
				.setPackage(dictionary.toString())
				.putExtra(Intent.EXTRA_PROCESS_TEXT, text)
				.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true);
		try {
			context.startActivity(intent);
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
