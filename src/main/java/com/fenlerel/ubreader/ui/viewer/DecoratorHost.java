package com.fenlerel.ubreader.ui.viewer;

import com.fenlerel.ubreader.ui.viewer.decorator.ViewerDecorator;

/**
 * A viewer activity that shows one decorator at a time over its page.
 */
public interface DecoratorHost {

	/** Hides the current decorator and shows this one. */
	void showDecorator(ViewerDecorator decorator);

	/** The decorator shown now, or null. */
	ViewerDecorator getCurrentDecorator();

	/** Called by a decorator once it is hidden; the host forgets it if it is the current one. */
	void onDecoratorHidden(ViewerDecorator decorator);

	/** Hides the current decorator and the host's own panels. */
	void hide();
}
