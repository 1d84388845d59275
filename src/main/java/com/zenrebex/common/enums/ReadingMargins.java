package com.zenrebex.common.enums;

/**
 * Page margins of the reading screen; stored by name, and the settings' upper-cased value names a
 * constant.
 */
public enum ReadingMargins {
    NARROW, NORMAL, WIDE
}
