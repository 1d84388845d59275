/*
 * Callback interface that receives the SearchQuery when a search is submitted.
 */
package com.fenlerel.ubreader.launcher.fragment;

import com.zenrebex.reader.domain.common.models.SearchQuery;

public interface SearchQueryListener {
    void onQuerySubmitted(SearchQuery query);
}
