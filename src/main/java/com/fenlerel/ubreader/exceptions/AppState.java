package com.fenlerel.ubreader.exceptions;

/**
 * Whether the app's process met an uncaught exception: set by {@link CrashHandler}, read by the
 * screens that record whether they closed cleanly.
 */
public final class AppState {

	public static volatile boolean crashed = false;

	private AppState() {
	}
}
