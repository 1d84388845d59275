/*
 * Content provider that keeps recent search queries for search suggestions, set up with AUTHORITY
 * in query-only recording mode.
 */
package com.fenlerel.ubreader.service;

import android.content.SearchRecentSuggestionsProvider;

public class SearchHistoryProvider extends SearchRecentSuggestionsProvider {
	public static String AUTHORITY = "com.fenlerel.ubreader_west.service.SearchHistoryProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;

	public SearchHistoryProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}

}
