package com.fenlerel.ubreader.ui.events;

import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;

/**
 * A reading screen whose ads depend on the open book: told when the book's catalogue info arrived,
 * as it decides whether ads are shown.
 */
public interface AdEventListener {

	void onMedia365BookLoaded(Media365BookInfo media365BookInfo);
}
