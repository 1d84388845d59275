package com.fenlerel.ubreader.ui.viewer.search.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The results of the latest searches in the open book, by searched text; the oldest search is
 * dropped once the cache is full.
 *
 * @param <K> the searched text
 * @param <V> one result
 * @param <T> the results
 */
public class SearchResultCache<K, V, T extends Collection<V>> extends LRUCache<K, InBookSearchResult<K, V, T>> {

	public SearchResultCache(int size) {
		super(size);
	}

	/** The entry of a search, made empty and not started the first time it is asked for. */
	@SuppressWarnings("unchecked")
	public synchronized InBookSearchResult<K, V, T> obtain(K key) {
		InBookSearchResult<K, V, T> entry = get(key);
		if (entry == null) {
			entry = new Entry<K, V, T>(key, (T) new ArrayList<V>());
			put(key, entry);
		}
		return entry;
	}

	/** A search's results and how far it got. */
	static class Entry<K, V, T extends Collection<V>> implements InBookSearchResult<K, V, T>,
			InBookSearchResult.InBookSearchResultState {
		private K key;
		private final T results;
		private InBookSearchResultState state = this;
		private State current = State.NOT_STARTED;
		private double currentLocation;
		private double start;
		private double end;

		Entry(K key, T results) {
			this.key = key;
			this.results = results;
		}

		@Override public synchronized void addItem(V object) { results.add(object); }
		@Override public synchronized int getCount() { return results.size(); }
		@Override public void setResultState(InBookSearchResultState object) { state = object; }
		@Override public InBookSearchResultState getResultState() { return state; }
		@Override public K getKey() { return key; }
		@Override public void setKey(K start) { key = start; }
		@Override public synchronized T getResults() { return results; }
		@Override public void setState(State inProgress) { current = inProgress; }
		@Override public void setCurrentLocation(double location) { currentLocation = location; }
		@Override public void setEnd(double end) { this.end = end; }
		@Override public void setStart(double start) { this.start = start; }
		@Override public State getState() { return current; }
		@Override public double getEnd() { return end; }
		@Override public double getStart() { return start; }
		@Override public double getCurrentLocation() { return currentLocation; }
	}
}
