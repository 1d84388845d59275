package com.fenlerel.ubreader.ui.viewer.search;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.FindCallback;
import com.fenlerel.msrmsdk.FindTextJob;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Range;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.ubreader.ui.viewer.preferences.SearchPreferences;
import com.fenlerel.ubreader.ui.viewer.search.cache.InBookSearchResult;
import com.fenlerel.ubreader.ui.viewer.search.cache.InBookSearchResult.InBookSearchResultState.State;
import com.fenlerel.ubreader.ui.viewer.search.cache.SearchResultCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Searches the open book for a text on the engine, from the book's start to its end: each match
 * (with some text around it) goes to the search's entry in the cache and to the result listener, the
 * progress and the end to the search listener. One search runs at a time; a stopped search can go
 * on later from where it stopped. The searched texts are kept for the search's suggestions.
 */
public final class InBookSearchManager {
	private static final int CACHE_SIZE = 10;
	private static final int TEXT_AROUND = 30;
	private static InBookSearchManager instance;

	private final SearchResultCache<String, SearchResult, List<SearchResult>> cache =
			new SearchResultCache<>(CACHE_SIZE);
	private SearchListener searchListener;
	private ResultListener<SearchResult> resultListener;
	private FindTextJob job;

	private InBookSearchManager() {
	}

	public static synchronized InBookSearchManager getInstance() {
		if (instance == null) {
			instance = new InBookSearchManager();
		}
		return instance;
	}

	public SearchResultCache<String, SearchResult, List<SearchResult>> getCache() {
		return cache;
	}

	public void setSearchListener(SearchListener listener) {
		searchListener = listener;
	}

	public void setResultListener(ResultListener<SearchResult> listener) {
		resultListener = listener;
	}

	/** The texts searched for so far. */
	public Set<String> getSuggestions() {
		return SearchPreferences.getSearchState().second;
	}

	/** Searches the book for the text, or goes on with a search that was stopped. */
	public synchronized void search(final String key) {
		stopSearch();
		final AdobeEngine engine = AdobeEngine.getInstance();
		if (engine == null || key == null || key.isEmpty()) {
			return;
		}
		SearchPreferences.addSearch(key);
		final InBookSearchResult<String, SearchResult, List<SearchResult>> entry = cache.obtain(key);
		final InBookSearchResult.InBookSearchResultState state = entry.getResultState();
		if (state.getState() == State.FINISHED) {
			if (searchListener != null) {
				searchListener.onSearchEnded();
			}
			return;
		}
		final Location end = engine.getBookEndLocation();
		Location start = state.getState() == State.INTERRUPTED
				? new Location(state.getCurrentLocation()) : engine.getBookStartLocation();
		state.setStart(start.asDouble());
		state.setEnd(end.asDouble());
		state.setState(State.PENDING);
		job = engine.findText(start, end, 0, key, TEXT_AROUND, TEXT_AROUND, new FindCallback() {
			@Override
			public void onTextFound(com.fenlerel.msrmsdk.SearchResult found) {
				SearchResult result = new SearchResult(found.getTextAround(),
						new Range(found.getBeginning(), found.getEnd()));
				entry.addItem(result);
				state.setCurrentLocation(found.getEnd().asDouble());
				if (resultListener != null) {
					resultListener.onResultFound(result);
				}
				if (searchListener != null && end.asDouble() > 0) {
					searchListener.onProgressChanged(found.getEnd().asDouble() / end.asDouble());
				}
			}

			@Override
			public void onJobFinished(Job finished) {
				state.setState(finished.isAborted() ? State.INTERRUPTED : State.FINISHED);
				if (searchListener != null) {
					searchListener.onSearchEnded();
				}
			}
		});
	}

	/** Stops the running search; its entry keeps what it found and where it stopped. */
	public synchronized void stopSearch() {
		if (job != null) {
			job.abort();
			job = null;
		}
	}

	/** The matches of the text between two locations, found now (for the pages shown). */
	public List<SearchResult> searchInRange(String key, Location start, Location end, Range selected) {
		final List<SearchResult> results = new ArrayList<>();
		AdobeEngine engine = AdobeEngine.getInstance();
		if (engine == null) {
			return results;
		}
		final Object done = new Object();
		final boolean[] finished = {false};
		engine.findText(start, end, 0, key, TEXT_AROUND, TEXT_AROUND, new FindCallback() {
			@Override
			public void onTextFound(com.fenlerel.msrmsdk.SearchResult found) {
				results.add(new SearchResult(found.getTextAround(), new Range(found.getBeginning(), found.getEnd())));
			}

			@Override
			public void onJobFinished(Job job) {
				synchronized (done) {
					finished[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done) {
			while (!finished[0]) {
				try {
					done.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
		return results;
	}

	/** Stops the search and forgets the book's results, as the book is closed. */
	public synchronized void destroy() {
		stopSearch();
		cache.clear();
		searchListener = null;
		resultListener = null;
	}
}
