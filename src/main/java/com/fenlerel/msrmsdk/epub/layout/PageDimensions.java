package com.fenlerel.msrmsdk.epub.layout;

import java.io.Serializable;

/** The size of a laid-out page in pixels, its resolution, and the length of its text lines. */
public class PageDimensions implements Serializable {
	private static final long serialVersionUID = 1L;
	private final double _width;
	private final double _height;
	private final double _dpi;

	public PageDimensions(final double width, final double height, final double dpi) {
		_width = width;
		_height = height;
		_dpi = dpi;
	}

	public double getWidth() {
		return _width;
	}

	public double getHeight() {
		return _height;
	}

	public double getDpi() {
		return _dpi;
	}

	public int getHorizontalResolution() {
		return (int) _dpi;
	}

	public int getVerticalResolution() {
		return (int) _dpi;
	}

	/** A line runs the page's full width; margins are laid out by the style sheet. */
	public double getLineLength() {
		return _width;
	}
}
