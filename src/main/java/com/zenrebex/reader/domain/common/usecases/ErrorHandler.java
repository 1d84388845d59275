/*
 * Contract for a handler that receives a non-null DownloadProgress as the error.
 */
package com.zenrebex.reader.domain.common.usecases;

import androidx.annotation.NonNull;

public interface ErrorHandler {
	void handle(@NonNull DownloadProgress error);
}
