package com.fenlerel.ubreader.ui.viewer.preferences;

import android.util.Pair;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The texts searched for in the viewer, kept for the search's suggestions.
 */
public class SearchPreferences extends PreferencesHelper {
	private final static String searchesKey = "viewerSearches";
	private final static String separator = "\n";

	/** Whether anything was searched for yet, and the texts, oldest first. */
	public static Pair<Boolean, Set<String>> getSearchState() {
		Set<String> searches = new LinkedHashSet<>();
		for (String text : getCachedString(searchesKey, "").split(separator)) {
			if (text.length() > 0) {
				searches.add(text);
			}
		}
		return new Pair<>(!searches.isEmpty(), searches);
	}

	public static void addSearch(String text) {
		Set<String> searches = getSearchState().second;
		searches.remove(text);
		searches.add(text.replace(separator, " "));
		setCachedString(searchesKey, String.join(separator, searches));
	}
}
