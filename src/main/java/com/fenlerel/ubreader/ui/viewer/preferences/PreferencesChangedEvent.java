package com.fenlerel.ubreader.ui.viewer.preferences;

/** Posted once a setting of the book's layout (font, size, margins) was applied: the pages are drawn again. */
public class PreferencesChangedEvent extends PreferencesEvent {
}
