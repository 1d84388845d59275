package com.zenrebex.common.enums;

/**
 * Orientation of the reading screen; stored by name, and the settings' upper-cased value names a
 * constant.
 */
public enum ScreenOrientation {
    AUTOMATIC, PORTRAIT, LANDSCAPE
}
