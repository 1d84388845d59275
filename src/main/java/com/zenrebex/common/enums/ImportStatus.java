package com.zenrebex.common.enums;

/**
 * Step of a book import that the progress listener reports.
 */
public enum ImportStatus {
    IMPORTING, UPLOADING_FOR_CONVERSION, CONVERTING, DOWNLOADING_CONVERTED
}
