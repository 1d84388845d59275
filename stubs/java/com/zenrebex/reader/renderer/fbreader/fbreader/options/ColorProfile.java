/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.fbreader.options;

import com.zenrebex.reader.renderer.zlibrary.core.options.ZLOption;
import com.zenrebex.reader.renderer.zlibrary.core.util.RgbColor;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLPaintContext;

/** Colours of the page: black text on white, blue links. */
public class ColorProfile {
    public final ZLOption<RgbColor> backgroundColor = new ZLOption<>(new RgbColor(0xFFFFFF));
    public final ZLOption<ZLPaintContext.FillMode> fillMode = new ZLOption<>(ZLPaintContext.FillMode.fullscreen);
    public final ZLOption<RgbColor> linkColor = new ZLOption<>(new RgbColor(0x1E50B4));
    public final ZLOption<RgbColor> textColor = new ZLOption<>(new RgbColor(0x000000));
}
