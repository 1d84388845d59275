package com.fenlerel.ubreader.ui.viewer;

import com.fenlerel.ubreader.upload.presentation.BasicBookInfo;

/**
 * A viewer that tells which book it shows.
 */
public interface BasicBookInfoProvider {

	/** The open book, or null. */
	BasicBookInfo getBasicBookInfo();
}
