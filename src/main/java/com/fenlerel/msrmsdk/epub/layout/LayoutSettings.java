package com.fenlerel.msrmsdk.epub.layout;

import java.util.EnumMap;

/**
 * The page dimensions the engine lays books out in, one per layout type, with the text settings
 * and margins a new layout starts from.
 */
public class LayoutSettings {
	private final EnumMap<LayoutType, PageDimensions> _dimensions = new EnumMap<LayoutType, PageDimensions>(LayoutType.class);
	private final TextSettings _textSettings;
	private final Margins _margins;

	public LayoutSettings(final TextSettings textSettings, final Margins margins) {
		_textSettings = textSettings;
		_margins = margins;
	}

	public synchronized PageDimensions getDimensions(final LayoutType type) {
		return _dimensions.get(type);
	}

	public synchronized boolean hasLayout(final LayoutType type) {
		return _dimensions.containsKey(type);
	}

	/** Returns the dimensions the type had before, or null. */
	public synchronized PageDimensions putLayout(final PageDimensions dimensions, final LayoutType type) {
		return _dimensions.put(type, dimensions);
	}

	public synchronized PageDimensions removeLayout(final LayoutType type) {
		return _dimensions.remove(type);
	}

	public TextSettings getTextSettings() {
		return _textSettings;
	}

	public Margins getMargins() {
		return _margins;
	}
}
