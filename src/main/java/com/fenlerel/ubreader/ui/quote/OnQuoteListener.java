package com.fenlerel.ubreader.ui.quote;

/**
 * A reading screen that keeps quotes: text the reader selected is saved as a quote or shared.
 */
public interface OnQuoteListener {

	/** Saves the selected text as a quote of the open book. */
	void onQuoteSelected(String quoteText);

	/** Shares the quote just selected. */
	void onShareQuote();
}
