package com.fenlerel.ubreader.ui.viewer.search.cache;

import java.util.Collection;

/**
 * In-Book search results holder, a cache item object for each in-book search
 * result.
 *
 * @param <K>
 *            The key type of this result.
 * @param <V>
 *            The type of the individual element that make-up the search
 *            results.
 * @param <T>
 *            The type of the result container.
 */
public interface InBookSearchResult<K, V, T extends Collection<V>> {
	/**
	 * Adds an element to the results.
	 *
	 * @param object
	 *            The object to add.
	 */
	void addItem(V object);

	/**
	 * Returns the size of the result set.
	 *
	 * @return The size of the result set.
	 */
	int getCount();

	/**
	 * Sets the current state of this result set.
	 *
	 * @param object
	 *            The object that contains the state of this result set.
	 */
	void setResultState(InBookSearchResultState object);

	/**
	 * Returns the current state of this result set.
	 *
	 * @return The state of this result set.
	 */
	InBookSearchResultState getResultState();

	/**
	 * Gets the key related to this result set.
	 *
	 *
	 * @return The key related to this result set.
	 */
	K getKey();

	/**
	 * Method used to set the key of this result state.
	 *
	 * @param start
	 *            The new key.
	 */
	void setKey(K start);

	/**
	 * Returns the result collection which holds all the search results.
	 *
	 * @return An collection of results.
	 */
	T getResults();

	/**
	 * Holds information about the state of an in-book search.
	 */
	interface InBookSearchResultState {
		/**
		 * Sets the state of the result set.
		 *
		 * @param inProgress
		 *            The new state.
		 */
		void setState(State inProgress);

		/**
		 * Sets the current location that was worked-on by the fetch thread.
		 *
		 * @param location
		 *            the location to set.
		 */
		void setCurrentLocation(double location);

		/**
		 * Sets the end of the <b>requested range</b> which are being worked-on by the fetch
		 * thread.
		 *
		 * @param end
		 *            the end to set.
		 */
		void setEnd(double end);

		/**
		 * Sets the start of the <b>requested range</b> of this state of result.
		 *
		 * @param start
		 *            the start.
		 */
		void setStart(double start);

		/**
		 * Returns the state of the result.
		 *
		 * @return the state.
		 */
		State getState();

		/**
		 * Returns the end location of the <b>requested range</b>.
		 *
		 * @return the end.
		 */
		double getEnd();

		/**
		 * Returns the start of the <b>requested range</b>.
		 *
		 * @return the start.
		 */
		double getStart();

		/**
		 * Returns the current location that is being worked on by the fetch
		 * thread in the <b>requested range</b>.
		 *
		 * @return the currentLocation
		 */
		double getCurrentLocation();

		/**
		 * Each result state may be in one of these states.
		 */
		enum State {
			/**
			 * These four constants are the only states a result set can report. Declaration order
			 * fixes ordinal() and compareTo(), so inserting or reordering constants changes any
			 * code that compares states by position. Nothing in this interface limits which state
			 * may follow which; whoever calls setState decides the sequence, for example that
			 * FINISHED or INTERRUPTED is set only after PENDING. The start, end and current
			 * location values of the state object are independent of the state constant and are
			 * set separately.
			 */
			NOT_STARTED, FINISHED, PENDING, INTERRUPTED
		}
	}
}
