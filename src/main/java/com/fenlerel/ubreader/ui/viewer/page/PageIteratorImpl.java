package com.fenlerel.ubreader.ui.viewer.page;

import com.fenlerel.ubreader.bo.pageprovider.PageInfo;
import com.fenlerel.ubreader.bo.pageprovider.PageSequence;
import com.fenlerel.ubreader.ui.viewer.PageIterator;

/** The page work of the back page when it holds pages already: the pages next to them are laid out ahead. */
class PageIteratorImpl implements PageSequence {
	private final PageIterator related;
	private final PageInfo left;

	PageIteratorImpl(CurlBookVew view, PageInfo[] pages, PageIterator related, PageInfo left, PageInfo right) {
		this.related = related;
		this.left = left;
	}

	@Override
	public void execute() {
		related.loadPages(left.getLocation(), true);
	}
}
