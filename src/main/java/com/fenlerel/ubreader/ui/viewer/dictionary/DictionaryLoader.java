package com.fenlerel.ubreader.ui.viewer.dictionary;

import android.content.Context;
import android.content.ServiceConnection;
import android.widget.RemoteViews;

import com.fenlerel.ubreader.ui.viewer.msdict.DictionaryClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the dictionaries on the device: those the dictionary apps list to {@link DictionaryClient}, which
 * draw a definition in place through their preview service and show the full one on their own screen.
 */
public final class DictionaryLoader {
	private DictionaryLoader() {
	}

	/** A dictionary the text can be looked up in ({@link DictionaryClient.DictionaryInfo}). */
	public interface Dictionary {
		String getName();

		/** Asks for a definition to show in place; null when the dictionary gives none. */
		ServiceConnection lookUp(Context context, String text, int width, int height, int colorScheme,
				DictionaryLookupListener listener);

		void disconnect(Context context, ServiceConnection connection);

		/** The dictionary app shows the text's full definition. */
		void search(Context context, String text);
	}

	/** The result of a look-up. */
	public interface DictionaryLookupListener {
		void showDefinition(RemoteViews definition);

		void onDictionaryReset();

		void onError();
	}

	/** Told the dictionaries found. */
	public interface DictionaryListListener {
		void onDictionariesLoaded(List<Dictionary> dictionaries);
	}

	public static void loadDictionaries(Context context, DictionaryListListener listener) {
		DictionaryClient.loadDictionaries(context,
				dictionaries -> listener.onDictionariesLoaded(new ArrayList<Dictionary>(dictionaries)));
	}
}
