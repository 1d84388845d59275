/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.fbreader.options;

import com.zenrebex.reader.renderer.zlibrary.core.options.ZLOption;

public class ImageOptions {
    public enum TapActionEnum {
        doNothing, selectImage, openImageView
    }

    public final ZLOption<TapActionEnum> tapAction = new ZLOption<>(TapActionEnum.openImageView);
}
