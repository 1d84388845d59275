/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

import java.util.ArrayList;
import java.util.List;

/** A laid-out page: its bounds and the area of each word on it. */
public class TextPage {
    public int number;
    public TextPosition start;
    public TextPosition end;
    public final List<TextElementArea> areas = new ArrayList<>();
}
