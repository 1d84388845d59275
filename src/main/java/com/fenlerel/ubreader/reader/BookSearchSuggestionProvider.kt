/*
 * Recent-suggestions provider that saves past book search queries; its authority matches the one
 * saveSearchQuery in AbstractReadingActivity writes to.
 */
package com.fenlerel.ubreader.reader

import android.content.SearchRecentSuggestionsProvider

class BookSearchSuggestionProvider : SearchRecentSuggestionsProvider(){

    init {
        setupSuggestions(AUTHORITY, MODE_QUERIES)
    }

    companion object {
        const val AUTHORITY = "com.fenlerel.ubreader_west.reader.BookSearchSuggestionProvider"
        const val MODE_QUERIES = DATABASE_MODE_QUERIES
    }
}
