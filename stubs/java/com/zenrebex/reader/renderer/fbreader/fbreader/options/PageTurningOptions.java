/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.fbreader.options;

import com.zenrebex.reader.renderer.zlibrary.core.options.ZLOption;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums;

public class PageTurningOptions {
    public enum FingerScrollingType {
        byTap, byFlick, byTapAndFlick
    }

    public final ZLOption<FingerScrollingType> fingerScrolling = new ZLOption<>(FingerScrollingType.byTapAndFlick);
    public final ZLOption<ZLViewEnums.Animation> animationOption = new ZLOption<>(ZLViewEnums.Animation.slide);
    public final ZLOption<Integer> animationSpeed = new ZLOption<>(7);
    public final ZLOption<Boolean> horizontal = new ZLOption<>(true);
    /** Empty: the map follows the turning direction. */
    public final ZLOption<String> tapZoneMap = new ZLOption<>("");
}
