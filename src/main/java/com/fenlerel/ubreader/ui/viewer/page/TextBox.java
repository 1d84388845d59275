package com.fenlerel.ubreader.ui.viewer.page;

import com.fenlerel.msrmsdk.RectD;

/** The box, on the page, of a piece of text being read aloud. */
public class TextBox {
	public final RectD rect;

	public TextBox(RectD rect) {
		this.rect = rect;
	}
}
