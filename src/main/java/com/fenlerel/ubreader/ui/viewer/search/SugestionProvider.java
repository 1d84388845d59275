package com.fenlerel.ubreader.ui.viewer.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Set;

/**
 * Suggestion provider for the in-book search. Returns the stored suggestions
 * matching the query.
 */
public class SugestionProvider extends ContentProvider {
	@Override
	public boolean onCreate() {

		return true;
	}

	/**
	 * Delete is not used
	 * 
	 * @return Always 0
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		return 0;
	}

	/**
	 * Insert is not used, always returns null
	 * 
	 * @return Always null
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {

		return null;
	}

	/**
	 * Query is used to handle autocomplete suggestions
	 * 
	 * @param uri
	 *            will be ignored
	 * @param projection
	 *            will be ignored
	 * @param selection
	 *            will be ignored
	 * @param selectionArgs
	 *            holds the search query
	 * @param sortOrder
	 *            will be ignored
	 * @return The results matching the search query
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// Assumes at least one selection argument. The query is compared in lowercase, as the
		// suggestions are.
		String query = (selectionArgs[0]);
		Set<String> allSuggestions = InBookSearchManager.getInstance().getSuggestions();
		// Returns no cursor at all, rather than an empty one, when there are no stored
		// suggestions.
		if ((null == allSuggestions) || (0 == allSuggestions.size())) {
			return null;
		}
		// _ID values start at 1 and count only the rows that match.
		int index = 1;
		MatrixCursor mc = new MatrixCursor(new String[] {
				BaseColumns._ID,
				SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA });
		for (String line : allSuggestions) {
			// An empty query matches every suggestion.
			if (line.toLowerCase().contains(query.toLowerCase()) || query.length() == 0) {
				// The text is also the intent data, so choosing a suggestion delivers it as the
				// intent's data string.
				mc.addRow(new Object[] { index, line, line });
				index++;
			}
		}
		return mc;
	}

	/**
	 * Update is not used
	 * 
	 * @return Always 0
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
