package com.fenlerel.adobepdfview;

import com.fenlerel.pageview.PageEvent;

/**
 * A link tapped on a page: to a page of the document, or to an address outside it.
 */
public class ExternalLink extends PageEvent {
	private final String target;
	private final boolean internal;

	public ExternalLink(String target, boolean internal) {
		this.target = target;
		this.internal = internal;
	}

	/** The address the link opens, or null. */
	public String getTarget() {
		return target;
	}

	public boolean isInternal() {
		return internal;
	}
}
