package com.fenlerel.ubreader.exceptions;

import android.content.Intent;

/**
 * The uncaught exception handler of a screen that opens documents: it records the crash, opens
 * {@link ErrorActivity} with the error, the screen's temporary folder and its open document, and
 * then lets the thread's former handler end the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final ExceptionHandledActivity activity;
	private final Thread.UncaughtExceptionHandler previous;

	public CrashHandler(ExceptionHandledActivity activity) {
		this.activity = activity;
		Thread current = Thread.currentThread();
		Thread.UncaughtExceptionHandler handler = current.getUncaughtExceptionHandler();
		this.previous = handler == current.getThreadGroup() ? Thread.getDefaultUncaughtExceptionHandler() : handler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		AppState.crashed = true;
		Intent intent = new Intent(activity, ErrorActivity.class);
		intent.putExtra("com.fenlerel.office.exceptions.extra.throwable", throwable);
		intent.putExtra("com.fenlerel.office.exceptions.extra.temp_dir", activity.getTempDir());
		intent.putExtra("com.fenlerel.office.exceptions.extra.opened_doc_name", activity.getOpenedDocName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
