package com.fenlerel.ubreader.ui.viewer.preferences;

import com.fenlerel.ubreader.core.events.BaseEvent;

/** A change of the viewer's settings that changes how its pages look. */
public class PreferencesEvent extends BaseEvent implements PagePreferences {
	@Override
	public int getChanges() {
		return LAYOUT;
	}
}
