package com.fenlerel.ubreader.exceptions;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader_west.R;

/**
 * Shows an error of the viewer's engine or document to the reader.
 */
public final class ErrorDialogs {

	private ErrorDialogs() {
	}

	/**
	 * @param listener told when the dialog is closed, e.g. to leave the book
	 */
	public static void show(Activity activity, Throwable error, DialogInterface.OnDismissListener listener) {
		if (activity.isFinishing()) {
			return;
		}
		String message = error.getMessage() == null ? error.toString() : error.getMessage();
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create();
		dialog.setOnDismissListener(listener);
		dialog.show();
	}
}
