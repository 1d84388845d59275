package com.fenlerel.ubreader.ui.viewer.animation;

import com.fenlerel.ubreader.core.events.BaseEvent;

/** Posted when the reader chose another page turn animation. */
public class PageAnimationEvent extends BaseEvent {
	private final PageTurnAnimation animation;

	public PageAnimationEvent(PageTurnAnimation animation) {
		this.animation = animation;
	}

	public PageTurnAnimation getAnimation() {
		return animation;
	}
}
