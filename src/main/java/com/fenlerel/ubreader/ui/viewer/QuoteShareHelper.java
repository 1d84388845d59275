/*
 * Shares the viewer's current selection: the text between the selection's two ends, trimmed, with
 * the open book's title passed along.
 */
package com.fenlerel.ubreader.ui.viewer;

import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.launcher.utils.ShareUtils;
import com.fenlerel.ubreader.ui.viewer.page.PageSelection;

import core.text.util.SelectionText;

/** Shares the text selected on the viewer's page, with the book's title as the subject. */
final class QuoteShareHelper {
	private QuoteShareHelper() {
	}

	static void share(ViewerActivity activity) {
		PageSelection selection = activity.getPageCurlView() == null ? null : activity.getPageCurlView().getSelection();
		// Does nothing when there is no page view, no selection, or no selected range.
		if (selection == null || selection.getSelection() == null) {
			return;
		}
		Selection range = selection.getSelection();
		IBookInfo book = activity.getBook();
		// When no book is open, the title passed is null.
		ShareUtils.startShareIntent(activity, book == null ? null : book.getTitle(),
				SelectionText.extractText(range.getFirst(), range.getEnd()).trim());
	}
}
