package com.fenlerel.ubreader.ui.viewer.decorator;

import com.fenlerel.ubreader.core.events.EventSubscriber;

/**
 * The viewer, registered on the EventBus for {@link OpenMoreSettingsAction}: it opens the decorator
 * that the action names.
 */
public interface DecoratorListener extends EventSubscriber<OpenMoreSettingsAction> {
}
