/*
 * Public UseCaseException that wraps a cause marked non-null and hands it straight to the
 * superclass.
 */
package com.zenrebex.reader.domain.exceptions;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;

import androidx.annotation.NonNull;

public class NoLoggedUserUCException extends UseCaseException {

	public NoLoggedUserUCException(@NonNull Exception e) {
		super(e);
	}
}
