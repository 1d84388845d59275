/*
 * Each updateLayoutSettings call rebuilds a single body rule from the layout's text settings and
 * margins; getStyleSheet then appends every added rule after it, one per line. All members lock
 * the generator, so a rebuild and a read never interleave.
 */
package com.fenlerel.msrmsdk.epub.css;

import com.fenlerel.msrmsdk.epub.layout.LayoutConfig;
import com.fenlerel.msrmsdk.epub.layout.Margins;
import com.fenlerel.msrmsdk.epub.layout.TextSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the user style sheet the engine lays books out with: the text settings and margins of
 * the current layout, then the app's own rules.
 */
public class CssGenerator {
	private final List<CssRule> _rules = new ArrayList<CssRule>();
	/**
	 * Stays empty until the first updateLayoutSettings, so until then the sheet holds only the
	 * added rules.
	 */
	private String _layoutCss = "";

	public synchronized void addRule(final CssRule rule) {
		_rules.add(rule);
	}

	public synchronized void updateLayoutSettings(final LayoutConfig config) {
		TextSettings text = config._textSettings;
		Margins margins = config._margins;
		StringBuilder css = new StringBuilder("body {");
		if (text != null) {
			// Masking with 0xFFFFFF drops the alpha byte, so the colour prints as six hex digits:
			// 0xFF336699 becomes #336699.
			css.append(" font-family: ").append(text.getFontName()).append(';')
				.append(" font-size: ").append(text.getFontSize()).append("px;")
				.append(String.format(" color: #%06X;", text.getFontColor() & 0xFFFFFF))
				.append(String.format(" background-color: #%06X;", text.getBackgroundColor() & 0xFFFFFF));
			if (text.getLineSpacing() != null)
				css.append(" line-height: ").append(text.getLineSpacing()).append("%;");
			// Drops the first character of the enum name, lower-cases the rest and turns centered
			// into center.
			if (text.getTextAlignment() != null)
				css.append(" text-align: ").append(text.getTextAlignment().name().substring(1).toLowerCase().replace("centered", "center")).append(';');
		}
		// The values follow the top, right, bottom, left order of the CSS margin shorthand.
		if (margins != null)
			css.append(" margin: ").append(margins.getTopMargin()).append("px ").append(margins.getRightMargin())
				.append("px ").append(margins.getBottomMargin()).append("px ").append(margins.getLeftMargin()).append("px;");
		_layoutCss = css.append(" }\n").toString();
	}

	public synchronized String getStyleSheet() {
		StringBuilder css = new StringBuilder(_layoutCss);
		for (CssRule rule : _rules)
			css.append(rule).append('\n');
		return css.toString();
	}
}
