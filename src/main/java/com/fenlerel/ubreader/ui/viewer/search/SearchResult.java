package com.fenlerel.ubreader.ui.viewer.search;

import com.fenlerel.msrmsdk.Range;

import java.io.Serializable;

/**
 * A search result.<br>
 * Keeps the match as text and the range in the book.
 */
public class SearchResult implements Serializable {

	/**
	 * Default serial ID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Serializing also writes the Range, so it throws NotSerializableException unless Range is
	 * serializable.
	 */
	private String mText;
	private Range mResultRange;

	/**
	 * Constructor
	 * 
	 * @param text
	 *            The text that was matched
	 * @param range
	 *            The range in the book that holds the matched text
	 */
	public SearchResult(String text, Range range) {
		mText = text;
		mResultRange = range;
	}

	/**
	 * @return The range in the book that holds the matched text
	 */
	public Range getRange() {
		return mResultRange;
	}

	/**
	 * Gets the text that was matched
	 * 
	 * @return As string
	 */
	public String getText() {
		return mText;
	}
}
