/*
 * Page-turn animations whose display titles are read from app string resources when the constants
 * are created, so the app context must be available before first use. A cached titles array in
 * values() order maps between title, index and constant.
 */
package com.fenlerel.ubreader.ui.viewer.animation;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader_west.R;

/**
 * Enum for all supported page turning animations.
 */
public enum PageTurnAnimation {
    None(R.string.lbl_none),
    PageCurl(R.string.lbl_page_curl);

    private final String title;

    PageTurnAnimation(int titleId) {
        title = MSReaderApp.getAppContext().getString(titleId);
    }

    /**
     * Returns -1 for null, since null matches no constant.
     */
    public static int indexOf(PageTurnAnimation animation) {
        PageTurnAnimation[] animations = values();
        for (int i = 0; i < animations.length; i++) {
            if (animations[i] == animation) {
                return i;
            }
        }
        return -1;
    }

    public String getTitle() {
        return title;
    }

    private static final String[] titles;

    static {
    	PageTurnAnimation[] animations = values();
        titles = new String[animations.length];
        for (int i = 0; i < animations.length; i++)
            titles[i] = animations[i].getTitle();
    }

    /**
     * Returns the same array on every call, so writes into it are seen by later callers.
     */
    public static String[] getAnimations() {
        return titles;
    }

    /**
     * Returns null when no title matches, including for a null title.
     */
    public static PageTurnAnimation fromTitle(String title) {
    	PageTurnAnimation[] animations = values();
        for (PageTurnAnimation animation : animations) {
            if (animation.getTitle().equals(title)) {
                return animation;
            }
        }
        return null;
    }
}
