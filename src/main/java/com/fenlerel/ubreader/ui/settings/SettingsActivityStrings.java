/*
 * Holds one private string constant named for the settings activity title.
 */
package com.fenlerel.ubreader.ui.settings;

public final class SettingsActivityStrings {
    private static final String SETTINGS_ACTIVITY_TITLE = "settingsActivityTitle";
}
