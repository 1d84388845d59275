/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.fenlerel.ubreader.upload;

public final class UploadPlaceholder {}
