package com.zenrebex.common.enums;

/**
 * Target of a link followed while reading: a page of the book, a link, or an outside URI.
 */
public enum ReadingActionType {
    GO_TO_PAGE, GO_TO_LINK, GO_TO_URI
}
