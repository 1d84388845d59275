package com.zenrebex.common.enums;

/**
 * Colour theme of the reading screen; stored by name in the settings.
 */
public enum ReaderTheme {
    READER_LIGHT, READER_DARK, READER_SEPIA
}
