/*
 * Declares a final class with no members and no logic.
 */
package com.zenrebex.reader.presentation.upload.viewmodels;

public final class UploadViewModelUtils {
}
