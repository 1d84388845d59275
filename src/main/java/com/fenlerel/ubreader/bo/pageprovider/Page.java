package com.fenlerel.ubreader.bo.pageprovider;

/**
 * One page image of the viewer's page view (PageFactory makes them; BitmapPage holds a bitmap). It
 * is rendered once its content was drawn, and drawn again after invalidate. A cached page is the
 * background page kept between page turns; dispose releases it.
 */
public abstract class Page {
	private volatile boolean rendered;
	private volatile boolean cached;

	public boolean isRendered() {
		return rendered;
	}

	protected void setRendered(boolean rendered) {
		this.rendered = rendered;
	}

	/** Its content is to be drawn again. */
	public void invalidate() {
		rendered = false;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public void dispose() {
		rendered = false;
	}
}
