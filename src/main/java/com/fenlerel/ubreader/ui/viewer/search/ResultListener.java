package com.fenlerel.ubreader.ui.viewer.search;

/** Told each result of a search as it is found. */
public interface ResultListener<T> {

	void onResultFound(T result);
}
