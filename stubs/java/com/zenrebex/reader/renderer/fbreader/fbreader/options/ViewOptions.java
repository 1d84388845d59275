/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.fbreader.options;

import com.zenrebex.reader.renderer.zlibrary.core.options.ZLOption;
import com.zenrebex.reader.renderer.zlibrary.text.view.style.TextStyleCollection;

/** Page layout settings: margins in pixels, columns, scrollbar, colours and the text style. */
public class ViewOptions {
    public final ZLOption<Integer> leftMargin = new ZLOption<>(0);
    public final ZLOption<Integer> rightMargin = new ZLOption<>(0);
    public final ZLOption<Integer> topMargin = new ZLOption<>(0);
    public final ZLOption<Integer> bottomMargin = new ZLOption<>(0);
    public final ZLOption<Integer> spaceBetweenColumns = new ZLOption<>(0);
    public final ZLOption<Integer> scrollbarType = new ZLOption<>(0);
    public final ZLOption<Boolean> twoColumnView = new ZLOption<>(false);

    private final ColorProfile colorProfile = new ColorProfile();
    private final TextStyleCollection textStyleCollection = new TextStyleCollection();

    public ColorProfile getColorProfile() {
        return colorProfile;
    }

    public TextStyleCollection getTextStyleCollection() {
        return textStyleCollection;
    }
}
