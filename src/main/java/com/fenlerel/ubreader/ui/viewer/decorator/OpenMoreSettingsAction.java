package com.fenlerel.ubreader.ui.viewer.decorator;

import com.fenlerel.ubreader.ui.viewer.decorator.AbstractViewerUiDecorator.DecoratorIdentifier;

/**
 * Posted on the EventBus to ask the viewer to open the decorator it names.
 */
public class OpenMoreSettingsAction {

	private final DecoratorIdentifier decoratorIdentifier;

	public OpenMoreSettingsAction(DecoratorIdentifier decoratorIdentifier) {
		this.decoratorIdentifier = decoratorIdentifier;
	}

	public DecoratorIdentifier getDecoratorIdentifier() {
		return decoratorIdentifier;
	}
}
