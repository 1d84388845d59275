package com.fenlerel.ubreader.ui.viewer.decorator;

/**
 * A panel shown over the viewer's page (menu, settings, navigator, ...). The hosting activity
 * shows one at a time and is told when it hides.
 */
public interface ViewerDecorator {

	void show();

	void hide();

	/** Whether the decorator may be closed by the user. */
	boolean canBeClosed();

	/** A persistent decorator stays when the host hides its decorators. */
	boolean isPersistent();

	/** Whether the decorator takes the back key itself. */
	boolean consumesBackPress();

	void clearSelection();

	/** Whether the menu key may hide this decorator: the same as {@link #canBeClosed()}. */
	default boolean canBeHidden() {
		return canBeClosed();
	}

	/** A decorator of the main menu is only closed by the menu key; any other lets the menu open. */
	default boolean allowsMainMenu() {
		return !belongsToMenu();
	}

	/** Whether the decorator is opened from the main menu. */
	default boolean belongsToMenu() {
		return false;
	}

	/** Whether the decorator keeps the page from taking touches while shown. */
	default boolean isModal() {
		return true;
	}

	/** Updates the decorator after the page was laid out again. */
	default void refresh() {
	}
}
