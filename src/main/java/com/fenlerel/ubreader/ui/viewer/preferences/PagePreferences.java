package com.fenlerel.ubreader.ui.viewer.preferences;

/** A settings change as the pages see it: which of their properties it changes (BookProvider.isAffected). */
public interface PagePreferences {
	/** A change of the book's layout (font, size, margins): every page is laid out again. */
	int LAYOUT = 1;

	int getChanges();
}
