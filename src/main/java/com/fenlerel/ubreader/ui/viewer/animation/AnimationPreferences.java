package com.fenlerel.ubreader.ui.viewer.animation;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * The page turn animation the reader chose in the viewer's settings (page curl unless changed).
 */
public class AnimationPreferences extends PreferencesHelper {
	private final static String animationKey = "pageTurnAnimation";

	public static PageTurnAnimation getAnimation() {
		String name = getCachedString(animationKey, PageTurnAnimation.PageCurl.name());
		for (PageTurnAnimation animation : PageTurnAnimation.values()) {
			if (animation.name().equals(name)) {
				return animation;
			}
		}
		return PageTurnAnimation.PageCurl;
	}

	public static void setAnimation(PageTurnAnimation animation) {
		setCachedString(animationKey, animation.name());
	}
}
