/*
 * Carries a numeric error code, a message and lists of causes grouped by a string key, all fixed
 * at construction.
 */
package com.fenlerel.ubreader.launcher.network;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RequestError implements Serializable {
	private static final long serialVersionUID = -5217470018958473954L;
	private final int _error;
	private final String _msg;
	private final Map<String, List<ErrorCause>> _causes;

	public RequestError(int error, String msg,
			Map<String, List<ErrorCause>> causes) {
		_error = error;
		_msg = msg;
		_causes = causes;
	}

	public List<ErrorCause> getCausesFor(final String type) {
		// Returns null for a key with no entry, and throws NullPointerException if the map was
		// passed in as null.
		return _causes.get(type);
	}

	public int getError() {
		return _error;
	}

	public String getMessage() {
		return _msg;
	}
}
