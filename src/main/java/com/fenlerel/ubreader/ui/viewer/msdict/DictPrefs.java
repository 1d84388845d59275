/*
 * Static accessors that store and read four dictionary-viewer settings through the inherited
 * PreferencesHelper cached getters and setters, each keyed by one private constant; the default
 * dictionary is kept as a string, and the other three settings are flags.
 */
package com.fenlerel.ubreader.ui.viewer.msdict;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

class DictPrefs extends PreferencesHelper {

  private static final String KEY_FIRST_SHOW_DICT = "firstShowDictPrefs";
  private static final String KEY_DEFAULT_DICT = "defaultDictPrefs";
  private static final String KEY_SHOW_DICT = "showDictPrefs";
  private static final String KEY_SHOW_SETTINGS = "showSettingsPrefs";

  /**
   * Passes true as the fallback, so the first-show flag reads as set until setFirstShowDict(false)
   * is stored.
   */
  public static boolean isFirstShowDict() {
    return PreferencesHelper.getCachedBoolean(KEY_FIRST_SHOW_DICT, true);
  }

  private static String getDefaultDict() {
    return PreferencesHelper.getCachedString(KEY_DEFAULT_DICT, null);
  }

  public static boolean isShowDict() {
    return PreferencesHelper.getCachedBoolean(KEY_SHOW_DICT, true);
  }

  public static void setDefaultDict(String defaultDict) {
    PreferencesHelper.setCachedString(KEY_DEFAULT_DICT, defaultDict);
  }

  public static void setShowDict(boolean show) {
    PreferencesHelper.setCachedBoolean(KEY_SHOW_DICT, show);
  }

  public static void setFirstShowDict(boolean value) {
    PreferencesHelper.setCachedBoolean(KEY_FIRST_SHOW_DICT, value);
  }

  public static void setShowSettings(boolean show) {
    PreferencesHelper
        .setCachedBoolean(KEY_SHOW_SETTINGS, show);
  }

  /**
   * A default counts as present only when a non-null string was saved; null is the fallback passed
   * to the getter.
   */
  public static boolean hasDefaultDict() {
    return getDefaultDict() != null;
  }

  public static boolean isShowSettings() {
    // Unlike the other two flags, this one passes false as its fallback.
    return PreferencesHelper.getCachedBoolean(KEY_SHOW_SETTINGS, false);
  }
}
