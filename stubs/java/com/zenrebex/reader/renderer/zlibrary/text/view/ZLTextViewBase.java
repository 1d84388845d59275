/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

import com.zenrebex.reader.renderer.zlibrary.core.application.BaseApplication;
import com.zenrebex.reader.renderer.zlibrary.core.filesystem.ZLFile;
import com.zenrebex.reader.renderer.zlibrary.core.util.RgbColor;
import com.zenrebex.reader.renderer.zlibrary.core.view.ViewFooter;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLPaintContext;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLView;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums;
import com.zenrebex.reader.renderer.zlibrary.text.view.style.TextStyleCollection;

/** The settings a text view draws with; a subclass supplies them (null colours mean defaults). */
public abstract class ZLTextViewBase extends ZLView {
    public enum ImageFitting {
        none, covers, all
    }

    protected final BaseApplication application;

    protected ZLTextViewBase(BaseApplication application) {
        this.application = application;
    }

    public RgbColor getTextColor() {
        return null;
    }

    public RgbColor getHyperlinkTextColor() {
        return null;
    }

    public RgbColor getLinkColor(Hyperlink hyperlink) {
        return null;
    }

    public RgbColor getPageBackgroundColor() {
        return null;
    }

    public RgbColor getSelectionForegroundColor() {
        return null;
    }

    public RgbColor getSelectionBackgroundColor() {
        return null;
    }

    public int getLeftMargin() {
        return 0;
    }

    public int getRightMargin() {
        return 0;
    }

    public int getTopMargin() {
        return 0;
    }

    public int getBottomMargin() {
        return 0;
    }

    public int getSpaceBetweenColumns() {
        return 0;
    }

    public int getScrollbarType() {
        return 0;
    }

    public boolean isScrollable() {
        return false;
    }

    public abstract TextStyleCollection getTextStyleCollection();

    public ZLFile getWallpaperFile() {
        return null;
    }

    public ZLViewEnums.Animation getAnimationType() {
        return ZLViewEnums.Animation.none;
    }

    public ZLPaintContext.FillMode getFillMode() {
        return ZLPaintContext.FillMode.fullscreen;
    }

    public ImageFitting getImageFitting() {
        return ImageFitting.none;
    }

    protected ZLPaintContext.ColorAdjustingMode getColorAdjustingMode() {
        return ZLPaintContext.ColorAdjustingMode.NONE;
    }

    public ViewFooter.Area getFooterArea() {
        return null;
    }
}
