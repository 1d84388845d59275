package com.fenlerel.msrmsdk.epub.css;

/** One style rule the app adds to the books' style sheet: a selector and its declarations. */
public class CssRule {
	private final String _selector;
	private final String _declarations;

	public CssRule(final String selector, final String declarations) {
		_selector = selector;
		_declarations = declarations;
	}

	@Override
	public String toString() {
		return _selector + " { " + _declarations + " }";
	}
}
