/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view.style;

import com.zenrebex.reader.renderer.zlibrary.core.library.ZLibrary;
import com.zenrebex.reader.renderer.zlibrary.core.options.ZLOption;

/** The base text style: font family and font size in pixels (18 dp to start). */
public class TextStyleCollection {
    public static class BaseStyle {
        public final ZLOption<String> fontFamilyOption = new ZLOption<>("sans-serif");
        public final ZLOption<Integer> fontSizeOption = new ZLOption<>(18 * ZLibrary.Instance().getDisplayDpi() / 160);
        public final ZLOption<Boolean> useDefaultFontOption = new ZLOption<>(true);
    }

    private final BaseStyle baseStyle = new BaseStyle();

    public BaseStyle getBaseStyle() {
        return baseStyle;
    }
}
