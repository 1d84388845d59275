package com.fenlerel.ubreader.ui.viewer.dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the dictionaries on the device: the apps that look up a text (Android's ACTION_PROCESS_TEXT). Such an
 * app shows its definition on its own screen; none draws one into the viewer, so a look-up here finds no
 * definition in place.
 */
public final class DictionaryLoader {
	private DictionaryLoader() {
	}

	/** A dictionary the text can be looked up in. */
	public interface Dictionary {
		String getName();

		/** Asks for a definition to show in place; null when the dictionary gives none. */
		ServiceConnection lookUp(Context context, String text, int width, int height, int colorScheme,
				DictionaryLookupListener listener);

		void disconnect(Context context, ServiceConnection connection);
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
		listener.onDictionariesLoaded(findDictionaries(context));
	}

	static List<Dictionary> findDictionaries(Context context) {
		PackageManager pm = context.getPackageManager();
		List<Dictionary> dictionaries = new ArrayList<>();
		for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)) {
			dictionaries.add(new AppDictionary(String.valueOf(info.loadLabel(pm)), info.activityInfo.packageName));
		}
		return dictionaries;
	}

	/** An app that looks up a text on its own screen. */
	static final class AppDictionary implements Dictionary {
		private final String name;
		final String packageName;

		AppDictionary(String name, String packageName) {
			this.name = name;
			this.packageName = packageName;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public ServiceConnection lookUp(Context context, String text, int width, int height, int colorScheme,
				DictionaryLookupListener listener) {
			return null;
		}

		@Override
		public void disconnect(Context context, ServiceConnection connection) {
		}

		@Override
		public String toString() {
			return packageName;
		}
	}
}
