package com.zenrebex.common.enums;

/**
 * Whether a book may be opened: fully, as a preview with pages left, or not at all.
 */
public enum BookOpenStatus {
    CAN_READ, PREVIEW_OK, PREVIEW_RESTRICTED, CONVERTED_FILE_RESTRICTION
}
