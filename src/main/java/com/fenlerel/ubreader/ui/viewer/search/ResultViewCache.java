package com.fenlerel.ubreader.ui.viewer.search;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** The result list's row views, by result, so that a row is built once while the list scrolls. */
public class ResultViewCache {

	private final Map<SearchResult, View> views = new HashMap<>();

	public View get(SearchResult result) {
		return views.get(result);
	}

	public void put(SearchResult result, View view) {
		views.put(result, view);
	}

	public void clear() {
		views.clear();
	}
}
