package com.zenrebex.common.enums;

/**
 * Status of a file conversion job as the conversion service names it (upper-cased).
 */
public enum ConversionStatus {
    INITIALISING, CONVERTING, SUCCESSFUL, FAILED
}
