/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.view;

public interface ZLViewEnums {
    enum PageIndex {
        previous, current, next
    }

    enum Direction {
        leftToRight(true), rightToLeft(true), up(false), down(false);

        public final boolean IsHorizontal;

        Direction(boolean isHorizontal) {
            IsHorizontal = isHorizontal;
        }
    }

    enum Animation {
        none, curl, slide, slideOldStyle, shift
    }
}
