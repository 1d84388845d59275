package com.fenlerel.msrmsdk.epub.layout;

/**
 * Everything one layout of a book is made with: its type and page dimensions, and the text
 * settings and margins, which start from the layout settings' and change apart from them.
 */
public class LayoutConfig {
	public final LayoutType layoutType;
	public final PageDimensions pageDimensions;
	public final PageDimensions _pageSettings;
	public TextSettings _textSettings;
	public Margins _margins;

	public LayoutConfig(final LayoutSettings settings, final LayoutType type) {
		layoutType = type;
		pageDimensions = settings.getDimensions(type);
		_pageSettings = pageDimensions;
		_textSettings = settings.getTextSettings();
		_margins = settings.getMargins();
	}

	/** A copy of this config with other text settings. */
	public LayoutConfig withTextSettings(final TextSettings textSettings) {
		LayoutConfig config = new LayoutConfig(layoutType, pageDimensions);
		config._margins = _margins;
		config._textSettings = textSettings;
		return config;
	}

	private LayoutConfig(final LayoutType type, final PageDimensions dimensions) {
		layoutType = type;
		pageDimensions = dimensions;
		_pageSettings = dimensions;
	}
}
